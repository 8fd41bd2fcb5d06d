/*
 * isAdmitDateAfterMinDate and calculateLos start true; the other two flags start false until set.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateAdmitDateResponseData extends ResponseData {

    public boolean isAdmitDateAfterMinDate = true;
    public boolean isAdmitDateBeforeBirth;
    public boolean isAdmitDateAfterDischarge;
    public boolean calculateLos = true;
}
