package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.CmsDataMapper;
import com.quaranix.his.msgmce.model.Code;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.GuniRecord;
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
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.garvalio.editor.mce.transfer.MceRecord;

import java.util.ArrayList;
import java.util.List;

/*
 * File: ComponentProcessingTask.java
 *
 * To define the ComponentProcessingTask class used to process the
 * MSGMCE input by running it through GUNI and MCE.
 */

public class ComponentProcessingTask extends Task
{
    private ComponentService componentService;
    private DataMapper dataMapper;
    private ComponentProcessingRequestData requestData;
    private static final int MSDRG_JR_START_VERSION = 381;

    /** ComponentProcessingTask constructor.
     *
     * @param componentService component service layer object
     * @param dataMapper data mapper object
     * @param requestData data required for processing
     */
    public ComponentProcessingTask(ComponentService componentService, DataMapper dataMapper, ComponentProcessingRequestData requestData)
    {
        this.componentService = componentService;
        this.dataMapper = dataMapper;
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process()
    {
        ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();

        MsgMceInput input = requestData.input;
        try
        {
            // The grouper version is derived from the discharge date. It decides below which GUNI
            // input form is used.
            Integer grouperVersion = CmsDataMapper.getGrouperVersionFromDischargeDate(input.getDischargeDate());
            MsdrgClaim msdrgClaim = dataMapper.mapInputToMsdrgClaim(input);
            MceRecord mceRecord = dataMapper.mapInputToMce(input);

            responseData.input = input;
            responseData.recordNumber = input.getRecordNumber();

            // Versions from 381 onward run through the claim-plus-runtime-options path. Versions
            // below 381 use the record-based GuniRecord input.
            if(grouperVersion >= MSDRG_JR_START_VERSION)
            {
                MsdrgRuntimeOption msdrgRuntimeOption = dataMapper.getRuntimeOptionsFromInput(input);
                msdrgRuntimeOption.put(MsdrgOption.GROUPER_VERSION, grouperVersion);
                responseData.guniComponentResponseData = (GuniComponentResponseData) componentService.runGuniComponent(new GuniComponentRequestData(msdrgClaim, msdrgRuntimeOption));
            }
            else
            {
                GuniRecord guniRecord = dataMapper.mapInputToGuni(input);
                responseData.guniComponentResponseData = (GuniComponentResponseData) componentService.runGuniComponent(new GuniComponentRequestData(guniRecord));
            }
            responseData.mceComponentResponseData = (MceComponentResponseData) componentService.runMceComponent(new MceComponentRequestData(mceRecord));

            responseData.output = dataMapper.mapToOutput(responseData.guniComponentResponseData, responseData.mceComponentResponseData, input.getDischargeDate());
            // This step must run after mapToOutput because it overwrites POA flags on the mapped
            // output.
            setOutputPoaFlags(responseData);

            // Descriptions are fetched only when a report is requested, since each one needs extra
            // description service calls.
            if (requestData.isOutputReport)
            {
                setCodeDescriptions(input, responseData.output, responseData.guniComponentResponseData.guniRecord.getIcdVersion());
                // Edit descriptions are set before setCodeDescriptions would rely on them, but in
                // this order setCodeDescriptions runs first. As a result, the "Invalid" check in
                // setProcedureDescriptions sees only edit descriptions that were already present
                // on the output.
                setEditDescriptions(responseData.output, responseData.guniComponentResponseData.guniRecord.getIcdVersion());
                setFinalMdcDescription(responseData.output, responseData.output.getVersionUsed());
            }
        }
        catch(Exception e)
        {
            responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
            responseData.errorMessage = e.getMessage();
            responseData.exception = e;
        }

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response)
    {
    }

    /**
     * Set the output poa flags to their input values.
     *
     * @param responseData the response data
     */
    private void setOutputPoaFlags(ComponentProcessingResponseData responseData)
    {
        responseData.output.getPrincipalDiagnosisCode().setPresentOnAdmission(requestData.input.getPrincipalDiagnosis().getPresentOnAdmission());
        
        // The secondary diagnoses are matched by index, so the input list must be at least as long
        // as the output list, or get(i) throws.
        for(int i =0; i< responseData.output.getSecondaryDiagnoses().size(); i++)
        {
            responseData.output.getSecondaryDiagnoses().get(i).setPresentOnAdmission(requestData.input.getSecondaryDiagnoses().get(i).getPresentOnAdmission());
        }
    }

    /** Get and set the code descriptions onto the MsgMceOutput.
     *
     * @param input component input
     * @param output component output
     * @param icdVersion version of ICD
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setCodeDescriptions(MsgMceInput input, MsgMceOutput output, int icdVersion) throws ComponentRunException
    {
        // An ICD version value of 0 denotes ICD-10 here. Any other value selects the ICD-9
        // description types.
        int icd10 = 0;
        DescriptionType descriptionType = icdVersion == icd10? DescriptionType.I10_DIAG : DescriptionType.I9_DIAG;
        String grouperVersion = output.getVersionUsed();
        
        setAdmitDiagnosisDescription(output, descriptionType, grouperVersion);
        setPrincipalDiagnosisDescription(output, descriptionType, grouperVersion);
        setSecondaryDiagnosisDescriptions(output, descriptionType, grouperVersion);
        setProcedureDescriptions(output, icdVersion, icd10, grouperVersion);
    }

    /**
     * Get the code description for the admit diagnosis code and set it onto the MsgMceOutput.
     *
     * @param output
     * @param descriptionType
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setAdmitDiagnosisDescription(MsgMceOutput output, DescriptionType descriptionType, String grouperVersion) throws ComponentRunException
    {
        Code admitDiagnosis = output.getAdmitDiagnosisCode();
        admitDiagnosis.setCodeDescription(getDescription(admitDiagnosis.getCodeValue(), descriptionType, grouperVersion));
    }

    /**
     * Get the code description for the principal diagnosis code and set it onto the MsgMceOutput.
     *
     * @param output
     * @param descriptionType
     * @param grouperVersion
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setPrincipalDiagnosisDescription(MsgMceOutput output, DescriptionType descriptionType, String grouperVersion) throws ComponentRunException
    {
        Code principalDiagnosis = output.getPrincipalDiagnosisCode();
        principalDiagnosis.setCodeDescription(getDescription(principalDiagnosis.getCodeValue(), descriptionType, grouperVersion));
    }

    /**
     * Get the code descriptions for the secondary diagnosis codes and set them onto the MsgMceOutput.
     *
     * @param output
     * @param descriptionType
     * @param grouperVersion
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setSecondaryDiagnosisDescriptions(MsgMceOutput output, DescriptionType descriptionType, String grouperVersion) throws ComponentRunException
    {
        for(Code diagnosis : output.getSecondaryDiagnoses())
        {
            diagnosis.setCodeDescription(getDescription(diagnosis.getCodeValue(), descriptionType, grouperVersion));
        }
    }

    /**
     *  Get the code descriptions for the procedure codes and set them onto the MsgMceOutput.
     *
     * @param output
     * @param icdVersion
     * @param icd10
     * @param grouperVersion
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setProcedureDescriptions(MsgMceOutput output, int icdVersion, int icd10, String grouperVersion) throws ComponentRunException
    {
        DescriptionType descriptionType = icdVersion == icd10? DescriptionType.I10_PROC : DescriptionType.I9_PROC;
        
        for(Code procedure : output.getProcedureCodes())
        {
        // Clear the invalid SG code description.
            if ((procedure.getEditDescription() != null) && (procedure.getEditDescription().startsWith("Invalid")))
            {
                procedure.setCodeDescription("No description found");
                continue;
            }
            procedure.setCodeDescription(getDescription(procedure.getCodeValue(), descriptionType, grouperVersion));
        }
    }

    /**
     *  Get the value for the final MDC  description and set it onto the MsgMceOutput.
     *
     * @param output
     * @param grouperVersion
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private void setFinalMdcDescription(MsgMceOutput output, String grouperVersion) throws ComponentRunException
    {
        String finalMdc = output.getFinalMajorDiagnosticCategory();
        output.setFinalMajorDiagnosticCategoryDescription(getDescription(finalMdc, DescriptionType.MDC, grouperVersion));
    }

    /** Get the description from the {@link DescriptionsService}.
     *
     * @param item - item to get the description for
     * @param descriptionType - the type of description to get
     * @param grouperVersion - version of grouper to get description for
     * @return the description
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    public String getDescription(String item, DescriptionType descriptionType, String grouperVersion) throws ComponentRunException
    {
        // The item is upper-cased both for the request and for the lookup key, so that lower-case
        // input still matches. A null item throws.
        DescriptionsRequestData requestData = new DescriptionsRequestData(item.toUpperCase(), descriptionType, grouperVersion);
        DescriptionsResponseData responseData = (DescriptionsResponseData) componentService.runDescriptionsService(requestData);
        // A code with no description in the response returns null.
        return responseData.descriptions.get(item.toUpperCase());
    }

    /**
     * Get and set the edit descriptions onto the MsgMceOutput.
     *
     * @param output
     * @param icdVersion
     * @throws ComponentRunException
     */
    private void setEditDescriptions(MsgMceOutput output, int icdVersion) throws ComponentRunException
    {
        setAdmitDxEditDescriptions(output, icdVersion);

        List<DiagnosisCode> diagnoses = new ArrayList<DiagnosisCode>();
        diagnoses.add(output.getPrincipalDiagnosisCode());
        diagnoses.addAll(output.getSecondaryDiagnoses());

        for(DiagnosisCode diagnosisCode : diagnoses)
        {
            diagnosisCode.setEditDescription(queryEditDescriptions(diagnosisCode, DescriptionType.DX_EDIT, icdVersion));
        }

        for(ProcedureCode procedureCode : output.getProcedureCodes())
        {
            procedureCode.setEditDescription(queryEditDescriptions(procedureCode, DescriptionType.SG_EDIT, icdVersion));
        }
    }

    /**
     * Get and set the edit descriptions onto the admit diagnosis of the give MsgMceOutput.
     *
     * @param output
     * @param icdVersion
     * @throws ComponentRunException
     */
    private void setAdmitDxEditDescriptions(MsgMceOutput output, int icdVersion) throws ComponentRunException
    {
        // The admit diagnosis flags are first converted to the MSGMCE form. The edit query below
        // then splits that converted string.
        output.getAdmitDiagnosisCode().setReturnFlags(mapMceDxFlagsToMsgMceFlags(output));
        output.getAdmitDiagnosisCode().setEditDescription(queryEditDescriptions(output.getAdmitDiagnosisCode(), DescriptionType.DX_EDIT, icdVersion));
    }

    /**
     * Map non-zero values in the MCE DX flags to MSGMCE flags.
     *
     * @param output
     * @return a string of editflags
     */
    private String mapMceDxFlagsToMsgMceFlags(MsgMceOutput output)
    {
        String msgmceReturnFlag;
        StringBuilder editFlags = new StringBuilder();
        char[] flagValues = output.getAdmitDiagnosisCode().getReturnFlags().toCharArray();

        for(int i = 0; i < flagValues.length; ++i)
        {
            // Only positions whose flag is not '0' are mapped. A mapping of "-1" means the
            // position has no MSGMCE equivalent and is dropped.
            if(flagValues[i] != '0')
            {
                msgmceReturnFlag = dataMapper.mapMceDxFlagPosToMsgMceReturnFlag(i);
                if(!msgmceReturnFlag.equals("-1"))
                {
                    editFlags.append(msgmceReturnFlag);
                }
            }
        }

        return editFlags.toString();
    }

    /**
     * Query and append all the edit descriptions from the {@link DescriptionsService}.
     *
     * @param code
     * @param descriptionType
     * @param icdVersion
     * @return a string of edit descriptions delimited by ;
     * @throws ComponentRunException - thrown if one of the sub component calls fail for some reason
     */
    private String queryEditDescriptions(Code code, DescriptionType descriptionType, int icdVersion) throws ComponentRunException
    {
        // The return flags are read as consecutive two-character codes, so "0104" yields "01" and
        // "04". An odd trailing character becomes a one-character code.
        Iterable<String> individualFlagValues = Splitter.fixedLength(2).split(code.getReturnFlags());
        List<String> editFlags = Lists.newArrayList(individualFlagValues);

        DescriptionsResponseData descriptionsResponseData = (DescriptionsResponseData) componentService.runDescriptionsService(new DescriptionsRequestData(editFlags, descriptionType, icdVersion));
        Joiner joiner = Joiner.on(";").useForNull("");
        // Null descriptions become empty strings, so empty slots between semicolons are kept and
        // each position stays aligned with its flag.
        return joiner.join(descriptionsResponseData.descriptions.values());
    }

    /** Set the request data for the task.
     *
     * @param requestData component processing request data from presenter
     */
    public void setRequestData(ComponentProcessingRequestData requestData)
    {
        this.requestData = requestData;
    }
}
