/*
 * Carries the parsed dates, the earliest allowed birthdate and the raw birthdate text, all public
 * and set by the constructor.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;
import org.joda.time.DateTime;

public class ValidateBirthDateRequestData {

    public ParsedDates parsedDates;
    public DateTime minBirthdate;
    public String birthDate;

    public ValidateBirthDateRequestData(ParsedDates parsedDates, DateTime minBirthdate, String birthDate) {
        this.parsedDates = parsedDates;
        this.minBirthdate = minBirthdate;
        this.birthDate = birthDate;
    }
}
