/*
 * Carries the records for one component request: one constructor sets the single record, the other
 * sets a list, and the unused field stays null.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.GuniRecord;

import java.util.List;

public class GuniComponentRequestData {

    public GuniRecord guniRecord;
    public List<GuniRecord> guniRecords;

    public GuniComponentRequestData(GuniRecord guniRecord) {
        this.guniRecord = guniRecord;
    }

    public GuniComponentRequestData(List<GuniRecord> mappedGuniRecords) {
        guniRecords = mappedGuniRecords;
    }
}
