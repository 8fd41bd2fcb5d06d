/*
 * Checks the parsed discharge date against a minimum allowed date, then the admit date, then the
 * birth date, reporting only the first failure in a ValidateDischargeDateResponseData. It clears
 * calculateLos whenever the dates cannot give a length of stay. Unlike the sibling checks, it
 * takes ParsedDates and the minimum date directly rather than a request object. A missing
 * discharge date passes every check.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeDateResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import org.joda.time.DateTime;

/**
 * This validates discharge date. Discharge date cannot precede admit date or birth date.
 * Also Discharge date cannot precede {@link #minAllowedDate}.
 */
public class ValidateDischargeDateTask extends Task {
	private ParsedDates parsedDates;
	private DateTime minAllowedDate;
	private EventBus eventBus;

	public ValidateDischargeDateTask(EventBus eventBus, ParsedDates parsedDates, DateTime minAllowedDate) {
		this.parsedDates = parsedDates;
		this.eventBus = eventBus;
		this.minAllowedDate = minAllowedDate;
	}

	@Override
	protected ResponseData process() {
		ValidateDischargeDateResponseData responseData = new ValidateDischargeDateResponseData();
		DateTime admitDate = parsedDates.getAdmitDate();
		DateTime birthDate = parsedDates.getBirthDate();
		DateTime dischargeDate = parsedDates.getDischargeDate();

		// Placed before the discharge null check so that a missing admit date clears calculateLos
		// even when there is no discharge date.
		if (admitDate == null) {
			responseData.calculateLos = false;
		}

		if (dischargeDate != null) {
			// Strict: a discharge on exactly minAllowedDate passes. This failure returns early
			// with isDischargeDateInvalid left false, so no PARTIAL status is set.
			if (dischargeDate.isBefore(minAllowedDate)) {
				responseData.isDischargeDateAfterMinDate = false;
				responseData.errorMessage = "Discharge date cannot precede 0" + minAllowedDate.getMonthOfYear() + "/0"
						+ minAllowedDate.getDayOfMonth() + "/" + minAllowedDate.getYear();
				return responseData;
			} else {
				if (admitDate != null && dischargeDate.isBefore(admitDate)) {
					responseData.isDischargeDateInvalid = true;
					responseData.calculateLos = false;
					responseData.errorMessage = "Discharge date cannot precede Admit date.";
				} else {
					// Compared only when the admit check passed, so at most one message is set.
					if (birthDate != null && dischargeDate.isBefore(birthDate)) {
						responseData.isDischargeDateInvalid = true;
						responseData.calculateLos = false;
						responseData.errorMessage = "Discharge date cannot precede Birth date.";
					}
				}
			}
		}

		if (responseData.isDischargeDateInvalid) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
		}

		return responseData;
	}

	@Override
    protected void processPostService(ResponseData responseData) {
        ValidateDischargeDateResponseData response = (ValidateDischargeDateResponseData) responseData;
        if (eventBus != null) {
        	eventBus.post(response);
		}
    }
}
