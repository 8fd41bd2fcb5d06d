/*
 * Pairs one record's input with its output, so both can be written into one report.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;

public class GenerateReportRequestData {

    public MsgMceInput input;
    public MsgMceOutput output;

    public GenerateReportRequestData(MsgMceInput input, MsgMceOutput output) {
        this.input = input;
        this.output = output;
    }
}
