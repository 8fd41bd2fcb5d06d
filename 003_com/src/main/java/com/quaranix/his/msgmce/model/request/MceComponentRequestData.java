/*
 * Wraps one record as the input for a component call, in a public mutable field.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.MceRecord;

public class MceComponentRequestData {

    public MceRecord mceRecord;

    public MceComponentRequestData(MceRecord mceRecord) {
        this.mceRecord = mceRecord;
    }
}
