package com.quaranix.his.msgmce.model;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

/**
 * This interface defines DataMapping methods
 */

public interface DataMapper {
    //input to rot format tranform
    GuniRecord mapInputToGuni(MsgMceInput input);
    /**
     * Builds the record for the MCE side from the same input that feeds mapInputToGuni.
     */
    MceRecord mapInputToMce(MsgMceInput input);


    //output to msgmce format transform
    MsgMceOutput mapToOutput(GuniComponentResponseData guniCrd, MceComponentResponseData mceCrd);
    /**
     * Converts a diagnosis flag position reported by MCE into the return flag string used in the
     * output.
     */
    String mapMceDxFlagPosToMsgMceReturnFlag(int dxFlagPos);
    /**
     * Converts a procedure flag position reported by MCE into the return flag string used in the
     * output.
     */
    String mapMceSgFlagPosToMsgMceReturnFlag(int sgFlagPos);

    /**
     * @param productType Represents the product type.
     */
    void setProductType(String productType);
    /**
     * Returns the value last passed to setProductType.
     */
    String getProductType();

    /**
     * @param pattern Represents the output extract date patten.
     */
    void setDatePattern(String pattern);
    String getDatePattern();

}
