/*
 * Holds the discharge date and discharge status text, both set by the constructor.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateDischargeStatusRequestData {

    public String dischargeDate;
    public String dischargeStatus;

    public ValidateDischargeStatusRequestData(String dischargeDate, String dischargeStatus) {
        this.dischargeDate = dischargeDate;
        this.dischargeStatus = dischargeStatus;
    }
}
