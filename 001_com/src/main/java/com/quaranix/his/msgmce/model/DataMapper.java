/*
 * Contract for turning one MsgMceInput into the request shapes of the processing components (a
 * GuniRecord, an MsdrgClaim with its runtime options, and an MceRecord), and for merging the two
 * component responses back into one MsgMceOutput. It also converts MCE flag positions into
 * return-flag strings. It carries a product type and a date pattern that implementations hold as
 * settable state.
 */
package com.quaranix.his.msgmce.model;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;

import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.garvalio.editor.mce.transfer.MceRecord;

/**
 * <p>Harmonizes data between the models for processing and output.</p>
 *
 */
public interface DataMapper {

    GuniRecord mapInputToGuni(MsgMceInput msgMceInput);

    MsdrgRuntimeOption getRuntimeOptionsFromInput(MsgMceInput msgMceInputEntity);

    MsdrgClaim mapInputToMsdrgClaim(MsgMceInput msgMceInput);

    MceRecord mapInputToMce(MsgMceInput msgMceInput);

    MsgMceOutput mapToOutput(GuniComponentResponseData guniComponentResponseEntity,
                             MceComponentResponseData mceComponentResponseEntity, String diagnosesVersion);

    String mapMceDxFlagPosToMsgMceReturnFlag(int flagPos);

    String mapMceSgFlagPosToMsgMceReturnFlag(int flagPos);

    void setProductType(String customProductType);

    String getProductType();

    void setDatePattern(String customDatePattern);

    String getDatePattern();
}
