/*
 * The computed length of stay plus two flags, both false until set.
 */
package com.quaranix.his.msgmce.model.response;

public class CalculateLosResponseData extends ResponseData {

    public int calculatedLos;
    public boolean isLosInvalid;
    public boolean disableLosComponent;
}
