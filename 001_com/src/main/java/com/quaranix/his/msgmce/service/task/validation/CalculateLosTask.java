package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * This calculates length of stay (LOS) based on discharge date and admit date. Returns LOS if it does not exceed the
 * defined maximum length of stay (taken from the request data); a LOS of 0 is reported as 1. If value is otherwise,
 * return <code>isLosInvalid = true</code> and set error message.
 *
 */
public class CalculateLosTask extends Task {
	private EventBus eventBus;
	private CalculateLosRequestData requestData;

	public CalculateLosTask(EventBus eventBus, CalculateLosRequestData requestData) {
		this.eventBus = eventBus;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		CalculateLosResponseData responseData = new CalculateLosResponseData();
		int los = 0;
		DateTime admitDate = requestData.parsedDates.getAdmitDate();
		DateTime dischargeDate = requestData.parsedDates.getDischargeDate();
		if (dischargeDate != null && admitDate != null) {
			Days days = Days.daysBetween(admitDate, dischargeDate);
			los = days.getDays();
			if (los <= requestData.maxLos) {
				// A same-day admit and discharge gives 0 days, which is reported as a stay of 1.
				los = (los == 0 ? 1 : los);
				responseData.calculatedLos = los;
				responseData.disableLosComponent = true;
			} else {
				// Only the upper bound is checked. A discharge before admit gives negative days
				// and takes the valid branch.
				responseData.isLosInvalid = true;
				responseData.errorMessage = "LOS is invalid. Calculated LOS must be between 0 and "
						+ String.valueOf(requestData.maxLos) + " days.";
				responseData.disableLosComponent = false;
			}
		} else {
			responseData.disableLosComponent = false;
		}

		if (responseData.isLosInvalid) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
		}

		// This overwrites calculatedLos. An over-limit stay reports its raw day count, missing
		// dates report 0, and a valid same-day stay keeps 1 because los was already adjusted.
		responseData.calculatedLos = los;

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData responseData) {
		CalculateLosResponseData response = (CalculateLosResponseData) responseData;
		if (eventBus != null) {
			eventBus.post(response);
		}
	}

}
