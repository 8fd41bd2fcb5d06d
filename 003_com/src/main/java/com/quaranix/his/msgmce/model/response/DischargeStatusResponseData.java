/*
 * Pairs a response status with the discharge status model it reports.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DischargeStatusModel;

public class DischargeStatusResponseData extends ResponseData {

    public DischargeStatusModel dischargeStatuses;

    /**
     * Sets the status through the inherited setter, because the status field is private to
     * ResponseData.
     */
    public DischargeStatusResponseData(ResponseStatus responseStatus, DischargeStatusModel dischargeStatuses) {
        setResponseStatus(responseStatus);
        this.dischargeStatuses = dischargeStatuses;
    }
}
