/*
 * Collects, for one record, the input, both component responses and the final output, plus its row
 * number and flags; numbers start at zero and flags at false until set.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;

public class ComponentProcessingResponseData extends ResponseData {

    public MsgMceInput input;
    public int recordNumber;
    public GuniComponentResponseData guniComponentResponseData;
    public MceComponentResponseData mceComponentResponseData;
    public MsgMceOutput output;
    public int originatingRow;
    public boolean updateAll;
    public boolean beingDeleted;
    public boolean paritalCode;
}
