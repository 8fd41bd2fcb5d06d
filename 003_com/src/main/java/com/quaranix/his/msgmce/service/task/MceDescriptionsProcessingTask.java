/*
 * Runs the MCE component alone for one input record and derives code and edit descriptions for
 * each diagnosis and procedure in its response. Edit descriptions come from turning each active
 * MCE return-flag position into a flag through the data mapper and asking the Descriptions Service
 * for their texts. Code descriptions are fetched only when the edit descriptions do not start with
 * "Invalid". The response also carries the originating row, update-all flag, partial code and
 * deletion flag from the request.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.Code;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.MceRecord;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData.ResponseStatus;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import java.util.ArrayList;
import java.util.List;

public class MceDescriptionsProcessingTask extends Task {
    private DataMapper dataMapper;
    private ComponentService componentService;
    private ComponentProcessingRequestData requestData;
    /**
     * Used for code-description lookups; when null or empty, the DEFAULT_GROUPER_VERSION property
     * is used instead.
     */
    private String grouperVersion;

    public MceDescriptionsProcessingTask(ComponentService componentService, DataMapper dataMapper, ComponentProcessingRequestData requestData, String grouperVersion) {
        this.dataMapper = dataMapper;
        this.componentService = componentService;
        this.requestData = requestData;
        this.grouperVersion = grouperVersion;
    }

    /**
     * The request's row, update and deletion details are copied after the try block, so they are
     * on the response whether or not the MCE run succeeded.
     */
    @Override
    public ResponseData process() {

        ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();
        MsgMceInput input = requestData.input;

        responseData.input = input;
        responseData.recordNumber = input.getRecordNumber();

        // The mapping runs outside the try, so an exception from it leaves process instead of
        // becoming a FAILURE response.
        MceRecord mceRecord = dataMapper.mapInputToMce(input);

        try {
            responseData.mceComponentResponseData =
                    (MceComponentResponseData)componentService.runMceComponent(
                            new MceComponentRequestData(mceRecord));

            // Generate descriptions
            setDescriptions(mceRecord, responseData);

        } catch (Exception e) {
            responseData.setResponseStatus(ResponseStatus.FAILURE);
            responseData.errorMessage = e.getMessage();
            responseData.exception = e;
        }

        // Transfer the originatingRow and updateAll info to the responseData
        responseData.originatingRow = requestData.originatingRow;
        responseData.updateAll = requestData.updateAll;

        // Pass the partial code and the deleted flag on with the response
        responseData.paritalCode = requestData.partialCode;
        responseData.beingDeleted = requestData.beingDeleted;

        return responseData;

    }

    @Override
    protected void processPostService(ResponseData response) {
    }

    private void setDescriptions(MceRecord mceRecord, ComponentProcessingResponseData responseData)
            throws ComponentRunException {

        String descType = null;
        // An ICD version indicator of 0 selects ICD-10 diagnosis descriptions; any other value
        // selects ICD-9.
        DescriptionType descriptionType = (mceRecord.getIcdVersionIndicator() == 0) ?
                DescriptionsService.DescriptionType.I10_DIAG :
                DescriptionsService.DescriptionType.I9_DIAG;

        for (DiagnosisCode diagnosisCode : responseData.mceComponentResponseData.getOutputDiagnoses()) {

            String editDesc = queryEditDescriptions(diagnosisCode,
                    DescriptionType.DX_EDIT, mceRecord.getIcdVersionIndicator());

            // Codes whose flags already yield an "Invalid..." description skip the code lookup and
            // get the fixed "No description found" text below.
            if (!editDesc.startsWith("Invalid")) {

                // Set the descriptions
                descType = (mceRecord.getIcdVersionIndicator() == 0) ? "10" : "9";
                diagnosisCode.setCodeDescription(queryCodeDescriptions(diagnosisCode, descriptionType));

                // When no code description exists, the flag-based edit description is replaced. A
                // code of one to seven zeros gets an empty edit description, while any other code
                // is marked invalid.
                if (diagnosisCode.getCodeDescription().equalsIgnoreCase("No description found")) {
                    // Is this a dummy code?
                    if (diagnosisCode.getCodeValue().equalsIgnoreCase("0") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("00") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("000") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("0000") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("00000") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("000000") ||
                            diagnosisCode.getCodeValue().equalsIgnoreCase("0000000")) {
                        editDesc = "";
                    } else {
                        // For example, code "A99" with indicator 0 and no description gets
                        // "Invalid ICD-10-CM code (MCE)"; with any other indicator, it gets
                        // "ICD-9" in the text.
                        editDesc = "Invalid ICD-" + descType + "-CM code (MCE)";
                    }
                }

                diagnosisCode.setEditDescription(editDesc);
            } else {
                diagnosisCode.setCodeDescription("No description found");
                diagnosisCode.setEditDescription(editDesc);
            }
        }

        // Procedures use the same 0-means-ICD-10 rule with the procedure description types.
        descriptionType = (mceRecord.getIcdVersionIndicator() == 0) ?
                DescriptionsService.DescriptionType.I10_PROC :
                DescriptionsService.DescriptionType.I9_PROC;

        for (ProcedureCode procedureCode: responseData.mceComponentResponseData.getOutputProcedures()) {
            String editDesc = queryEditDescriptions(procedureCode,
                    DescriptionType.SG_EDIT, mceRecord.getIcdVersionIndicator());

            // Unlike diagnoses, procedures keep their flag-based edit description even when the
            // code lookup finds nothing.
            procedureCode.setEditDescription(editDesc);
            if (!editDesc.startsWith("Invalid")) {
                procedureCode.setCodeDescription(queryCodeDescriptions(procedureCode, descriptionType));
            } else {
                procedureCode.setCodeDescription("No description found");
            }
        }
    }

    private String queryEditDescriptions(Code code,
            DescriptionType descriptionType, int icdVersion) throws ComponentRunException {

        List<String> editFlags = new ArrayList<>();
        char[] flagValues = code.getReturnFlags()
                .toCharArray();

        // Each non-'0' position is an active MCE flag, and its index is mapped to a flag code. For
        // example, "0010" maps only position 2, and a mapped value of "-1" is dropped.
        for (int i = 0; i < flagValues.length; i++) {
            if (flagValues[i] != '0') {
                String msgmceReturnFlag;
                // DX_EDIT uses the diagnosis position mapping; any other type, such as SG_EDIT
                // here, uses the surgical mapping.
                if (descriptionType == DescriptionType.DX_EDIT) {
                    // Convert MCE pos to MsgMce rtnFlag
                    msgmceReturnFlag = dataMapper
                            .mapMceDxFlagPosToMsgMceReturnFlag(i);
                } else {
                    // Convert MCE pos to MsgMce rtnFlag
                    msgmceReturnFlag = dataMapper
                            .mapMceSgFlagPosToMsgMceReturnFlag(i);
                }
                if (!msgmceReturnFlag.equals("-1")) {
                    editFlags.add(msgmceReturnFlag);
                }
            }
        }

        // The list may be empty when no flag is active or none maps; it is still sent as one
        // request.
        DescriptionsResponseData descriptionsResponseData =
                (DescriptionsResponseData) componentService
                        .runDescriptionsService(new DescriptionsRequestData(
                                editFlags, descriptionType, icdVersion));

        Joiner joiner = Joiner.on(";").useForNull("");
        return joiner.join(descriptionsResponseData.descriptions.values());
    }

    private String queryCodeDescriptions(Code code,
            DescriptionType descriptionType) throws ComponentRunException {

        String grouperVerisionProperty;
        if (Strings.isNullOrEmpty(grouperVersion)){
            grouperVerisionProperty = AppController.properties.getProperty("DEFAULT_GROUPER_VERSION");
        } else {
            grouperVerisionProperty = grouperVersion;
        }

        DescriptionsResponseData descriptionsResponseData =
                (DescriptionsResponseData) componentService
                .runDescriptionsService(new DescriptionsRequestData(
                        code.getCodeValue(), descriptionType, grouperVerisionProperty));

        // All returned descriptions are joined with ";", with nulls as empty strings, rather than
        // being looked up by the code value.
        Joiner joiner = Joiner.on(";").useForNull("");
        return joiner.join(descriptionsResponseData.descriptions.values());
    }
}
