/*
 * Checks the parsed admit date from the request's ParsedDates against a minimum allowed date, the
 * birth date and the discharge date, recording each failure as a flag and error message in a
 * ValidateAdmitDateResponseData. A missing admit date passes with no flags set, and a missing
 * birth or discharge date skips that comparison. processPostService posts the response to the
 * event bus when one was given.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAdmitDateResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import org.joda.time.DateTime;

/**
 * This validates admit date. Admit date cannot precede the minimum allowed date or Birthdate and should be on or before
 * discharge date.
 */
public class ValidateAdmitDateTask extends Task {
	/**
	 * May be null; then nothing is posted.
	 */
	private EventBus eventBus;
	private ValidateAdmitDateRequestData requestData;

	public ValidateAdmitDateTask(EventBus eventBus, ValidateAdmitDateRequestData requestData) {
		this.eventBus = eventBus;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		ValidateAdmitDateResponseData responseData = new ValidateAdmitDateResponseData();
		DateTime admitDate = requestData.parsedDates.getAdmitDate();
		if (requestData.parsedDates.getAdmitDate() != null) {
			// isBefore is strict, so an admit date equal to minAllowedDate passes. This failure
			// returns at once, skipping the birth and discharge checks, and leaves the response
			// status unchanged.
			if (admitDate.isBefore(requestData.minAllowedDate)) {
				responseData.isAdmitDateAfterMinDate = false;
				responseData.errorMessage = "Admit date cannot precede 0"
						+ requestData.minAllowedDate.getMonthOfYear() + "/0" + requestData.minAllowedDate.getDayOfMonth() + "/"
						+ requestData.minAllowedDate.getYear();
				return responseData;
			} else {

				if (requestData.parsedDates.getBirthDate() != null) {
					if (requestData.parsedDates.getAdmitDate().isBefore(requestData.parsedDates.getBirthDate())) {
						responseData.isAdmitDateBeforeBirth = true;
						responseData.errorMessage = "Admit date cannot precede Birth date.";
						responseData.calculateLos = false;
						responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
					}
				}

				// Runs even when the birth check failed; if both fail, the discharge message
				// replaces the birth one while both flags stay set.
				if (requestData.parsedDates.getDischargeDate() != null) {
					if (requestData.parsedDates.getAdmitDate().isAfter(requestData.parsedDates.getDischargeDate())) {
						responseData.isAdmitDateAfterDischarge = true;
						responseData.errorMessage = "Admit date cannot be after Discharge date.";
						responseData.calculateLos = false;
						responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
					}
				}

			}
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData responseData) {
		ValidateAdmitDateResponseData response = (ValidateAdmitDateResponseData) responseData;
		if (eventBus != null) {
			eventBus.post(response);
		}
	}
}
