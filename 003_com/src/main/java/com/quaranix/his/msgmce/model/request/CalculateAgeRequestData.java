/*
 * Bundles birth and admit date text, a date pattern and a maximum age as public fields, all set by
 * the constructor.
 */
package com.quaranix.his.msgmce.model.request;

public class CalculateAgeRequestData {

    public String birthdateInput;
    public String admitdateInput;
    public String datePattern;
    public int maxAge;

    public CalculateAgeRequestData(String birthdateInput, String admitdateInput, String datePattern, int maxAge) {
        this.birthdateInput = birthdateInput;
        this.admitdateInput = admitdateInput;
        this.datePattern = datePattern;
        this.maxAge = maxAge;
    }
}
