/*
 * Holds the finished report text as report and report508, both null until set.
 */
package com.quaranix.his.msgmce.model.response;

public class GenerateReportResponseData extends ResponseData {

    public String report;
    public String report508;
}
