package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.msdrg.resource.MsdrgResource;
import com.quaranix.his.cer.msdrg.resource.MsdrgResourceConfiguration;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.msgmce.MsdrgClaimConverter;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.PatientBasedMsdrgOutputData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import gov.syreto.grouper.domain.guni;
import gov.syreto.msdrg.model.v2.MsdrgFactoryData;
import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.RuntimeOptions;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The Class GuniComponent.
 * 
 * Class containing methods for running different versions of the guni grouper.
 */
public class GuniComponent {


	/** The guni. Guni instance running guni grouper logic */
	private guni guni = null;
 
	/** The grc. */
	private DomainInteger grc = new DomainInteger();
	
	/** The fi mdc. */
	private DomainInteger fiMdc = new DomainInteger();
	
	/** The fi base drg. */
	private DomainInteger fiBaseDrg = new DomainInteger();
	
	/** The fi severity. */
	private DomainInteger fiSeverity = new DomainInteger();
	
	/** The fi drg. */
	private DomainInteger fiDrg = new DomainInteger();
	
	/** The fi med surg. */
	private DomainInteger fiMedSurg = new DomainInteger();
	
	/** The in grc. */
	private DomainInteger inGrc = new DomainInteger();
	
	/** The in mdc. */
	private DomainInteger inMdc = new DomainInteger();

	/** The in base drg. */
	private DomainInteger inBaseDrg = new DomainInteger();
	
	/** The in severity. */
	private DomainInteger inSeverity = new DomainInteger();
	
	/** The in drg. */
	private DomainInteger inDrg = new DomainInteger();
	
	/** The in med surg. */
	private DomainInteger inMedSurg = new DomainInteger();

	private DomainString optionFlagsUsed = new DomainString();

   /** The msdrg component cache. */
	private Map<MsdrgFactoryData, Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption>> msdrgComponentCache 
	   = new EnumMap<MsdrgFactoryData, Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption>>(
			MsdrgFactoryData.class);
	
	private Map<MsdrgFactoryData, Processable<gov.syreto.msdrg.model.transfer.MsdrgClaim, gov.syreto.msdrg.model.MsdrgOption, gov.syreto.msdrg.model.MsdrgRuntimeOption>> legacyMsdrgComponentCache 
	 = new EnumMap<MsdrgFactoryData, Processable<gov.syreto.msdrg.model.transfer.MsdrgClaim, gov.syreto.msdrg.model.MsdrgOption, gov.syreto.msdrg.model.MsdrgRuntimeOption>>(
			MsdrgFactoryData.class); 
	
	/**
	 * Instantiates a new guni grouper component.
	 * 
	 * @param guniDomainResources
	 *            the guni domain resources needed for running the guni grouper
	 */
	public GuniComponent(String[] guniDomainResources) {
		// Only this constructor creates the guni instance. An instance made with the no-argument
		// constructor has guni set to null, so processGuni fails with a NullPointerException and
		// only processMsdrg can be used.
		setGuni(guniDomainResources);
	}

	/**
	 * Instantiates a new guni grouper component.
	 */
	public GuniComponent() {
	}
	
