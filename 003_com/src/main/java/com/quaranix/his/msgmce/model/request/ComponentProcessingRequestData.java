package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;

/**
 * One record to group and edit; isOutputReport asks for the descriptions the report needs.
 */
public class ComponentProcessingRequestData {

    public MsgMceInput input;
    public boolean isOutputReport;
    public int originatingRow;
    public boolean updateAll;
    public boolean partialCode;
    public boolean beingDeleted;

    /**
     * originatingRow, updateAll, partialCode and beingDeleted start as 0 or false. Callers set
     * them after construction.
     */
    public ComponentProcessingRequestData(MsgMceInput input, boolean isOutputReport) {
        this.input = input;
        this.isOutputReport = isOutputReport;
    }
}
