/*
 * Runs the descriptions service for one request and returns its response. If the service throws
 * ComponentRunException, a new empty response is returned instead, marked FAILURE with the
 * exception and its message, which Task.done then logs; nothing happens after success.
 */
package com.quaranix.his.msgmce.service.task;

import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.ComponentService;

public class QueryDescriptionsTask extends Task {

	private ComponentService componentService;
	private DescriptionsRequestData requestData;

	public QueryDescriptionsTask(ComponentService componentService,
			DescriptionsRequestData requestData) {
		this.componentService = componentService;
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {

		DescriptionsResponseData responseData = new DescriptionsResponseData();

		try {
			responseData = (DescriptionsResponseData) componentService
					.runDescriptionsService(this.requestData);

		} catch (ComponentRunException e) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.exception = e;
			responseData.errorMessage = e.getMessage();
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {

	}

}