	/**
	 * Process msdrg claim through Java based MS-DRG
	 * 
	 * @param claim The claim data
	 * @param runtimeOption The option data
	 * @return Grouper data
	 * @throws FoundationException When an error occur
	 */
	public GuniComponentResponseData processMsdrg(MsdrgClaim claim, MsdrgRuntimeOption runtimeOption) throws FoundationException {
		GuniComponentResponseData response = new GuniComponentResponseData();
		
		// GROUPER_VERSION must be set to an Integer and RUNTIME_OPTION_FLAGS to a RuntimeOptions
		// object. A missing or differently typed value fails at these casts.
		int grouperVersion = (Integer) runtimeOption.get(MsdrgOption.GROUPER_VERSION);
		RuntimeOptions runtimeOptions = (RuntimeOptions) runtimeOption.get(MsdrgOption.RUNTIME_OPTION_FLAGS);
		
		Patient patient = MsdrgClaimConverter.toPatient(claim, grouperVersion);
		
		MsdrgResourceConfiguration config = new MsdrgResourceConfiguration();
		config.setGrouperVersion(grouperVersion);
		config.setRuntimeOptions(runtimeOptions);
		
		MsdrgResource resource = new MsdrgResource();
		
		Patient resultingPatient;
		try {
			// Any failure from the Java grouper is wrapped in a FoundationException.
			resultingPatient = resource.execute(config, patient);
		} catch (Exception e) {
			throw new FoundationException(e);
		}
		
		
		MsdrgInputData input = claim.getInput();
		MsdrgOutputData output = new PatientBasedMsdrgOutputData(resultingPatient);
		GuniRecord guniRecord = new GuniRecord();
		
		// The dx count adds 1 only when a principal diagnosis is present. For example, a pdx plus
		// 3 sdx gives 4, and 3 sdx with no pdx gives 3.
		guniRecord.setNumOfPdxAndSdx((input.getPrincipalDiagnosisCode().isPresent() ? 1 : 0) + input.getSecondaryDiagnosisCodes().size());
		guniRecord.setNumOfSg(input.getProcedureCodes().size());

		if (output != null) {
			response.grouperFlags = output.getGrouperFlags().toString();
			response.grc = output.getFinalGrc().getGrouperReturnCode();
			response.fiMdc = (Integer) output.getFinalMdc().getValue();
			response.fiBaseDrg = (Integer) output.getFinalBaseDrg().getValue();
			response.fiSeverity = output.getFinalSeverity().getSeverityLevel();
			response.fiDrg = (Integer) output.getFinalDrg().getValue();
			response.fiMedSurg = output.getFinalMedSugType().getIntValue();
			response.inGrc = output.getInitialGrc().getGrouperReturnCode();
			response.inMdc = (Integer) output.getInitialMdc().getValue();
			response.inBaseDrg = (Integer) output.getInitialBaseDrg().getValue();
			response.inSeverity = output.getInitialSeverity().getSeverityLevel();
			response.inDrg = (Integer) output.getInitialDrg().getValue();
			response.inMedSurg = output.getInitialMedSugType().getIntValue();
			response.guniRecord = guniRecord;
			
			loadCodesToResponseData(input, output, response);
		}

		return response;
	}



	private void loadCodesToResponseData(MsdrgInputData input, MsdrgOutputData output, GuniComponentResponseData responseData) {

		String pdx = input.getPrincipalDiagnosisCode().isPresent() ? input.getPrincipalDiagnosisCode().get().getValue() : null;

		String pdxFlag = output.getPdxOutput().getLegacyFlagString();

		dxHacAssignment(responseData, pdx, pdxFlag);

		// Secondary dx outputs are matched to inputs by position, so the output list must have at
		// least as many entries as the input list.
		for (int i = 0; i < input.getSecondaryDiagnosisCodes().size(); i++) {
			String sdxCode = input.getSecondaryDiagnosisCodes().get(i).getValue();
			String sdxFlag = output.getSdxOutput().get(i).getLegacyFlagString();
			dxHacAssignment(responseData, sdxCode, sdxFlag);
		}

		for (int i = 0; i < input.getProcedureCodes().size(); i++) {
			String sgCode = input.getProcedureCodes().get(i).getValue();
			String sgFlag = output.getProcOutput().get(i).getLegacyFlagString();
			// Positions 6 to 10 of a procedure flag string hold its HAC values.
			responseData.addSgCodeAndFlags(sgCode, sgFlag, getHacValues(sgFlag, 6, 11));
		}
	}

	private void dxHacAssignment(GuniComponentResponseData responseData, String dxCode, String dxFlags) {
		
		// Positions 5 to 19 of a dx flag string hold the HAC values. A dx is counted as having one
		// HAC when that substring starts with "1" or "3". A dx flag shorter than 20 characters
		// gives null HAC values and a HAC count of 0.
		String dxHacValues = getHacValues(dxFlags, 5, 20);
		int hacSize = 0;
		if (dxHacValues != null && (dxHacValues.startsWith("1") || dxHacValues.startsWith("3"))) {
			hacSize = 1;
		}

		responseData.addDxCodeAndFlags(dxCode, dxFlags, dxHacValues, hacSize);
	}
	
