/*
 * A single flag, false until the birthdate is marked invalid.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateBirthDateResponseData extends ResponseData {

    public boolean isBirthdateInvalid;
}
