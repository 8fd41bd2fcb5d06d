/*
 * Pairs already parsed dates with a maximum length of stay, both set by the constructor.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.ParsedDates;

public class CalculateLosRequestData {

    public ParsedDates parsedDates;
    public int maxLos;

    public CalculateLosRequestData(ParsedDates parsedDates, int maxLos) {
        this.parsedDates = parsedDates;
        this.maxLos = maxLos;
    }
}
