package com.quaranix.his.msgmce.model.response;

/**
 * Common part of every task's answer: how it went and, on failure, why.
 */
public abstract class ResponseData {

    public enum ResponseStatus {
        SUCCESS, FAILURE, PARTIAL
    }

    /**
     * Every answer starts as SUCCESS. A task that fails must set FAILURE or PARTIAL itself.
     */
    private ResponseStatus responseStatus = ResponseStatus.SUCCESS;
    public String errorMessage;
    public Exception exception;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
