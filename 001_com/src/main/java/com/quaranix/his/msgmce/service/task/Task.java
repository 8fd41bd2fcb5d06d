/*
 * Base for the service tasks, run as a Callable: call invokes the subclass's process, then done
 * inspects the response status. FAILURE is logged with its message and exception. SUCCESS and
 * PARTIAL log any non-empty error message and then run processPostService. A null response or any
 * other status triggers neither path, and processPreService does nothing and is not invoked by
 * call.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.response.ResponseData;

import java.util.concurrent.Callable;

public abstract class Task implements Callable<ResponseData> {

	protected abstract ResponseData process();

	protected abstract void processPostService(ResponseData response);

	public void processPreService() {
	};

	public ResponseData call() {

		ResponseData responseData = process();

		done(responseData);
		return responseData;
	}

	protected void done(ResponseData responseData) {

		if (responseData != null) {

			if (responseData.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
				onFailure(responseData.errorMessage, responseData.exception);
			} else if ((responseData.getResponseStatus() == ResponseData.ResponseStatus.SUCCESS)
					|| (responseData.getResponseStatus() == ResponseData.ResponseStatus.PARTIAL)) {

				// log the info messages but don't fail the request on it
				if (!Strings.isNullOrEmpty(responseData.errorMessage)) {
					MsgMceLogger
							.logErrorWithPatientName(responseData.errorMessage);
				}
				onSuccess(responseData);
			}
		}
	};

	protected void onFailure(String errorMessage, Exception e) {
		MsgMceLogger.logErrorWithPatientName(errorMessage, e);
	}

	protected void onSuccess(ResponseData response) {

		processPostService(response);
	}

}
