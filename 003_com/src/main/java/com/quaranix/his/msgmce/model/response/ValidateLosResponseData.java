/*
 * The parsed length of stay, and an invalid flag that starts false.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateLosResponseData extends ResponseData {

    public int parsedLos;
    public boolean isLosInvalid;
}
