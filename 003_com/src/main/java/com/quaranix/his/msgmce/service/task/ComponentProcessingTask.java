/*
 * Builds one output record per input record by mapping the input into a Guni record and an MCE
 * record, running both components through the component service, and merging their responses into
 * one output. After the merge, the task copies present-on-admission flags from the input diagnoses
 * onto the output diagnoses. When a report is requested, it adds code, edit and final MDC
 * descriptions, one Descriptions Service call at a time. All steps mutate the same response
 * object, and any exception turns it into a FAILURE response rather than leaving the method.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.Code;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.MceRecord;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData.ResponseStatus;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import java.util.ArrayList;
import java.util.List;

public class ComponentProcessingTask extends Task {

    private DataMapper dataMapper;
    private ComponentService componentService;
    /**
     * Set by the constructor and replaceable through setRequestData, so one task can be reused for
     * another record; process reads it both directly and through setOutputPoaFlags.
     */
    private ComponentProcessingRequestData requestData;

    public ComponentProcessingTask(ComponentService componentService,
            DataMapper dataMapper,
            ComponentProcessingRequestData requestData) {
        this.componentService = componentService;
        this.dataMapper = dataMapper;
        this.requestData = requestData;
    }

    /**
     * Steps run in a fixed order: both component runs, then the merge, then the POA copy, then the
     * optional descriptions. Each later step reads fields the earlier steps wrote into
     * responseData.
     */
    @Override
    protected ResponseData process() {

        ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();
        MsgMceInput input = requestData.input;

        try {
            // Both records come from the same input, so the two components see the same patient
            // data in their own formats.
            GuniRecord guniRecord = dataMapper.mapInputToGuni(input);
            MceRecord mceRecord = dataMapper.mapInputToMce(input);

            responseData.input = input;
            responseData.recordNumber = input.getRecordNumber();

            // The service result is cast to the concrete response type, so the service must return
            // a GuniComponentResponseData here and an MceComponentResponseData below.
            responseData.guniComponentResponseData =
                    (GuniComponentResponseData) componentService.runGuniComponent(
                            new GuniComponentRequestData(guniRecord));

            responseData.mceComponentResponseData =
                    (MceComponentResponseData) componentService.runMceComponent(
                            new MceComponentRequestData(mceRecord));

            responseData.output = dataMapper.mapToOutput(
                    responseData.guniComponentResponseData,
                    responseData.mceComponentResponseData);

            // Runs after mapToOutput because it writes into the output diagnoses that call
            // creates.
            setOutputPoaFlags(responseData);

            // The ICD version for code and edit lookups comes from the Guni response record, while
            // the MDC lookup uses the grouper version recorded in the output.
            if (requestData.isOutputReport) {
                setCodeDescriptions(input, responseData.output,
                        responseData.guniComponentResponseData.guniRecord.getIcdVersion());
                setEditDescriptions(responseData.output,
                        responseData.guniComponentResponseData.guniRecord.getIcdVersion());
                setFinalMdcDescription(responseData.output,
                        responseData.output.getVersionUsed());
            }

        } catch (Exception e) {
            // Fields filled before the failure, such as input and recordNumber, stay set, so a
            // failed response can still identify its record.
            responseData.setResponseStatus(ResponseStatus.FAILURE);
            responseData.errorMessage = e.getMessage();
            responseData.exception = e;
        }

        return responseData;

    }

    /**
     * Copies the present-on-admission flags from the input diagnoses to the output diagnoses.
     */
    private void setOutputPoaFlags(ComponentProcessingResponseData responseData) {
        // Principal Diagnosis
        responseData.output.getPrincipalDiagnosisCode().setPresentOnAdmission(requestData.input.
                getPrincipalDiagnosis().getPresentOnAdmission());

        // Secondary Diagnoses
        for (int i = 0; i < requestData.input.getSecondaryDiagnoses().size(); i++) {
            // Input and output secondary diagnoses are paired by index, so the i-th input flag
            // lands on the i-th output diagnosis.
            responseData.output.getSecondaryDiagnoses().get(i).setPresentOnAdmission(
                    requestData.input.getSecondaryDiagnoses().get(i).getPresentOnAdmission());
        }
    }

    /**
     * Sets the code descriptions of the admit, principal and secondary diagnoses and of the procedures.
     * @param icdVersion the ICD version sent to the Descriptions Service (0 for ICD-10)
     */
    private void setCodeDescriptions(MsgMceInput input, MsgMceOutput output,
            int icdVersion) throws ComponentRunException {
        // An ICD version of 0 selects the ICD-10 description types; any other value selects ICD-9.
        int icd10 = 0;
        DescriptionType descriptionType = icdVersion == icd10 ? DescriptionType.I10_DIAG
                : DescriptionType.I9_DIAG;
        String grouperVersion = output.getVersionUsed();

        // Admit Diagnosis
        setAdmitDiagnosisDescription(output, descriptionType, grouperVersion);

        // Principal Diagnosis
        setPrincipalDiagnosisDescription(output, descriptionType, grouperVersion);

        // Secondary Diagnoses
        setSecondaryDiagnosisDescriptions(output, descriptionType, grouperVersion);

        // Procedures
        setProcedureDescriptions(output, icdVersion, icd10, grouperVersion);

    }

    private void setAdmitDiagnosisDescription(MsgMceOutput output,
            DescriptionType descriptionType, String grouperVersion)
            throws ComponentRunException {
        Code admitDiagnosis = output.getAdmitDiagnosisCode();
        admitDiagnosis.setCodeDescription(getDescription(
                admitDiagnosis.getCodeValue(), descriptionType,
                grouperVersion));
    }

    private void setPrincipalDiagnosisDescription(MsgMceOutput output,
            DescriptionType descriptionType, String grouperVersion)
            throws ComponentRunException {
        Code principalDiagnosis = output.getPrincipalDiagnosisCode();
        principalDiagnosis.setCodeDescription(getDescription(
                principalDiagnosis.getCodeValue(), descriptionType,
                grouperVersion));
    }

    private void setSecondaryDiagnosisDescriptions(MsgMceOutput output,
            DescriptionType descriptionType, String grouperVersion)
            throws ComponentRunException {
        for (Code diagnosis : output.getSecondaryDiagnoses()) {
            diagnosis.setCodeDescription(getDescription(diagnosis.getCodeValue(),
                    descriptionType, grouperVersion));
        }
    }

    private void setProcedureDescriptions(MsgMceOutput output, int icdVersion,
            int icd10, String grouperVersion) throws ComponentRunException {
        // The same 0-means-ICD-10 rule as for diagnoses, applied to the procedure description
        // types.
        DescriptionType descriptionType = icdVersion == icd10 ? DescriptionType.I10_PROC
                : DescriptionType.I9_PROC;
        for (Code procedure : output.getProcedureCodes()) {
            // In process this runs before setEditDescriptions, so the check reads whatever edit
            // description the output already carries from the data mapper. A procedure already
            // marked "Invalid..." gets the fixed text instead of a service call.
            if (procedure.getEditDescription() != null
                    && procedure.getEditDescription().startsWith("Invalid")) {
                procedure.setCodeDescription("No description found");
            } else {
                procedure.setCodeDescription(getDescription(
                        procedure.getCodeValue(), descriptionType,
                        grouperVersion));
            }
        }
    }

    private void setFinalMdcDescription(MsgMceOutput output, String grouperVersion)
            throws ComponentRunException {
        String finalMdc = output.getFinalMajorDiagnosticCategory();
        output.setFinalMajorDiagnosticCategoryDescription(
                getDescription(finalMdc, DescriptionType.MDC,
                        grouperVersion));
    }

    /**
     * Looks up the description of the given item through the Descriptions Service.
     */
    public String getDescription(String item, DescriptionType descriptionType,
            String grouperVersion) throws ComponentRunException {

        // The item is upper-cased both for the request and for the lookup key below, so a
        // lower-case code such as "a01" is requested and read back as "A01".
        DescriptionsRequestData requestData =
                new DescriptionsRequestData(item.toUpperCase(),
                        descriptionType, grouperVersion);

        DescriptionsResponseData responseData =
                (DescriptionsResponseData) componentService
                .runDescriptionsService(requestData);

        return responseData.descriptions.get(item.toUpperCase());
    }

    private void setEditDescriptions(MsgMceOutput output, int icdVersion)
            throws ComponentRunException {

        setAdmitDxEditDescriptions(output, icdVersion);

        // The principal diagnosis goes first, followed by the secondaries in output order; all of
        // them use the DX_EDIT descriptions, while procedures use SG_EDIT.
        List<DiagnosisCode> diagnoses = new ArrayList<DiagnosisCode>();
        diagnoses.add(output.getPrincipalDiagnosisCode());
        diagnoses.addAll(output.getSecondaryDiagnoses());

        for (DiagnosisCode diagnosisCode : diagnoses) {
            diagnosisCode.setEditDescription(
                    queryEditDescriptions(diagnosisCode,
                            DescriptionType.DX_EDIT, icdVersion));
        }

        for (ProcedureCode procedureCode : output.getProcedureCodes()) {
            procedureCode.setEditDescription(
                    queryEditDescriptions(procedureCode,
                            DescriptionType.SG_EDIT, icdVersion));
        }
    }

    private void setAdmitDxEditDescriptions(MsgMceOutput output,
            int icdVersion) throws ComponentRunException {

        // The admit diagnosis's MCE return flags are converted first, so the query below reads the
        // converted flags rather than the raw MCE ones.
        output.getAdmitDiagnosisCode().setReturnFlags(
                mapMceDxFlagsToMsgMceFlags(output));

        output.getAdmitDiagnosisCode().setEditDescription(
                queryEditDescriptions(output.getAdmitDiagnosisCode(),
                        DescriptionType.DX_EDIT, icdVersion));
    }

    private String mapMceDxFlagsToMsgMceFlags(MsgMceOutput output) {

        StringBuilder editFlags = new StringBuilder();
        char[] flagValues = output.getAdmitDiagnosisCode().getReturnFlags()
                .toCharArray();

        // Each non-'0' character marks an active MCE flag at that position. For example, "0100"
        // passes only position 1 to the data mapper.
        for (int i = 0; i < flagValues.length; i++) {
            if (flagValues[i] != '0') {
                // Convert MCE pos to MsgMce rtnFlag
                String msgmceReturnFlag = dataMapper
                        .mapMceDxFlagPosToMsgMceReturnFlag(i);
                // A mapped value of "-1" means the position has no counterpart and is dropped. The
                // kept values are concatenated in position order.
                if (!msgmceReturnFlag.equals("-1")) {
                    editFlags.append(msgmceReturnFlag);
                }
            }
        }

        return editFlags.toString();
    }

    private String queryEditDescriptions(Code code,
            DescriptionType descriptionType, int icdVersion)
            throws ComponentRunException {

        // Cuts the flag string into two-character pieces, so "0512" becomes ["05", "12"] and "051"
        // becomes ["05", "1"]. Each piece is treated as one flag code.
        Iterable<String> individualFlagValues = Splitter.fixedLength(2).split(
                code.getReturnFlags());
        List<String> editFlags = Lists.newArrayList(individualFlagValues);

        DescriptionsResponseData descriptionsResponseData =
                (DescriptionsResponseData) componentService
                        .runDescriptionsService(new DescriptionsRequestData(
                                editFlags, descriptionType, icdVersion));

        // The returned descriptions are joined with ";" in the order the response map yields them,
        // and null descriptions become empty strings.
        Joiner joiner = Joiner.on(";").useForNull("");
        return joiner.join(descriptionsResponseData.descriptions.values());
    }

    @Override
    protected void processPostService(ResponseData response) {
    }

    /**
     * Replaces the request that the next process call will read, including the input used by
     * setOutputPoaFlags.
     */
    public void setRequestData(
            ComponentProcessingRequestData componentProcessingRequestData) {
        this.requestData = componentProcessingRequestData;
    }

}
