/*
 * Decides whether a requested discharge status is among those listed for a discharge date. process
 * starts with a response marked invalid, then runs LoadDischargeStatusValuesTask through call()
 * for the request's discharge date and waits for its result. The status is marked valid when the
 * first two characters of any listed entry equal the requested code. Otherwise process sets an
 * error message and PARTIAL status.
 */
package com.quaranix.his.msgmce.service.task.validation;

import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeStatusResponseData;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;
import com.quaranix.his.msgmce.service.task.Task;

public class ValidateDischargeStatusTask extends Task {

    private ValidateDischargeStatusRequestData requestData;

    public ValidateDischargeStatusTask(ValidateDischargeStatusRequestData requestData) {
        this.requestData = requestData;
    }

    /**
     * Checks the requested discharge status against the statuses loaded for the discharge date.
     */
    @Override
    protected ResponseData process() {

        ValidateDischargeStatusResponseData responseData = new ValidateDischargeStatusResponseData();
        // Starts as invalid so that a null list, an empty list or no match all fall through to the
        // error branch below.
        responseData.isDischargeStatusValid = false;

        LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(requestData.dischargeDate));
        DischargeStatusResponseData response = (DischargeStatusResponseData) task.call();

        if (response.dischargeStatuses.codeDescriptions != null) {
            for (String dischargeStatus : response.dischargeStatuses.codeDescriptions) {
                // Only the first two characters are compared, so each entry needs at least two
                // characters or substring throws. For an entry "07 Sample text" the code is "07",
                // which matches a requested "07".
                String dischargeStatusCode = dischargeStatus.substring(0, 2);
                if (dischargeStatusCode.equals(requestData.dischargeStatus)) {
                    responseData.isDischargeStatusValid = true;
                    break;
                }
            }
        }

        if (!responseData.isDischargeStatusValid) {
            responseData.errorMessage = "Discharge status is invalid";
            responseData.setResponseStatus(ResponseData.ResponseStatus.PARTIAL);
        }

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData d) {
        // do nothing
    }

}
