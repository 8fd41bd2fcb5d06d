/*
 * Runs the MCE component for one request and, after a successful or partial result, posts the
 * response to an event bus. Task.call runs process, and processPostService is reached only through
 * onSuccess, so failed responses are logged but never posted.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.ComponentService;

public class MceProcessTask extends Task {

	private EventBus eventBus;
	private ComponentService componentService;
	private MceComponentRequestData requestData;

	public MceProcessTask(EventBus eventBus, ComponentService componentService,
			MceComponentRequestData requestData) {
		this.eventBus = eventBus;
		this.componentService = componentService;
		this.requestData = requestData;
	}

	@Override
	protected void processPostService(ResponseData response) {

		MceComponentResponseData responseData = (MceComponentResponseData) response;

		// The event bus is optional; when none was given, nothing is posted.
		if (eventBus != null) {
			eventBus.post(responseData);
		}
	}

	@Override
	protected ResponseData process() {

		MceComponentResponseData responseData = new MceComponentResponseData();

		// A ComponentRunException leaves the freshly created response, marked FAILURE with the
		// exception and its message.
		try {

			responseData = (MceComponentResponseData) componentService
					.runMceComponent(requestData);

		} catch (ComponentRunException e) {

			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = e.getMessage();
			responseData.exception = e;
		}

		return responseData;
	}

}
