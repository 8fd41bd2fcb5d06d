package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CmsDataMapper implements DataMapper{
	public static final String HAC_FLAG_STRING_ZEROS = "0000000000";
	//DIAGNOSIS RETURN FLAGS
	private final int mceDxInvalidDiagnosisCode = 0;
	private final int mceDxSexConflict = 1;
	private final int mceDxAgeConflict = 2;
	private final int mceDxQuestionableAdmission = 3;
	private final int mceDxManifestationCodeAsPdx = 4;
	private final int mceDxNonspecificPdx = 5;
	private final int mceDxEcodeAsPdx = 6;
	private final int mceDxUnacceptablePdx = 7;
	private final int mceDxDuplicatePdx = 8;
	private final int mceDxMedicareSecondaryPayer = 9;
	private final int mceDxRequiresSdx = 10;
	// 11 not used
	// 12 not used
	private final int mceDxWrongProcedurePerformed = 13;
	
	// PROCEDURE RETURN FLAGS
	private final int mceSgInvalidProcedureCode = 0;
	private final int mceSgSexConflict = 1;
	private final int mceSgNonspecificOrProcedure = 2;
	private final int mceSgOpenBiopsyCheck = 3;
	private final int mceSgNoncoveredProcedure = 4;
	private final int mceSgBilateralProcedure = 5;
	private final int mceSgLvrsLimitedCov = 6;
	private final int mceSgLungTransLimitedCov = 7;
	private final int mceSgComboHeartLungLimitedCov = 8;
	private final int mceSgHeartTransLimitedCov = 9;
	private final int mceSgImplantHeartAssitLimitedCov = 10;
	private final int mceSgIntenstineTransLimitedCov = 11;
	private final int mceSgLiverTransLimitedCov = 12;
	private final int mceSgKidneyTransLimitedCov = 13;
	private final int mceSgPancreasTransLimitedCov = 14;
	private final int mceSgArtificialHeartLimitedCov = 15;
	private final int mceSgLengthOfStayConflict = 16;
	private String productType;
	private String datePattern;
	private ImmutableMap<Integer, String> mceSgFlagPosToMsgMceReturnFlag;
	private ImmutableMap<Integer, String> mceDxFlagPosToMsgMceReturnFlag;
	private ImmutableMap<Character, String> guniSgHacFlagToMsgMceReturnFlag;
	
	
	public CmsDataMapper(){
		init();
	}
	
	public CmsDataMapper(String productType, String datePattern){
		this.productType = productType;
		this.datePattern = datePattern;
		init();
	}
	
	private void init() {
		
		/**
		 *  Builds an immutable map that maps the value returned by the firmware for 
		 *  an MCE Diagnosis Return Flag to the corresponding Return Value
		 */
		Hashtable<Integer, String> dxHashtable = new Hashtable<Integer,String>();
		dxHashtable.put(mceDxInvalidDiagnosisCode, "01");
		dxHashtable.put(mceDxSexConflict, "02");
		dxHashtable.put(mceDxDuplicatePdx, "03");
		dxHashtable.put(mceDxAgeConflict, "04");
		dxHashtable.put(mceDxEcodeAsPdx, "05");
		dxHashtable.put(mceDxNonspecificPdx, "06");
		dxHashtable.put(mceDxManifestationCodeAsPdx, "07"); 
		dxHashtable.put(mceDxQuestionableAdmission, "08");
		dxHashtable.put(mceDxUnacceptablePdx, "09");
		dxHashtable.put(mceDxRequiresSdx, "10");
		dxHashtable.put(mceDxMedicareSecondaryPayer, "13");
		dxHashtable.put(mceDxWrongProcedurePerformed, "19");
		// Diagnosis flag positions 11 and 12 have no entry, so mapping them returns "-1".
		mceDxFlagPosToMsgMceReturnFlag = ImmutableMap.copyOf(dxHashtable); 
		
		/**
		 * Builds an immutable map that maps the value returned by the firmware for 
		 * an MCE Procedure Return Flag to the corresponding Return Value 
		 * MAKE SURE THAT THE FIRMWARE RETURN FLAG IS CASTED TO AN INTEGER 
		 */
		Hashtable<Integer, String> sgHashtable = new Hashtable<Integer,String>();
		sgHashtable.put(mceSgInvalidProcedureCode, "01");
		sgHashtable.put(mceSgSexConflict, "02");
		sgHashtable.put(mceSgNonspecificOrProcedure, "21");
		sgHashtable.put(mceSgOpenBiopsyCheck, "22");
		sgHashtable.put(mceSgNoncoveredProcedure, "23");
		sgHashtable.put(mceSgBilateralProcedure, "24");
		sgHashtable.put(mceSgLvrsLimitedCov, "30");
		sgHashtable.put(mceSgLungTransLimitedCov, "31");
		sgHashtable.put(mceSgComboHeartLungLimitedCov, "32");
		sgHashtable.put(mceSgHeartTransLimitedCov, "33");
		sgHashtable.put(mceSgImplantHeartAssitLimitedCov, "34");
		sgHashtable.put(mceSgIntenstineTransLimitedCov, "35");
		sgHashtable.put(mceSgLiverTransLimitedCov, "36");
		sgHashtable.put(mceSgKidneyTransLimitedCov, "37");
		sgHashtable.put(mceSgPancreasTransLimitedCov, "38");
		sgHashtable.put(mceSgArtificialHeartLimitedCov, "39");
		sgHashtable.put(mceSgLengthOfStayConflict, "40");
		mceSgFlagPosToMsgMceReturnFlag = ImmutableMap.copyOf(sgHashtable);
		
		/**
		 * Builds an immutable map that maps the value returned by the firmware for 
		 * an GUNI HAC Flag to the corresponding Return Value 
		 */
		Hashtable<Character, String> sgHacHashtable = new Hashtable<Character,String>();
		sgHacHashtable.put('0', "00");
		sgHacHashtable.put('1', "08");
		sgHacHashtable.put('2', "10");
		sgHacHashtable.put('3', "11");
		sgHacHashtable.put('4', "12");
		sgHacHashtable.put('5', "13");
		sgHacHashtable.put('6', "14");
		// A blank HAC character maps to two spaces, which keeps the flag width at two characters.
		sgHacHashtable.put(' ', "  ");
		guniSgHacFlagToMsgMceReturnFlag = ImmutableMap.copyOf(sgHacHashtable);
		
	}

	/**
	 * This method maps data from a MsgMceInput object to a GuniRecord object.
	 * @param input - The input data for this MceRecord.
	 * @return GuniRecord
	 */
	@Override
	public GuniRecord mapInputToGuni(MsgMceInput input){
		GuniRecord guniRecord = new GuniRecord();
		
		guniRecord.setCaseId(input.getMedicalRecordNumber());
		guniRecord.setIcdVersion(getIcdVersion(input.getDischargeDate()));
		guniRecord.setGrouperFamily(getGrouperFamily());
		guniRecord.setGrouperVersion(getGrouperVersionFromDischargeDate(input.getDischargeDate()));
		guniRecord.setAdmitDiagnosis(input.getAdmitDiagnosis().getCodeValue());
		// Set integer values for the GuniRecord
		setGuniIntegerValues(input, guniRecord);
		
		// Ages in days and birth weight are always sent as -1.
		guniRecord.setAgeDaysAdmit(-1);
		guniRecord.setAgeDaysDischarge(-1);
		guniRecord.setBirthWeight(-1);
		guniRecord.setBirthWeightOption(-1);
		guniRecord.setPoaFlags((ArrayList<String>)getPoaFlags(input));
		guniRecord.setPdxAndSdxCodes((ArrayList<String>)getPdxAndSdxCodes(input));
		guniRecord.setNumOfPdxAndSdx(determineNumOfDxCodes(input));
		guniRecord.setProcedures((ArrayList<String>)getSgCodes(input));
 		// GUNI widths are fixed at 7, even for ICD-9 records, unlike the MCE record, which uses 5
 		// and 4.
 		guniRecord.setWidthOfDx(7);
		guniRecord.setWidthOfSg(7);
		// This section sets the option flag of the Guni record according to what has been chosen in the UI.
		if (input.getApplyHacLogic().equalsIgnoreCase("X")){
			// The options string differs only in its second character, chosen by the HAC logic
			// letter: "X" gives '1', "Z" gives '0', and anything else gives '3'. A null value
			// throws here.
			guniRecord.setOptionsFlags("A10200011000000000000");
		}
		else if (input.getApplyHacLogic().equalsIgnoreCase("Z")){
			guniRecord.setOptionsFlags("A00200011000000000000");
		}
		else{
			guniRecord.setOptionsFlags("A30200011000000000000");
		}
		// One "9999" DAA entry per procedure, so the DAA list length always equals the procedure
		// count.
		ArrayList<String> daaFlags = new ArrayList<String>();
		for (String code:guniRecord.getProcedures()){
			daaFlags.add("9999");
		}
		guniRecord.setDaaFlags(daaFlags);
		
		guniRecord.setRecordNumber(input.getRecordNumber());
		return guniRecord;
	}
	
	/**
	 * Used to determine the number of PDX and SDX codes that are
	 * present on the current record.
	 * 
	 * A PDX code is present if either the PDX code value or PDX POA 
	 * flag values are non-null and not empty.	 
	 * @param input  - MsgMce input data
	 * @return       - Number of PDX and SDX diagnosis codes.
	 */
	private int determineNumOfDxCodes(MsgMceInput input) {
		int numOfDxCodes = 0;
		
		if (input.getPrincipalDiagnosis() != null){
			// A diagnosis counts if either its code or its POA flag is non-blank, so a POA without
			// a code still adds to the count.
			if ((input.getPrincipalDiagnosis().getCodeValue() != null &&
					!Strings.isNullOrEmpty(input.getPrincipalDiagnosis()
							.getCodeValue().trim()))

					|| (input.getPrincipalDiagnosis()
							.getPresentOnAdmission() != null && !Strings
							.isNullOrEmpty(input.getPrincipalDiagnosis()
									.getPresentOnAdmission().trim()))) {
				numOfDxCodes++;
			}
		}
		
		for(DiagnosisCode code : input.getSecondaryDiagnoses()){
			if ((code.getCodeValue() != null && 
					!Strings.isNullOrEmpty(code.getCodeValue().trim()))
					||
					(code.getPresentOnAdmission() != null && 
						!Strings.isNullOrEmpty(code.getPresentOnAdmission().trim()))){
				numOfDxCodes++;
			}
		}
		
		return numOfDxCodes;
	}
	
	/**
	 * This method maps data from a MsgMceInput object to a MceRecord object.
	 * @param input - The input data for this MceRecord.
	 * @return MceRecord
	 */
	@Override
	public MceRecord mapInputToMce(MsgMceInput input){
		MceRecord mceRecord = new MceRecord();
		mceRecord.setUtfFormat("0");
		
		mceRecord.setCaseId(input.getMedicalRecordNumber());
		
		DateTime dischargeDateTime = null;
		
		try {
			// If the discharge date is empty, use the default effective date
			String dischargeDateInput = Strings.isNullOrEmpty(input.getDischargeDate().trim()) ? 
					MsgMcePresenter.DEFAULT_EFFECTIVE_DATE : input.getDischargeDate();
			dischargeDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(dischargeDateInput);
		} catch (IllegalArgumentException e) {
			MsgMceLogger.logErrorWithPatientName("Discharge date is invalid.");
			// When discharge date is out of bounds use this date.
			dischargeDateTime = MsgMcePresenter.defaultGrouperEffectiveDate;
		}

		// Joda "YYYY" is year-of-era, not week-year; for positive years it prints the same as
		// "yyyy". An example output is "20151001".
		DateTimeFormatter formatter = DateTimeFormat.forPattern("YYYYMMdd");
		
		// Dates outside the default grouper interval are replaced by the default effective date,
		// so the MCE record always carries a date the grouper accepts. The ICD version below still
		// comes from the raw input date, so the two can disagree.
		if(!MsgMcePresenter.defaultGrouperInterval.contains(dischargeDateTime)){
			mceRecord.setDischargeDate(formatter.print(MsgMcePresenter.defaultGrouperEffectiveDate));
		}
		else{
			mceRecord.setDischargeDate(formatter.print(dischargeDateTime));
		}
		
		mceRecord.setIcdVersionIndicator(getIcdVersion(input.getDischargeDate()));
		mceRecord.setAdmitDiagnosis(input.getAdmitDiagnosis().getCodeValue());
		
		int icd10Width = 7;
		int icd9DxWidth = 5;
		// The ICD indicator 0 means ICD-10, which uses 7-character codes for both diagnoses and
		// procedures. ICD-9 uses 5 for diagnoses and 4 for procedures.
		int codeWidth = (mceRecord.getIcdVersionIndicator() == 0) ? icd10Width : icd9DxWidth;
		mceRecord.setWidthOfDiagnosis(codeWidth);
		mceRecord.setDiagnoses(getPdxAndSdxCodes(input));
		
		mceRecord.setNumberOfDiagnsosis(determineNumOfDxCodes(input));
		
		int icd9SgWidth = 4;
		codeWidth = (mceRecord.getIcdVersionIndicator() == 0) ? icd10Width : icd9SgWidth;
		mceRecord.setWidthOfProcedures(codeWidth);
		mceRecord.setProcedures(getSgCodes(input));
		// Set integer values for the MceRecord
		setMceIntegerValues(input, mceRecord);
		
		String diagnosisSuppresionFlags = "00000000000000";
		mceRecord.setPrimaryDiagnosisSuppresionFlags(diagnosisSuppresionFlags);
		mceRecord.setSecondaryDiagnosisSupressionFlags(diagnosisSuppresionFlags);
		String procedureSuppressionFlags = "00000000000000000";
		mceRecord.setProcedureSupressionFlags(procedureSuppressionFlags);
		
		StringBuilder poaStringBuilder = new StringBuilder();
		for(String poa : getPoaFlags(input)){
			poaStringBuilder.append(poa);
		}
		mceRecord.setPresentOnAdmissionFlags(poaStringBuilder.toString());
		mceRecord.setOptionFlags("000000000");
		return mceRecord;
	}
	
	/**
	 * Helper method that converts a discharge status string into an integer
	 * representation. The string is truncated to two characters, then 
	 * converted to an integer.
	 * @param dischargeStatus  -  The String value to convert to an integer
	 * @return                 -  The integer representation of the discharge status
	 * @throws NumberFormatException
	 */
	private int getDischargeStatusFromString(String dischargeStatus) throws NumberFormatException {
		
		// Status values longer than two characters keep only their first two; for example "01A"
		// becomes "01", which is 1. Null or empty input reaches parseInt unchanged and throws
		// NumberFormatException, which the callers catch.
		if (!Strings.isNullOrEmpty(dischargeStatus)) {
			dischargeStatus = dischargeStatus.substring(0,
					Math.min(dischargeStatus.length(), 2));
		}
		return Integer.parseInt(dischargeStatus);

	}
	
	@Override
	public MsgMceOutput mapToOutput(GuniComponentResponseData guniComponentResponseData, MceComponentResponseData mceComponentResponseData){
		MsgMceOutput output = new MsgMceOutput();
		
		// Set version of grouper.
		output.setVersionUsed(String.valueOf(guniComponentResponseData.guniRecord.getGrouperVersion()));
		//UI: 3 digit numbers MsgMce: 3 MceRecord: >=3 Guni: Int
		output.setInitialDiagnosisRelatedGroup(Strings.padStart(String.valueOf(guniComponentResponseData.inDrg), 3, '0'));
		output.setInitialMedicalSurgicalIndicator(String.valueOf(guniComponentResponseData.inMedSurg));
		//UI: 2 or 6 digit numbers MsgMce: 2 MceRecord: >=2 Guni: Int
		output.setFinalMajorDiagnosticCategory(Strings.padStart(String.valueOf(guniComponentResponseData.fiMdc), 2, '0'));	
		//UI: 3 digit numbers MsgMce: 3 MceRecord: >=3 Guni: Int
		output.setFinalDiagnosisRelatedGroup(Strings.padStart(String.valueOf(guniComponentResponseData.fiDrg), 3, '0'));
		output.setFinalMedicalSurgicalIndicator(String.valueOf(guniComponentResponseData.fiMedSurg));
		// UI: String now everywhere, MsgMce: 2, MceRecord: String, but not for Dx/Sx or HAC, Guni: 00-08 or '  '
		String formattedDrgReturnCode = Strings.padStart(String.valueOf(guniComponentResponseData.grc), 2, '0');
		output.setDrgReturnCode(mapDrgReturnCode(formattedDrgReturnCode));
		output.setEditReturnCode(Strings.padStart(mceComponentResponseData.getEditFlag(), 4, '0'));
		
		output.setDiagnosisCodeCount(Strings.padStart(String.valueOf(guniComponentResponseData.guniRecord.getNumOfPdxAndSdx()), 2, '0'));
		output.setProcedureCodeCount(Strings.padStart(String.valueOf(guniComponentResponseData.guniRecord.getNumOfSg()), 2, '0'));	
		
		setDiagnosisReturnFlags(mceComponentResponseData,
				guniComponentResponseData, output);
		setProcedureReturnFlags(mceComponentResponseData,
				guniComponentResponseData, output);
		
		//Fetch baseDRG and severity codes separately and concatenate to get final codes as returned by tables used by grouper
		String initialBaseDrg = String.valueOf(guniComponentResponseData.inBaseDrg)+String.valueOf(guniComponentResponseData.inSeverity);
		String finalBaseDrg = String.valueOf(guniComponentResponseData.fiBaseDrg)+String.valueOf(guniComponentResponseData.fiSeverity);
		
		output.setInitialBaseDrg(Strings.padStart(initialBaseDrg, 4, '0'));
		output.setFinalBaseDrg(Strings.padStart(finalBaseDrg, 4, '0'));
		
		
		String grouperFlags = guniComponentResponseData.grouperFlags;
		int grouperFlagsFinalCcMccIndex = 2;
		int grouperFlagsInitialCcMccIndex = 5;
		
		// The grouperFlags string must hold at least 9 characters. Index 2 is the final CC/MCC
		// flag, index 5 is the initial flag, 6–7 are the unique HAC count, and 8 is the HAC
		// status.
		String finalDrgCcMcc = String.valueOf(grouperFlags.charAt(grouperFlagsFinalCcMccIndex));
		output.setFinalDrgCcMcc(mapDrgCcMccFlag(finalDrgCcMcc));
		
		
		String initialDrgCcMcc = String.valueOf(grouperFlags.charAt(grouperFlagsInitialCcMccIndex));
		
		output.setInitialDrgCcMcc(mapDrgCcMccFlag(initialDrgCcMcc));
		
		int grouperFlagsNumUniqueHacsIndex = 6;
		String numUniqueHacs = grouperFlags.substring(grouperFlagsNumUniqueHacsIndex,grouperFlagsNumUniqueHacsIndex+2);
		output.setNumOfUniqueHacsMet(Strings.padStart(numUniqueHacs, 2, '0'));
		
		int grouperFlagsHacStatusIndex = 8;
		String hacStatus = String.valueOf(grouperFlags.charAt(grouperFlagsHacStatusIndex));
		output.setHacStatus(hacStatus);
		
		return output;
	}
	
	/**
	 * Helper method to translate the values returned by the Groupers
	 * Return Code
	 * @param drgReturnCodeFromGuni    -  String value representing the return code from the guni grouper.
	 * @return                         -  MsgMce versions of the return code. 
	 */
	private String mapDrgReturnCode(String drgReturnCodeFromGuni) {
		String mappedDrgReturnCode;
		drgReturnCodeFromGuni = Strings.nullToEmpty(drgReturnCodeFromGuni);
		
		//Checks for MSG errors as 5XX - XXX. If error, returns a blank code
		if (drgReturnCodeFromGuni.length() >= 1 && drgReturnCodeFromGuni.charAt(0) == '5')
		{
			return "  ";
		}
		
		switch(drgReturnCodeFromGuni){

		//BAD_NEONATE_WEIGHT = "10";
		case "06":
			mappedDrgReturnCode = "10";
			break;
			
		//LOW_BIRTH_LENGTH_OF_STAY = "11";
		case "07":
			mappedDrgReturnCode = "11";
			break;
			
		//PGCB = "12";
		case "09":
			mappedDrgReturnCode = "12";
			break;
			
		//BAD_ADMIT_SOURCE = "13";
		case "10":
			mappedDrgReturnCode = "13";
			break;
			
		//HIGH_SURGICAL_INDICATOR = "14";
		case "11":
			mappedDrgReturnCode = "14";
			break;
			
		case "15":
			mappedDrgReturnCode = "18";
			break;
		default:
			mappedDrgReturnCode = drgReturnCodeFromGuni;
		}
		
		return mappedDrgReturnCode;
		
	}
	
	/**
	 * Helper method to map the GUNI to MsgMce DRG CC MCC flag values.
	 * @param drgCcMcc  -  String value representing the DRG CC MCC flag
	 * value from the GUNI grouper.
	 * @return          -  String value representing the MsgMce version
	 * of the DRG CC MCC value.
	 */
	private String mapDrgCcMccFlag(String drgCcMcc){
		// GUNI "5" is reported as "2"; all other CC/MCC values pass through unchanged.
		if (drgCcMcc.equals("5")){
			return "2";
		}
		return drgCcMcc;
	}
	
	/**
	 * Helper method to map an index value into a return flag
	 * value.
	 * @param dxFlagPos  -  Integer value representing position
	 * of a MCE DX return flag.
	 * @return           -  MsgMce version of the return flag.
	 */
	@Override
	public String mapMceDxFlagPosToMsgMceReturnFlag(int dxFlagPos){
		String msgmceReturnFlag;
		if(mceDxFlagPosToMsgMceReturnFlag.containsKey(dxFlagPos)){
			msgmceReturnFlag = mceDxFlagPosToMsgMceReturnFlag.get(dxFlagPos);
		}
		else{
			msgmceReturnFlag = "-1";
		}
		return msgmceReturnFlag;
	}
	
	/**
	 * Helper method to map an index value into a return flag value.
	 * @param sgFlagPos  -  Integer value representing the
	 * position of a MCE SG return flag
	 * @return           -  MsgMce version of the return code.
	 */
	@Override
	public String mapMceSgFlagPosToMsgMceReturnFlag(int sgFlagPos){
		String msgmceReturnFlag;
		if(mceSgFlagPosToMsgMceReturnFlag.containsKey(sgFlagPos)){
			msgmceReturnFlag = mceSgFlagPosToMsgMceReturnFlag.get(new Integer(sgFlagPos));
		}
		else{
			msgmceReturnFlag = "-1";
		}
		return msgmceReturnFlag;
	}
	
	/**
	 * Helper method to set the return flags for these DX codes 
	 * @param mceComponentResponseData
	 * @param guniComponentResponseData
	 * @param output
	 */
	private void setDiagnosisReturnFlags(MceComponentResponseData mceComponentResponseData, 
			GuniComponentResponseData guniComponentResponseData, MsgMceOutput output) {
		int guniAffectsDrg = 1;
		int guniFinalMccUsage = 2;
		int guniInitialMccUsage = 3;

		output.setAdmitDiagnosisCode(mceComponentResponseData.getAdmitDiagnosis());
		for (int i = 0; i < mceComponentResponseData.getOutputDiagnoses().size(); i++){
			DiagnosisCode mceDxCode = mceComponentResponseData.getOutputDiagnoses().get(i);
			// This assumes GUNI returned at least as many diagnoses as MCE, in the same order.
			// Otherwise get(i) throws IndexOutOfBoundsException.
			DiagnosisCode guniDxCode = guniComponentResponseData.getOutputDiagnoses().get(i);
			if (!guniDxCode.equals(mceDxCode)){
				// log that something is wrong
				
			}
			

			StringBuilder editFlagBuilder = new StringBuilder();

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxInvalidDiagnosisCode, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxInvalidDiagnosisCode));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxSexConflict, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxSexConflict));
			}

			if (checkCodeReturnFlagPredicate(mceDxCode, mceDxDuplicatePdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxDuplicatePdx));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxAgeConflict, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxAgeConflict));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxEcodeAsPdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxEcodeAsPdx));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxNonspecificPdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxNonspecificPdx));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxManifestationCodeAsPdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxManifestationCodeAsPdx));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxQuestionableAdmission, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxQuestionableAdmission));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxUnacceptablePdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxUnacceptablePdx));
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxRequiresSdx, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxRequiresSdx));
			}

			// The checks below read GUNI flags by position: 1 is the DRG effect, 2 is final MCC
			// usage and 3 is initial MCC usage, each compared against a single character code.
			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '5')){
				editFlagBuilder.append("11");
			}

			if(checkCodeReturnFlagPredicate(
					guniDxCode, guniAffectsDrg,'3')){
				editFlagBuilder.append("12");
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxMedicareSecondaryPayer, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxMedicareSecondaryPayer));
			}

			// The same output flag "14" is emitted here and again for final MCC usage '8', so two
			// different conditions can each add "14". The same applies to "11" from usage '5' and
			// '9'.
			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '1') &&
					checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '1')){
				editFlagBuilder.append("14");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniAffectsDrg, '2')){
				editFlagBuilder.append("15");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniAffectsDrg, '1')){
				editFlagBuilder.append("16");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '1') &&
					checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '0')){
				editFlagBuilder.append("17");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '5') &&
					checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '0')){
				editFlagBuilder.append("18");
			}

			if(checkCodeReturnFlagPredicate(mceDxCode, mceDxWrongProcedurePerformed, '1')){
				editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxWrongProcedurePerformed));
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '6')){
				editFlagBuilder.append("23");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '7')){
				editFlagBuilder.append("21");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '8')){
				editFlagBuilder.append("14");
			}

			if(checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '9')){
				editFlagBuilder.append("11");
			}

			// A diagnosis with any HAC appends "99" last, so it appears only if fewer than four
			// earlier flags were set.
			if(guniDxCode.getHacCount() > 0) {
				editFlagBuilder.append("99");
			}

			//Pads the editFlagBuilder with enough zeros until 
			//it contains at least 8 characters.
			int returnFlagsLength = 8;
			// Eight zeros are appended before truncating to 8 characters, so any flag list is
			// padded to exactly 8. Only the first four two-digit flags survive, in the order the
			// checks run. For example, flags "01" and "04" give "01040000". This order is
			// therefore the priority order; reordering the checks changes the output.
			editFlagBuilder.append(Strings.repeat("0", returnFlagsLength));

			DiagnosisCode outputCode = new DiagnosisCode();
			outputCode.setCodeValue(mceDxCode.getCodeValue());
			// in case the code value was blank but something in the editFlagBuilder, only take first 8 chars
			outputCode.setReturnFlags(editFlagBuilder.substring(0, 8));
			outputCode.setHacFlags(guniComponentResponseData.getOutputDiagnoses().get(i).getHacFlags());
			int principalDxIndex = 0;
			// The first MCE output diagnosis is always treated as principal, even if the input had
			// no principal diagnosis.
			if (i == principalDxIndex){
				outputCode.setPrincipalDiagnosis(true);
				output.setPrincipalDiagnosisCode(outputCode);
			} else {
				output.getSecondaryDiagnoses().add(outputCode);
			}
		}


	}
	
	/**
	 * Helper method to set return flags for procedures.
	 * @param mceComponentResponseData
	 * @param guniComponentResponseData
	 * @param output
	 */
	private void setProcedureReturnFlags(MceComponentResponseData mceComponentResponseData,
			GuniComponentResponseData guniComponentResponseData, MsgMceOutput output) {

		int guniAffectsDrg = 1;
		int guniProcedureIsOr = 2;

		for (int i = 0; i < mceComponentResponseData.getOutputProcedures().size(); i++){
			ProcedureCode mceSgCode = mceComponentResponseData.getOutputProcedures().get(i);
			ProcedureCode guniSgCode = guniComponentResponseData.getOutputProcedures().get(i);
			if (!guniSgCode.equals(mceSgCode)){
				// log that something is wrong
			}
			StringBuilder editFlagBuilder = new StringBuilder();

			if (checkCodeReturnFlagPredicate(mceSgCode, mceSgInvalidProcedureCode, '1')){
				editFlagBuilder.append("01");
			}

			if (checkCodeReturnFlagPredicate (mceSgCode, mceSgSexConflict, '1')){
				editFlagBuilder.append("02");
			}


			if (checkCodeReturnFlagPredicate( guniSgCode, guniAffectsDrg, '3')){
				editFlagBuilder.append("12");
			}

			if (checkCodeReturnFlagPredicate( guniSgCode, guniAffectsDrg, '2')){
				editFlagBuilder.append("15");
			}

			if (checkCodeReturnFlagPredicate( guniSgCode, guniAffectsDrg, '1')){
				editFlagBuilder.append("16");
			}

			if (checkCodeReturnFlagPredicate( guniSgCode, guniProcedureIsOr, '1')){
				editFlagBuilder.append("20");
			}

			if (checkCodeReturnFlagPredicate( mceSgCode, mceSgNonspecificOrProcedure, '1')){
				editFlagBuilder.append("21");
			}

			if (checkCodeReturnFlagPredicate( mceSgCode, mceSgOpenBiopsyCheck, '1')){
				editFlagBuilder.append("22");
			}

			if (checkCodeReturnFlagPredicate( mceSgCode, mceSgNoncoveredProcedure, '1')){
				editFlagBuilder.append("23");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgBilateralProcedure, '1')){
				editFlagBuilder.append("24");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgLvrsLimitedCov, '1')){
				editFlagBuilder.append("30");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgLungTransLimitedCov, '1')){
				editFlagBuilder.append("31");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgComboHeartLungLimitedCov, '1')){
				editFlagBuilder.append("32");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgHeartTransLimitedCov, '1')){
				editFlagBuilder.append("33");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgImplantHeartAssitLimitedCov, '1')){
				editFlagBuilder.append("34");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgIntenstineTransLimitedCov, '1')){
				editFlagBuilder.append("35");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgLiverTransLimitedCov, '1')){
				editFlagBuilder.append("36");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgKidneyTransLimitedCov, '1')){
				editFlagBuilder.append("37");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgPancreasTransLimitedCov, '1')){
				editFlagBuilder.append("38");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgArtificialHeartLimitedCov, '1')){
				editFlagBuilder.append("39");
			}

			if(checkCodeReturnFlagPredicate( mceSgCode, mceSgLengthOfStayConflict, '1')){
				editFlagBuilder.append("40");
			}
			//Pads the editFlagBuilder with enough zeros until 
			//it contains at least 8 characters.
			int returnFlagsLength = 8;
			// Same padding rule as for diagnoses: at most four two-digit procedure flags survive,
			// earlier checks taking priority.
			editFlagBuilder.append(Strings.repeat("0", returnFlagsLength));

			//Add the MsgMce Procedure to the MsgMce output data
			ProcedureCode outputCode = new ProcedureCode();
			outputCode.setCodeValue(mceSgCode.getCodeValue());
			outputCode.setReturnFlags(editFlagBuilder.substring(0, returnFlagsLength));
			StringBuilder sgHacFlagBuilder = mapProcedureHacFlags(guniSgCode);
			String hacFlags = sgHacFlagBuilder.toString();
			outputCode.setHacFlags(hacFlags);
			//Set the hacCount to 1 if the hacFlags are greater than "0000000000"
			outputCode.setHacCount(hacFlags.compareTo(HAC_FLAG_STRING_ZEROS) > 0 ? 1 : 0);
			output.getProcedureCodes().add(outputCode);
		}

	}

	/**
	 * Helper method to map the GUNI Procedure HAC flag to MsgMce HAC flags
	 * @param guniSgCode
	 * @return  -  StringBuilder containing the mapped HAC flags.
	 */
	private StringBuilder mapProcedureHacFlags(ProcedureCode guniSgCode) {
		StringBuilder sgHacFlagBuilder = new StringBuilder(10);
		// Each GUNI HAC character becomes a two-character MsgMce flag; for example "10" becomes
		// "0800". A null HAC flag string throws here.
		char[] sgHacFlags = guniSgCode.getHacFlags().toCharArray();
		for (char sgHacFlag : sgHacFlags) {
			if (guniSgHacFlagToMsgMceReturnFlag.containsKey(sgHacFlag)) {
				sgHacFlagBuilder.append(guniSgHacFlagToMsgMceReturnFlag
						.get(sgHacFlag));
			} else {
				// An unrecognised HAC character maps to two spaces, the same as ' ', which keeps
				// the output at two characters per input flag.
				sgHacFlagBuilder
						.append(guniSgHacFlagToMsgMceReturnFlag.get(' '));
			}
		}
		return sgHacFlagBuilder;
	}

	/**
	 * Helper method to return whether or not the return flag string has the
	 * value predicateValue at position position
	 * @param code            - Either a ProcedureCode or DiagnosisCode depending
	 *                        on which type is passed in.
	 * @param position        - The integer 0 based position in the return flag
	 *                        to check the predicate value
	 * @param predicateValue  - The character value to check on the return flag
	 * @return Boolean value indicating if the predicate holds or not.
	 */
	private boolean checkCodeReturnFlagPredicate(Code code, int position, char predicateValue){
		// Position is 0-based. The return-flag string must be longer than position, or charAt
		// throws StringIndexOutOfBoundsException. Diagnosis checks reach index 13 and procedure
		// checks reach index 16.
		return code.getReturnFlags().charAt(position) == predicateValue;
	}
	
	/**
	 * Sets the integer fields for the Guni Record. If some of 
	 * the fields are missing, they will use default values, instead
	 * of throwing errors.
	 * 
	 * @param input
	 * @param guniRecord
	 */
	private void setGuniIntegerValues(MsgMceInput input, GuniRecord guniRecord){
		
		// Default values for the guni record.
		int ageInYears = -1;
		int sex = -1;
		int dischargeStatus = -1;
		
		try{
			// A missing or non-numeric age keeps the -1 default and only logs. An out-of-range sex
			// is logged but still passed through.
			ageInYears = Integer.parseInt(input.getAge());
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Invalid age.");
		}
		
		try{
			sex = Integer.parseInt(input.getSex());
			// For both CMS and MSG sex must be between 0 and 2, otherwise it should
			// be flagged in an error log.
			if(sex < 0 || sex > 2){
				MsgMceLogger.logErrorWithPatientName("Invalid sex.");
			}
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Invalid sex.");
			
		}
		
		try{
			// Retrive the discharge status from a string.
			dischargeStatus = getDischargeStatusFromString(input.getDischargeStatus());
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Discharge status is invalid.");
		}
		
		guniRecord.setAgeInYears(ageInYears);
		guniRecord.setSex(sex);
		guniRecord.setDischargeStatus(dischargeStatus);
	}
	
	/**
	 * Sets the integer fields for the Mce Record. If some of 
	 * the fields are missing, they will use default values, instead
	 * of throwing errors.
	 * 
	 * @param input
	 * @param mceRecord
	 */
	private void setMceIntegerValues(MsgMceInput input, MceRecord mceRecord){
		
		// Setting the default values
		int ageInYears = -1;
		int sex = -1;
		int dischargeStatus = -1;
		int lengthOfStay = -1;
		
		try{
			ageInYears = Integer.parseInt(input.getAge());
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Invalid age.");
		}
		
		try{
			sex = Integer.parseInt(input.getSex());
			// For both CMS and MSG sex must be between 0 and 2, otherwise it should
			// be flagged in an error log.
			if(sex < 0 || sex > 2){
				MsgMceLogger.logErrorWithPatientName("Invalid sex.");
			}
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Invalid sex.");
		}
		
		try{
			dischargeStatus = getDischargeStatusFromString(input.getDischargeStatus());
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Discharge status is invalid.");
		}
		
		try{
			lengthOfStay = Integer.parseInt(input.getLengthOfStay());
		}
		catch(NumberFormatException e){
			MsgMceLogger.logErrorWithPatientName("Length of stay is invalid.");
		}
		
		mceRecord.setAgeInYears(ageInYears);
		mceRecord.setSex(sex);
		mceRecord.setDischargeStatus(dischargeStatus);
		mceRecord.setLengthOfStay(lengthOfStay);
	}
	
	/**
	 * Retrieves the surgical codes from the input object.
	 * 
	 * @param input - the Input object with all the input data.
	 * @return - a list that will contain all of the procedure codes.
	 */
	private List<String> getSgCodes(MsgMceInput input){
		List<String> sgCodes = new ArrayList<String>();
		if (input.getPrincipalProcedure() != null){
			sgCodes.add(input.getPrincipalProcedure().getCodeValue());
		}
		for(ProcedureCode sgCode : input.getSecondaryProcedures()){
			sgCodes.add(sgCode.getCodeValue());
		}
		return sgCodes;
	}
	
	/**
	 * Retrieve the present on admission codes.
	 * 
	 * @param input - the Input object with all the input data.
	 * @return - a list that will contain all of the POA Flags for this object.
	 */
	private List<String> getPoaFlags(MsgMceInput input){
		List<String> poaFlags = new ArrayList<String>();
		if (input.getPrincipalDiagnosis() != null){
			poaFlags.add(input.getPrincipalDiagnosis().getPresentOnAdmission());
		}
		for (DiagnosisCode code : input.getSecondaryDiagnoses()){
			// Secondary POA flags are taken only for diagnoses with a non-blank code, while the
			// principal POA is always taken. This list can therefore be shorter than the diagnosis
			// list, and it differs from the count rule above. A null secondary code value is
			// treated as blank.
			if (!Strings.isNullOrEmpty(Strings.nullToEmpty(code.codeValue).trim())){
				poaFlags.add(code.getPresentOnAdmission());
			}
		}
		return poaFlags;
	}
	
	/**
	 * Get the PDX and SDX codes from the input object.
	 * 
	 * @param input - the Input object with all the input data.
	 * @return list  
	 */
	private List<String> getPdxAndSdxCodes(MsgMceInput input){
		List<String> pdxAndSdxCodes = new ArrayList<String>();
		// Blank codes are kept, so list positions line up with input positions.
		if (input.getPrincipalDiagnosis() != null){
			pdxAndSdxCodes.add(input.getPrincipalDiagnosis().getCodeValue());
		}
		for (DiagnosisCode code : input.getSecondaryDiagnoses()){
			pdxAndSdxCodes.add(code.getCodeValue());
		}
		return pdxAndSdxCodes;
	}
	
	/**
	 * Method that returns the ICD Version. Returns 9 if the default grouper
	 * version ends with "A". Otherwise, if there is no discharge date it
	 * returns 0; if the discharge date is before the ICD-10 start date and
	 * within the default grouper interval it returns 9, otherwise 0.
	 * 
	 * @param dischargeDate
	 * @return
	 */
	private int getIcdVersion(String dischargeDate)
	{
		String defGrouperVers = (String) AppController.properties.get("DEFAULT_GROUPER_VERSION");
		// A default grouper version ending in "A" forces ICD-9 for every record, whatever the
		// discharge date. The property must exist, or endsWith throws a NullPointerException.
		if(defGrouperVers.endsWith("A")) {
			return 9;
		}
		
		int icdVersion = 0;

		// A blank discharge date yields ICD-10 (0). The date must not be null, or trim throws
		// before the check is reached.
		if (Strings.isNullOrEmpty(dischargeDate.trim())){
			return icdVersion;
		}

		try {
			// datePattern must be set; the no-arg constructor leaves it null, and forPattern then
			// throws. That exception lands in the generic catch below, so the method quietly
			// returns 0, meaning ICD-10.
			DateTime dischargeDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(dischargeDate);
			DateTime icd10StartDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(AppController.properties.getProperty("ICD_10_START_DATE"));
			
			// ICD-9 is chosen only when both conditions hold: the date is before the ICD-10 start
			// and inside the default grouper interval. A date outside the interval falls back to
			// ICD-10 even if it is early.
			if(dischargeDateTime.isBefore(icd10StartDateTime) && MsgMcePresenter.defaultGrouperInterval.contains(dischargeDateTime)){
				icdVersion = 9;
			}
			
		} catch (IllegalFieldValueException e) {
			// log/flag an error here
		}
		catch(Exception e)
		{
			// log/flag an error here
		}
		return icdVersion;
	}
	/**
	 * Gets the Grouper version associated with the discharge date.
	 * 	
	 * The Grouper version is returned as a String.  We change it to an integer.
	 * 
	 * @param dischargeDate String representing the discharge date.
	 * @return Integer representing the grouper version for the discharge date
	 * string passed in.
	 */
	private int getGrouperVersionFromDischargeDate(String dischargeDate) {
		LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(dischargeDate));
		DischargeStatusResponseData responseData = (DischargeStatusResponseData)task.call();
		
		// Every character except digits and '.' is stripped before parsing. A result that is empty
		// or contains a '.' makes parseInt throw.
		String grouperVersion = responseData.dischargeStatuses.grouperId.replaceAll("[^\\d.]", ""); 
		return Integer.parseInt(grouperVersion);
	}

	/**
	 * This method figures out what the grouper family should be set to based
	 * off the current product type.
	 * 
	 * @return - returns the number that corresponds to the family of grouper.
	 * Right now there are only 2 families of groupers, so if the product type
	 * is anything other than "CMS", then it will return the integer 
	 * representing the other grouper family.
	 */
	private int getGrouperFamily()
	{
		final int GROUPER_FAMILY_CMS = 1;
		final int GROUPER_FAMILY_OTHER = 2;
		// productType must be set before this is called; the no-arg constructor leaves it null, so
		// this line throws a NullPointerException. Any value other than "CMS" (case-insensitive)
		// selects family 2.
		int grouperFamily = productType.equalsIgnoreCase("CMS") ? GROUPER_FAMILY_CMS : GROUPER_FAMILY_OTHER;
		
		return grouperFamily;
	}
	
	@Override
	public String getDatePattern() {
		return datePattern;
	}
	
	@Override
	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}
	
	@Override
	public String getProductType() {
		return productType;
	}
	
	@Override
	public void setProductType(String productType) {
		this.productType = productType;
	}

}
