/*
 * Holds one discharge status entry with effective and termination dates, a grouper id and a list
 * of "code description" strings. Both date setters parse text in MM/dd/yyyy form with Joda-Time,
 * so "07/04/2015" becomes midnight of that day in the default zone. When the text does not fit
 * that pattern, the setter prints the stack trace and leaves the field null. The private
 * constructor runs both setters and seeds the list with one entry such as "01 Home". The public
 * constructor leaves the dates and grouperId null and the list empty.
 */
package com.quaranix.his.msgmce.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Abstraction of a discharge status record from the final discharge status file
 */

public class DischargeStatusModel {

    private DateTime effectiveDate;
    private DateTime terminationDate;
    public String grouperId;
    /**
     * Public and mutable, so callers may add further entries after construction.
     */
    public List<String> codeDescriptions = new ArrayList<>();

    private DischargeStatusModel(String effectiveDate, String terminationDate, String grouperId, String code, String description) {
        setEffectiveDate(effectiveDate);
        setTerminationDate(terminationDate);
        this.grouperId = grouperId;
        this.codeDescriptions.add(code + " " + description);
    }

    public DischargeStatusModel(){}

    public DateTime getEffectiveDate() {
        return effectiveDate;
    }



    /**
     * The formatter is rebuilt on every call, and a parse failure stores null rather than keeping
     * the earlier date.
     */
    public void setEffectiveDate(String dateStr) {
        try {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy");
            this.effectiveDate = fmt.parseDateTime(dateStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.effectiveDate = null;
        }
    }

    public DateTime getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String dateStr) {
        try {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy");
            this.terminationDate = fmt.parseDateTime(dateStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.terminationDate = null;
        }
    }
}
