/*
 * Pairs the parsed dates with the earliest allowed date, both public and set by the constructor.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;
import org.joda.time.DateTime;

public class ValidateAdmitDateRequestData {

    public ParsedDates parsedDates;
    public DateTime minAllowedDate;

    public ValidateAdmitDateRequestData(ParsedDates parsedDates, DateTime minAllowedDate) {
        this.parsedDates = parsedDates;
        this.minAllowedDate = minAllowedDate;
    }
}
