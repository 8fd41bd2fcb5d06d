/*
 * Parses the request's LOS text as an integer and accepts it only within 0 through maxLos. It puts
 * parsedLos, the invalid flag and the message in a ValidateLosResponseData and sets PARTIAL status
 * on failure. processPostService posts the response to the event bus when one was supplied.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateLosResponseData;
import com.quaranix.his.msgmce.service.task.Task;

/**
 * This validates LOS to be integer from 0 through the max LOS of the request data.
 */
public class ValidateLosTask extends Task {
    private EventBus eventBus;
    private ValidateLosRequestData requestData;

    public ValidateLosTask(EventBus eventBus, ValidateLosRequestData requestData) {
        this.eventBus = eventBus;
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process() {
        ValidateLosResponseData responseData = new ValidateLosResponseData();

        try {
            // Unlike age validation, a null or empty input is not skipped: Integer.parseInt throws
            // NumberFormatException for both, so a blank LOS is reported invalid.
            int los = Integer.parseInt(requestData.losInput);
            responseData.parsedLos = los;
            // Bounds are inclusive: with maxLos 30, "30" passes while "31" or "-1" fails.
            // parsedLos is set in either case.
            if (los > requestData.maxLos || los < 0) {
                responseData.isLosInvalid = true;
                responseData.errorMessage = "LOS is invalid. LOS must be between 0 and "
                        + String.valueOf(requestData.maxLos) + " days.";
            } else {
                responseData.isLosInvalid = false;
            }
        } catch (NumberFormatException e) {
            responseData.isLosInvalid = true;
            responseData.errorMessage = "LOS is invalid.";
        }

        if (responseData.isLosInvalid) {
            responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
        }

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData responseData) {
        ValidateLosResponseData response = (ValidateLosResponseData) responseData;
        if (eventBus != null) {
            eventBus.post(response);
        }
    }
}