	public GuniComponentResponseData processGuni(GuniRecord guniRecord) throws DomainException {
		GuniComponentResponseData response = new GuniComponentResponseData();
		runVariableInterface(response, guniRecord);
		response.grouperVersion = guniRecord.getGrouperVersion();
		response.grc = grc.getValue();
		response.fiMdc = fiMdc.getValue();
		response.fiBaseDrg = fiBaseDrg.getValue();
		response.fiSeverity = fiSeverity.getValue();
		response.fiDrg = fiDrg.getValue();
		response.fiMedSurg = fiMedSurg.getValue();
		response.inGrc = inGrc.getValue();
		response.inMdc = inMdc.getValue();
		response.inBaseDrg = inBaseDrg.getValue();
		response.inSeverity = inSeverity.getValue();
		response.inDrg = inDrg.getValue();
		response.inMedSurg = inMedSurg.getValue();
		response.guniRecord = guniRecord;

		// Reset the output result fields. They will be set to valid values when the next case is grouped.
		// This is to ensure output result fields are not inappropriately used to build the response for the next case
		// under an error condition.
		grc.reset();
		fiMdc.reset();
		fiBaseDrg.reset();
		fiSeverity.reset();
		fiDrg.reset();
		fiMedSurg.reset();
		inGrc.reset();
		inMdc.reset();
		inBaseDrg.reset();
		inSeverity.reset();
		inDrg.reset();
		inMedSurg.reset();

		optionFlagsUsed.reset();
		
		return response;
	}

	/**
	 * Run guni through variable interface for the specified version.
	 * 
	 * @param response
	 *            the response
	 * @param guniRecord
	 *            the guni record
	 */
	private void runVariableInterface(GuniComponentResponseData response, GuniRecord guniRecord) {

		// The ICD version is passed for both of the last two arguments.
		guni.guni_VarInitRecord(guniRecord.getCaseId(), guniRecord.getAgeInYears(), guniRecord.getSex(), guniRecord
				.getDischargeStatus(), guniRecord.getAgeDaysAdmit(), guniRecord.getAgeDaysDischarge(),
				guniRecord.getBirthWeightOption(), guniRecord.getBirthWeight(), guniRecord.getIcdVersion(),
				guniRecord.getIcdVersion());

		loadDxCodes(guniRecord);
		loadSgCodes(guniRecord);

		DomainString grouperFlags = new DomainString();

		// The grouper writes its final results into the shared DomainInteger fields, and then
		// guni_VarGetInitial fills the initial results. Both calls must run before processGuni
		// reads the fields.
		guni.guni_VarGroup(guniRecord.getGrouperFamily(), guniRecord.getGrouperVersion(), guniRecord.getOptionsFlags(),
				grc, fiMdc, fiBaseDrg, fiSeverity, fiDrg, fiMedSurg, grouperFlags, this.optionFlagsUsed);
		guni.guni_VarGetInitial(inGrc, inMdc, inBaseDrg, inSeverity, inDrg, inMedSurg);

		response.grouperFlags = grouperFlags.getValue();

		unloadDxCodes(response, guniRecord.getPdxAndSdxCodes());
		unloadSgCodes(response, guniRecord.getProcedures());

	}

	/**
	 * Unload SG codes.
	 * 
	 * @param response
	 *            the response
	 * @param procedures
	 *            the procedures
	 */
	private void unloadSgCodes(GuniComponentResponseData response, ArrayList<String> procedures) {

		DomainString flag = new DomainString();

		for (int i = 0; i < procedures.size(); i++) {
			guni.guni_VarUnloadSgResults(i, flag);
			int hacFlagStartIndex = 6;
			int hacFlagEndIndex = 11;
			String hacValues = getHacValues(flag.getValue(), hacFlagStartIndex, hacFlagEndIndex);
			response.addSgCodeAndFlags(procedures.get(i), flag.getValue(), hacValues);
		}
	}

