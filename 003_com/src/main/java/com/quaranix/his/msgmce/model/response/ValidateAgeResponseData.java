/*
 * The parsed age, and an invalid flag that starts false.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateAgeResponseData extends ResponseData {

    public int parsedAge;
    public boolean isAgeInvalid;
}
