/*
 * Parses the birth and admit date strings with the request's date pattern, rejects a birth date
 * later than now, and counts the whole years between the two dates. The age is accepted only when
 * the admit date is not before the birth date and the age does not exceed maxAge. process returns
 * a CalculateAgeResponseData holding either calculatedAge or an error message, with PARTIAL status
 * when the age is invalid. processPostService posts that response to the event bus when one was
 * supplied.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

/**
 * This calculates age based on birthdate and admitdate. Returns age if it does not exceed defined max age. If value is
 * otherwise, return <code>isAgeInvalid = true</code> and set error message.
 *
 */
public class CalculateAgeTask extends Task {
	/**
	 * May be null; processPostService then posts nothing.
	 */
	private EventBus eventBus;
	private CalculateAgeRequestData requestData;

	public CalculateAgeTask(EventBus eventBus, CalculateAgeRequestData requestData) {
		this.eventBus = eventBus;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		CalculateAgeResponseData responseData = new CalculateAgeResponseData();
		DateTime birthdate = null;
		DateTime admitdate = null;
		DateTime currentDate = DateTime.now();

		try {
			// validate birthDate
			try {
				// An out-of-range field value, such as month 13, is caught just below and returns
				// at once with only errorMessage set. Text that does not match the pattern throws
				// a plain IllegalArgumentException, which the outer catch reports as "Invalid
				// age".
				birthdate = DateTimeFormat.forPattern(requestData.datePattern).parseDateTime(requestData.birthdateInput);
			} catch (IllegalFieldValueException e) {
				responseData.errorMessage = "Birth date is invalid";
				MsgMceLogger.logErrorWithPatientName("Birth date is invalid.");
				return responseData;
			}

			// Only the birth date is compared with now; an admit date in the future is accepted.
			if (birthdate.isAfter(currentDate)) {
				responseData.errorMessage = "Birth date cannot be after current date.";
				MsgMceLogger.logErrorWithPatientName("Birth date cannot be after current date.");
				return responseData;
			}

			// validate admitDate
			try {
				admitdate = DateTimeFormat.forPattern(requestData.datePattern).parseDateTime(requestData.admitdateInput);
			} catch (IllegalFieldValueException e) {
				responseData.errorMessage = "Admit date is invalid";
				MsgMceLogger.logErrorWithPatientName("Admit date is invalid.");
				return responseData;
			}

			// calculate age
			Years age = Years.yearsBetween(birthdate, admitdate);
			// yearsBetween counts only completed years: birth 2000-06-15 and admit 2020-06-14 give
			// 19, not 20. An admit a few hours before birth on the same day gives 0, so the
			// isBefore test, not the year count, is what rejects that case.
			int ageInYears = age.getYears();
			// An admit date before the birth date, or an age above the maximum, is rejected.
			responseData.isAgeInvalid = admitdate.isBefore(birthdate) || ageInYears > requestData.maxAge;

			if (responseData.isAgeInvalid) {
				responseData.errorMessage = "Age is invalid. Calculated Age must be between 0 and "
						+ String.valueOf(requestData.maxAge) + " years.";
			} else
				responseData.calculatedAge = ageInYears;

		} catch (IllegalArgumentException e) {
			// Reached for unmatched text or a bad pattern. Unlike the early returns above, this
			// path also sets isAgeInvalid, so it gets PARTIAL status.
			responseData.isAgeInvalid = true;
			responseData.errorMessage = "Invalid age";
		}

		if (responseData.isAgeInvalid) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData responseData) {
		CalculateAgeResponseData response = (CalculateAgeResponseData) responseData;
		if (eventBus != null) {
			eventBus.post(response);
		}
	}

}
