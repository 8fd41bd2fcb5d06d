/*
 * The computed age, and a flag that starts false until set.
 */
package com.quaranix.his.msgmce.model.response;

public class CalculateAgeResponseData extends ResponseData {

    public boolean isAgeInvalid;
    public int calculatedAge;
}
