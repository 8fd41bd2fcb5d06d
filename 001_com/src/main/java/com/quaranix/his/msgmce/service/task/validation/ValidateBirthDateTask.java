/*
 * Checks the parsed birth date against the request's minimum birth date, the current time, the
 * discharge date and the admit date, in that order. It stops at the first rule broken, so at most
 * one message is reported. A missing birth date passes, and a missing discharge or admit date
 * skips that comparison. Any failure sets isBirthdateInvalid and PARTIAL status;
 * processPostService posts the response to the event bus when one was given.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateBirthDateResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import org.joda.time.DateTime;

/**
 * This validates birthdate to be on or after the minimum birthdate and not after current date, discharge date or admit
 * date.
 */
public class ValidateBirthDateTask extends Task {
	private EventBus eventBus;
	private ValidateBirthDateRequestData requestData;

	public ValidateBirthDateTask(EventBus eventBus, ValidateBirthDateRequestData requestData) {
		this.eventBus = eventBus;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		ValidateBirthDateResponseData responseData = new ValidateBirthDateResponseData();
		// Taken at call time, so the future-date check follows the clock of the running process.
		DateTime currentDate = DateTime.now();
		DateTime birthDate = requestData.parsedDates.getBirthDate();
		DateTime dischargeDate = requestData.parsedDates.getDischargeDate();
		DateTime admitDate = requestData.parsedDates.getAdmitDate();

		if (birthDate != null) {
			// Strict comparison: a birth date equal to minBirthdate passes.
			if (birthDate.isBefore(requestData.minBirthdate)) {
				responseData.isBirthdateInvalid = true;
				responseData.errorMessage = "Birth date cannot precede 0"
						+ requestData.minBirthdate.getMonthOfYear() + "/0" + requestData.minBirthdate.getDayOfMonth() + "/"
						+ requestData.minBirthdate.getYear();
			} else if (birthDate.isAfter(currentDate)) {
				responseData.isBirthdateInvalid = true;
				responseData.errorMessage = "Birth date cannot be after current date.";
			} else if (dischargeDate != null && birthDate.isAfter(dischargeDate)) {
				responseData.isBirthdateInvalid = true;
				responseData.errorMessage = "Birth date cannot be after Discharge date.";
			} else if (admitDate != null && birthDate.isAfter(admitDate)) {
				responseData.isBirthdateInvalid = true;
				responseData.errorMessage = "Birth date cannot be after Admit date.";
			}
		}

		if (responseData.isBirthdateInvalid) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData responseData) {
		ValidateBirthDateResponseData response = (ValidateBirthDateResponseData) responseData;
		if (eventBus != null) {
			eventBus.post(response);
		}
	}
}
