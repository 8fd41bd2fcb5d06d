/*
 * A single flag, false until the discharge status is marked valid.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateDischargeStatusResponseData extends ResponseData {

    public boolean isDischargeStatusValid;
}
