/*
 * Runs the MCE edit component on one input record and fills each returned diagnosis and procedure
 * with an edit description and a code description. process maps the request's input to an
 * MceRecord and runs the component. setDescriptions then looks up each code's texts through the
 * descriptions service, with one call for its edit flags and one for the code value. Any exception
 * during the run or the lookups turns the response into a FAILURE, and either way the response
 * carries the request's row and update fields back.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.Code;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import gov.garvalio.editor.mce.transfer.MceRecord;

import java.util.ArrayList;
import java.util.List;

public class MceDescriptionsProcessingTask extends Task {

	private DataMapper dataMapper;
	private ComponentService componentService;
	private ComponentProcessingRequestData requestData;
	/**
	 * Grouper version used for code description lookups; null or empty means the
	 * DEFAULT_GROUPER_VERSION property is used instead.
	 */
	private String grouperVersion;

	public MceDescriptionsProcessingTask(
			ComponentService componentService, DataMapper dataMapper,
			ComponentProcessingRequestData requestData, String grouperVersion) {
		this.dataMapper = dataMapper;
		this.componentService = componentService;
		this.requestData = requestData;
		this.grouperVersion = grouperVersion;
	}

	@Override
	public ResponseData process() {
		ComponentProcessingResponseData responseData = new ComponentProcessingResponseData();

		MsgMceInput input = requestData.input;
		responseData.input = input;
		responseData.recordNumber = input.getRecordNumber();

		MceRecord mceRecord = dataMapper.mapInputToMce(input);

		// Every exception type is caught here, so a failure in the component run or in a
		// description lookup still returns a response instead of escaping call.
		try {
			responseData.mceComponentResponseData = (MceComponentResponseData) componentService
					.runMceComponent(new MceComponentRequestData(mceRecord));

			// Queries for edit descriptions and code descriptions
			setDescriptions(mceRecord, responseData);

		} catch (Exception e) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = e.getMessage();
			responseData.exception = e;
		}

		// add stuff from request data that might have changed
		responseData.originatingRow = requestData.originatingRow;
		responseData.updateAll = requestData.updateAll;
		responseData.paritalCode = requestData.partialCode;
		responseData.beingDeleted = requestData.beingDeleted;
		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {
	}

	private void setDescriptions(MceRecord mceRecord,
			ComponentProcessingResponseData responseData)
			throws ComponentRunException {

		DescriptionType descriptionType = null;
		// An ICD version of 0 selects the ICD-10 description types; any other value selects ICD-9.
		if (mceRecord.getIcdVersion() == 0) {
			descriptionType = DescriptionType.I10_DIAG;
		} else {
			descriptionType = DescriptionType.I9_DIAG;
		}
		for (DiagnosisCode diagnosisCode : responseData.mceComponentResponseData
				.getOutputDiagnoses()) {
			String outputDescription = queryEditDescriptions(diagnosisCode,
					DescriptionType.DX_EDIT, mceRecord.getIcdVersion());
			diagnosisCode.setCodeDescription(queryCodeDescriptions(diagnosisCode,
					descriptionType));

			// a code without a description is invalid, unless it consists
			// only of zeros, in which case no edit description is shown
			if (!outputDescription.startsWith("Invalid")) {
				String descType = mceRecord.getIcdVersion() == 0 ? "10" : "9";
				// This replaces the edit description outright. For example, a value of "000" is
				// empty once its zeros are removed, so it gets no text, while "A1" on ICD version
				// 0 gets "Invalid ICD-10-CM code (MCE)". Edit text that already starts with
				// "Invalid" is kept as is.
				if (diagnosisCode.getCodeDescription().equalsIgnoreCase(
						"No description found")) {
					outputDescription = diagnosisCode.getCodeValue()
							.replaceAll("0", "").trim()
							.isEmpty() ? ""
							: "Invalid ICD-" + descType + "-CM code (MCE)";
				}
			}
			diagnosisCode
					.setEditDescription(outputDescription);
		}

		if (mceRecord.getIcdVersion() == 0) {
			descriptionType = DescriptionType.I10_PROC;
		} else {
			descriptionType = DescriptionType.I9_PROC;
		}

		// Procedures get both lookups but no fallback text when their code description is missing.
		for (ProcedureCode procedureCode : responseData.mceComponentResponseData
				.getOutputProcedures()) {
			String outputDescription = queryEditDescriptions(procedureCode,
					DescriptionType.SG_EDIT, mceRecord.getIcdVersion());
			procedureCode.setEditDescription(outputDescription);
			procedureCode.setCodeDescription(queryCodeDescriptions(procedureCode,
					descriptionType));

		}

	}

	/**
	 * Each character of the code's return flags other than '0' is turned into a flag by its
	 * position, through the DX or SG mapping chosen by the description type. A mapping of "-1"
	 * marks a position with no flag and is dropped; for flags "0010", only position 2 is mapped.
	 * The service is called even when no flag is set, and the returned descriptions are joined
	 * with ";" in the map's value order, with nulls as empty text.
	 */
	private String queryEditDescriptions(Code code,
			DescriptionType descriptionType, int icdVersion)
			throws ComponentRunException {
		String msgmceReturnFlag;
		List<String> editFlags = new ArrayList<String>();

		char[] flagValues = code.getReturnFlags().toCharArray();
		for (int i = 0; i < flagValues.length; i++) {
			if (flagValues[i] != '0') {
				if (descriptionType == DescriptionType.DX_EDIT)
					msgmceReturnFlag = dataMapper
							.mapMceDxFlagPosToMsgMceReturnFlag(i);
				else
					msgmceReturnFlag = dataMapper
							.mapMceSgFlagPosToMsgMceReturnFlag(i);

				if (!msgmceReturnFlag.equals("-1"))
					editFlags.add(msgmceReturnFlag);
			}
		}

		DescriptionsResponseData descriptionsResponseData = (DescriptionsResponseData) componentService
				.runDescriptionsService(new DescriptionsRequestData(
						editFlags, descriptionType, icdVersion));

		Joiner joiner = Joiner.on(";").useForNull("");
		return joiner.join(descriptionsResponseData.descriptions.values());
	}

	/**
	 * Looks up the description of the code's value for the given type and grouper version, joining
	 * several results with ";" and nulls as empty text.
	 */
	private String queryCodeDescriptions(Code code,
			DescriptionType descriptionType) throws ComponentRunException {

		String grouperVerisionProperty;

		if (Strings.isNullOrEmpty(grouperVersion))
			grouperVerisionProperty = AppController.properties
					.getProperty("DEFAULT_GROUPER_VERSION");
		else
			grouperVerisionProperty = grouperVersion;

		DescriptionsResponseData descriptionsResponseData = (DescriptionsResponseData) componentService
				.runDescriptionsService(new DescriptionsRequestData(
						code.getCodeValue(), descriptionType,
						grouperVerisionProperty));

		Joiner joiner = Joiner.on(";").useForNull("");

		return joiner.join(descriptionsResponseData.descriptions.values());

	}


}
