/*
 * Holds raw age text and the highest age allowed for it.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateAgeRequestData {

    public String ageInput;
    public int maxAge;

    public ValidateAgeRequestData(String ageInput, int maxAge) {
        this.ageInput = ageInput;
        this.maxAge = maxAge;
    }
}
