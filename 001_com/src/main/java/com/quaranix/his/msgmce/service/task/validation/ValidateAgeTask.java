/*
 * Parses the free-text age in the request and flags it in a ValidateAgeResponseData when it is not
 * an integer or lies outside 0 through maxAge, setting PARTIAL status on failure.
 * processPostService posts the response to the event bus when one exists.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.base.Strings;
import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAgeResponseData;
import com.quaranix.his.msgmce.service.task.Task;

/**
 * This validates age to be a numeric value between 0 and the max age of the request data.
 *
 */
public class ValidateAgeTask extends Task {
	private EventBus eventBus;
	private ValidateAgeRequestData requestData;

	public ValidateAgeTask(EventBus eventBus, ValidateAgeRequestData requestData) {
		this.eventBus = eventBus;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {
		int age = 0;
		// Built up front because both the parse-failure branch and the range check use it.
		String errorMessage = "Age is invalid. Calculated Age must be between 0 and " + String.valueOf(requestData.maxAge)
				+ " years.";
		ValidateAgeResponseData responseData = new ValidateAgeResponseData();
		// A null or empty input skips every check, so the age counts as valid.
		if (!Strings.isNullOrEmpty(requestData.ageInput)) {
			try {
				age = Integer.parseInt(requestData.ageInput);
				responseData.parsedAge = age;
			} catch (NumberFormatException e) {
				responseData.parsedAge = age;
				responseData.isAgeInvalid = true;
				// Whitespace-only input such as "  " gets the short message; other text, such as
				// "12a", gets the range message.
				if (Strings.isNullOrEmpty(requestData.ageInput.trim())) {
					responseData.errorMessage = "Age is invalid.";
				} else {
					responseData.errorMessage = errorMessage;
				}
			}
			// After a failed parse, age is still 0, so this rarely fires and the message from the
			// catch remains. Bounds are inclusive: with maxAge 120, "120" passes while "121" or
			// "-1" fails.
			if (age > requestData.maxAge || age < 0) {
				responseData.isAgeInvalid = true;
				responseData.errorMessage = errorMessage;
			}
		}

		if (responseData.isAgeInvalid) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData responseData) {
		ValidateAgeResponseData response = (ValidateAgeResponseData) responseData;
		if (eventBus != null) {
			eventBus.post(response);
		}
	}
}