	/**
	 * Unload DX codes.
	 * 
	 * @param response
	 *            the response
	 * @param diagnoses
	 *            the diagnoses
	 */
	private void unloadDxCodes(GuniComponentResponseData response, ArrayList<String> diagnoses) {

		DomainString flag = new DomainString();
		DomainInteger hacCount = new DomainInteger();

		// Loops from 1 to diagnoses.size() inclusive, so slot 0 (the admit diagnosis) is never
		// unloaded into the response.
		for (int i = 1; i <= diagnoses.size(); i++) {
			int zeroBaseArrayOffset = i - 1;

			guni.guni_VarUnloadDxResults(i, flag, hacCount);
			int hacFlagStartIndex = 5;
			int hacFlagEndIndex = 20;
			String hacValues = getHacValues(flag.getValue(), hacFlagStartIndex, hacFlagEndIndex);

			// The HAC count from the grouper is overwritten here: it becomes 1 when the HAC
			// substring starts with "1" or "3", otherwise 0. This matches dxHacAssignment for the
			// Java-based path.
			if (hacValues == null || (!hacValues.startsWith("1") && !hacValues.startsWith("3"))) {
				hacCount.setValue(0);
			} else {
				hacCount.setValue(1);
			}

			response.addDxCodeAndFlags(diagnoses.get(zeroBaseArrayOffset), flag.getValue(), hacValues, hacCount
					.getValue());
		}
	}

	/**
	 * Gets the hac values.
	 * 
	 * @param flag
	 *            the flag
	 * @param hacFlagStartIndex
	 *            the hac flag start index
	 * @param hacFlagEndIndex
	 *            the hac flag end index
	 * @return the hac values
	 */
	private String getHacValues(String flag, int hacFlagStartIndex, int hacFlagEndIndex) {
		String hacValues = null;

		try {
			hacValues = flag.substring(hacFlagStartIndex, hacFlagEndIndex);
		} catch (IndexOutOfBoundsException e) {
			hacValues = null;
		}

		return hacValues;
	}

	/**
	 * Load DX codes.
	 * 
	 * @param guniRecord
	 *            the guni record
	 */
	private void loadDxCodes(GuniRecord guniRecord) {

		guni.guni_VarLoadDxCode(0, guniRecord.getAdmitDiagnosis(), "");

		for (int i = 0; i < guniRecord.getPdxAndSdxCodes().size(); i++) {
			String code = guniRecord.getPdxAndSdxCodes().get(i);
			// When fewer POA flags than codes are supplied, the missing ones default to a single
			// space rather than failing on the index.
			Character poa = i < guniRecord.getPoaFlags().size() ? guniRecord.getPoaFlags().get(i) : Character.valueOf(' ');
			guni.guni_VarLoadDxCode(i + 1, code, poa.toString());
		}
	}

	/**
	 * Load SG codes.
	 * 
	 * @param guniRecord
	 *            the guni record
	 */
	private void loadSgCodes(GuniRecord guniRecord) {

		for (int i = 0; i < guniRecord.getProcedures().size(); i++) {
			// -9 is passed when no DAA value exists for the procedure, either because the flag
			// list is shorter or because the entry is empty. A non-empty entry must parse as an
			// integer after trimming, or a NumberFormatException escapes.
			int daa = -9;

			if (i < guniRecord.getDaaFlags().size()) {
				if (guniRecord.getDaaFlags().get(i).isEmpty()) {
					daa = -9;
				} else {
					daa = Integer.parseInt(guniRecord.getDaaFlags().get(i).trim());
				}
			}

			guni.guni_VarLoadSgCode(i, guniRecord.getProcedures().get(i), daa);
		}
	}

	/**
	 * Sets the guni.
	 * 
	 * @param domainResources
	 *            The domain resources
	 * @throws DomainException
	 *             the domain exception
	 */
	private void setGuni(String[] domainResources) throws DomainException {
		// The guni instance is built once per component from the given domain resources and reused
		// for every case.
		DomainEnvironment domainEnvironment = new DomainEnvironment(null);
		guni = new guni(domainEnvironment, domainResources);
	}
}
