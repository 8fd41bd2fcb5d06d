package com.quaranix.his.msgmce.service.task.validation;

import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeStatusResponseData;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;
import com.quaranix.his.msgmce.service.task.Task;

/**
 * This validates discharge status. Discharge status should be a valid value from the list of Discharge Status values
 * loaded for the discharge date on which validation was done. That is to say that status validation is based on code
 * set during a particular time.
 *
 */
public class ValidateDischargeStatusTask extends Task {
    private ValidateDischargeStatusRequestData requestData;

    public ValidateDischargeStatusTask(ValidateDischargeStatusRequestData requestData) {
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process() {
        ValidateDischargeStatusResponseData responseData = new ValidateDischargeStatusResponseData();
        // Starts invalid, so a null or empty code list makes the status invalid.
        responseData.isDischargeStatusValid = false;
        // The list of allowed statuses depends on the discharge date, so the same code can be
        // valid for one date and not another.
        LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(
                requestData.dischargeDate));
        // call() runs the load synchronously on this thread before the comparison.
        DischargeStatusResponseData response = (DischargeStatusResponseData) task.call();
        if (response.dischargeStatuses.getCodeDescriptions() != null) {
            for (String dischargeStatus : response.dischargeStatuses.getCodeDescriptions()) {
                // the first two characters of a code description are the status code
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

    /**
     * No event is posted for this task, unlike the other validations.
     */
    @Override
    protected void processPostService(ResponseData responseData) {

    }
}
