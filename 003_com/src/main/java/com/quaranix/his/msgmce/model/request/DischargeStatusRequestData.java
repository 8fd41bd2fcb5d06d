/*
 * Holds only the discharge date text, set by the constructor.
 */
package com.quaranix.his.msgmce.model.request;

public class DischargeStatusRequestData {

    public String dischargeDate;

    public DischargeStatusRequestData(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }
}
