/*
 * Turns one MsgMceInput claim into three downstream request shapes: a GuniRecord, an MCE edit
 * record, and an MsdrgClaim with its runtime options. It then folds the GUNI and MCE results back
 * into a MsgMceOutput. Each mapInput method reads the input through shared helpers, and the age,
 * sex, discharge-status and length-of-stay parsers catch NumberFormatException, log it and fall
 * back to -1. init fills three immutable lookup tables that turn MCE flag positions and GUNI
 * procedure HAC characters into two-character output flags; mapToOutput uses them while walking
 * the MCE and GUNI result lists in parallel. datePattern and productType must be set, by the
 * two-argument constructor or the setters, before any date parsing or grouper-family choice
 * happens.
 */
package com.quaranix.his.msgmce.model;

import static com.quaranix.his.msgmce.MsgMceLogger.logErrorWithPatientName;
import static com.quaranix.his.msgmce.presenter.MsgMcePresenter.DEFAULT_EFFECTIVE_DATE;
import static com.quaranix.his.msgmce.presenter.MsgMcePresenter.defaultGrouperEffectiveDate;
import static com.quaranix.his.msgmce.presenter.MsgMcePresenter.defaultGrouperInterval;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.mapper.MsgmceDiagnosisFlag;
import com.quaranix.his.msgmce.model.mapper.MsgmceProcedureFlag;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;

import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.RuntimeOptions;
import gov.syreto.msdrg.model.v2.enumeration.MarkingLogicTieBreaker;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgAffectDrgOptionFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;
import gov.garvalio.editor.mce.model.MceDiagnosisCode;
import gov.garvalio.editor.mce.model.MceProcedureCode;
import gov.garvalio.editor.mce.transfer.MceRecord;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * This class contains methods that map the input to the expected format
 * for the MCE api calls and the GUNI api calls. It also returns an output containing the values
 * received from the methods of the api which then map back to what is expected by the client.
 */
public class CmsDataMapper implements DataMapper {

    /**
     * Ten '0' characters. setProcedureReturnFlags compares each mapped HAC string against it
     * lexicographically, so only a string that sorts above all zeros, such as one holding an "08",
     * counts as a HAC.
     */
    public static final String HAC_FLAG_STRING_ZEROS = "0000000000";
    /**
     * Character positions in an MCE diagnosis return-flag string. checkCodeReturnFlagPredicate
     * tests the character at a position for '1', and init maps each position to its two-character
     * MsgMce flag. The highest position used is 14, so diagnosis flag strings must be at least 15
     * characters long.
     */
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
    private final int mceDxWrongProcedurePerformed = 13;
    private final int mceDxUnspecified = 14;

    /**
     * Character positions in an MCE procedure return-flag string, tested the same way. Position 16
     * is the highest used, so procedure flag strings must be at least 17 characters long.
     */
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

    /**
     * Compared case-insensitively with "CMS" in getGrouperFamily. The no-arg constructor leaves it
     * null.
     */
    private String productType;

    /**
     * Pattern used to parse the discharge date and the ICD-10 start date.
     */
    private String datePattern;
    /**
     * Built once in init and never replaced. Lookups with no entry are handled by the callers:
     * "-1" for MCE positions, two spaces for HAC characters.
     */
    private ImmutableMap<Integer, String> mceSgFlagPosToMsgMceReturnFlag;
    private ImmutableMap<Integer, String> mceDxFlagPosToMsgMceReturnFlag;
    private ImmutableMap<Character, String> guniSgHacFlagToMsgMceReturnFlag;

    /**
     * Leaves productType and datePattern null, so the setters must run before mapInputToGuni or
     * mapInputToMce. Both of those parse dates with datePattern, and mapInputToGuni also reads
     * productType.
     */
    public CmsDataMapper() {
        init();
    }

    /**
     * Initializes the product type and the date pattern.
     * @param productType
     * @param datePattern
     */
    public CmsDataMapper(String productType, String datePattern) {
        this.productType = productType;
        this.datePattern = datePattern;
        init();
    }

    /**
     * Builds the maps for converting the Mce Return Flags and the GUNI procedure HAC flags
     * to the MsgMce Return Flags.
     */
    private void init() {
        // map the array indices of the MceEdit return codes to MsgMCE return flags so we can
        // copy the correct flags to the output message
        Map<Integer, String> dxHashtable = new Hashtable<Integer, String>();
        // The output codes do not follow position order: position 8 (duplicate PDX) gives "03"
        // while position 2 (age conflict) gives "04", so edit the pairs, not the sequence.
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
        dxHashtable.put(mceDxUnspecified, "20");
        mceDxFlagPosToMsgMceReturnFlag = ImmutableMap.copyOf(dxHashtable);

        // Procedure positions 0 to 16 each get an entry. The output codes jump from "02" to "21"
        // and from "24" to "30".
        Map<Integer, String> sgHashtable = new Hashtable<Integer, String>();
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

        // map the HAC flags returned by guni for procedures to MsgMCE flags
        Map<Character, String> sgHacHashtable = new Hashtable<Character, String>();
        // Each GUNI HAC character becomes two characters, so a procedure's HAC string doubles in
        // length. A blank becomes two spaces, and mapProcedureHacFlags uses that same value for
        // any character not listed here.
        sgHacHashtable.put('0', "00");
        sgHacHashtable.put('1', "08");
        sgHacHashtable.put('2', "10");
        sgHacHashtable.put('3', "11");
        sgHacHashtable.put('4', "12");
        sgHacHashtable.put('5', "13");
        sgHacHashtable.put('6', "14");
        sgHacHashtable.put(' ', "  ");
        guniSgHacFlagToMsgMceReturnFlag = ImmutableMap.copyOf(sgHacHashtable);
    }

    /**
     * Takes the input form and builds a guni record that is expected by the guni component.
     */
    @Override
    public GuniRecord mapInputToGuni(MsgMceInput input) {

        // The input's admit diagnosis and getApplyHacLogic must be non-null, since both are
        // dereferenced below.
        GuniRecord guniRecord = new GuniRecord();

        guniRecord.setCaseId(input.getMedicalRecordNumber());
        guniRecord.setIcdVersion(getIcdVersion(input.getDischargeDate()));
        guniRecord.setGrouperFamily(getGrouperFamily());

        // Runs a discharge-status lookup task synchronously to turn the date into the numeric
        // grouper version.
        guniRecord.setGrouperVersion(getGrouperVersionFromDischargeDate(input.getDischargeDate()));
        guniRecord.setAdmitDiagnosis(input.getAdmitDiagnosis().getCodeValue());

        setGuniIntegerValues(input, guniRecord);

        // Age in days, birth weight and the birth-weight option are -1 for every record. Only age
        // in years, sex and discharge status come from the input, via setGuniIntegerValues above.
        guniRecord.setAgeDaysAdmit(-1);
        guniRecord.setAgeDaysDischarge(-1);
        guniRecord.setBirthWeight(-1);
        guniRecord.setBirthWeightOption(-1);
        // The casts hold because getPoaFlags, getPdxAndSdxCodes and getSgCodes each build an
        // ArrayList. The code list keeps blank secondary codes while the POA list skips them. The
        // count set next includes any entry with a non-blank code or a non-space POA flag.
        guniRecord.setPoaFlags((ArrayList<Character>) getPoaFlags(input));
        guniRecord.setPdxAndSdxCodes((ArrayList<String>) getPdxAndSdxCodes(input));
        guniRecord.setNumOfPdxAndSdx(determineNumOfDxCodes(input));
        guniRecord.setProcedures((ArrayList<String>) getSgCodes(input));

        // diag width = 7 or 2
        //ICD-10 or  ICD-09
        guniRecord.setWidthOfDx(7);

        // proc width = 7 or 2
        //ICD-10 or ICD-09
        guniRecord.setWidthOfSg(7);

        // default is 'A'
        if (input.getApplyHacLogic().equalsIgnoreCase("X")) {
            //user has chosen to run as exempt
            guniRecord.setOptionsFlags("A10200011000000000000");
        } else if (input.getApplyHacLogic().equalsIgnoreCase("Z")) {
            //exempt is set to not exempt, so user has chosen to run as non-exempt
            guniRecord.setOptionsFlags("A00200011000000000000");
        } else {
            //user has chosen to run with the hospital exempt status unknown
            guniRecord.setOptionsFlags("A30200011000000000000");
        }

        // add daa flags -- always add '9999'
        ArrayList<String> daaFlags = new ArrayList<String>();
        // Adds one "9999" per procedure entry, blank entries included, because getSgCodes does not
        // filter. The DAA list therefore matches the procedure list in length; for example, a
        // principal plus two secondaries gives three entries.
        for (String ignored : guniRecord.getProcedures()) {
            daaFlags.add("9999");
        }
        guniRecord.setDaaFlags(daaFlags);
        guniRecord.setRecordNumber(input.getRecordNumber());
        return guniRecord;
    }

    @Override
    public MsdrgRuntimeOption getRuntimeOptionsFromInput(MsgMceInput input) {
        // Builds the options for the MS-DRG path. Only the exempt status depends on the input;
        // getApplyHacLogic must be non-null.
        RuntimeOptions options = new RuntimeOptions();

        if (input.getApplyHacLogic().equalsIgnoreCase("X")) {
            // user has chosen to run as exempt
            options.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.EXEMPT);

        } else if (input.getApplyHacLogic().equalsIgnoreCase("Z")) {
            // user has set exempt status as non-exempt
            options.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.NON_EXEMPT);
        } else {
            // user has chosen to run with the hospital exempt status unknown
            options.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.UNKNOWN);
        }

        // COMPUTE and CLINICAL_SIGNIFICANCE are set the same way for every claim.
        options.setComputeAffectDrg(MsdrgAffectDrgOptionFlag.COMPUTE);

        options.setMarkingLogicTieBreaker(MarkingLogicTieBreaker.CLINICAL_SIGNIFICANCE);

        MsdrgRuntimeOption runtimeOptions = new MsdrgRuntimeOption();
        // The options are wrapped in a map under RUNTIME_OPTION_FLAGS, the only entry put here.
        runtimeOptions.put(MsdrgOption.RUNTIME_OPTION_FLAGS, options);
        return runtimeOptions;
    }

    @Override
    public MsdrgClaim mapInputToMsdrgClaim(MsgMceInput input) {
        DiagnosisCode admitDx = input.getAdmitDiagnosis();
        final MsdrgInput.MsdrgInputBuilder msdrgInputBuilder = MsdrgInput.builder();

        MsdrgInputDxCode adx = null;
        // An admit diagnosis without a POA gets GfcPoa.INVALID. One with a POA uses
        // GfcPoa.fromChar with GfcPoa.E as the fallback, while principal and secondary codes fall
        // back to GfcPoa.INVALID. The admit code value must be non-null because it is trimmed.
        if (admitDx.getPresentOnAdmission() == null) {
            adx = new MsdrgInputDxCode(admitDx.getCodeValue().trim(), GfcPoa.INVALID);

        } else {
            adx = new MsdrgInputDxCode(admitDx.getCodeValue().trim(), GfcPoa.fromChar(admitDx.getPresentOnAdmission(), GfcPoa.E));

        }

        msdrgInputBuilder.withAdmissionDiagnosisCode(adx);

        setMsdrgInputIntegerValues(input, msdrgInputBuilder);

        // Age in days is fixed at -1 for admit and discharge. Age in years, sex and discharge
        // status were set by setMsdrgInputIntegerValues just above.
        msdrgInputBuilder.withAgeDaysAdmit(-1);
        msdrgInputBuilder.withAgeDaysDischarge(-1);

        setMsdrgInputDxCodes(input, msdrgInputBuilder);
        setMsdrgInputSgCodes(input, msdrgInputBuilder);

        MsdrgInput msdrgInput = msdrgInputBuilder.build();
        MsdrgClaim msdrgClaim = new MsdrgClaim(msdrgInput);

        return msdrgClaim;
    }

    /**
     * Maps all the PDX and SDX data for the claim.
     */
    private void setMsdrgInputDxCodes(MsgMceInput msgMceInput, final MsdrgInput.MsdrgInputBuilder msdrgInputBuilder) {
        DiagnosisCode pdx = msgMceInput.getPrincipalDiagnosis();

        // The principal diagnosis is set only when present and non-blank after trimming; otherwise
        // the builder gets no principal code.
        if (pdx != null && !pdx.getCodeValue().trim().isEmpty()) {

            msdrgInputBuilder.withPrincipalDiagnosisCode(new MsdrgInputDxCode(pdx.getCodeValue().trim(), GfcPoa.fromChar(pdx.getPresentOnAdmission(), GfcPoa.INVALID)));
        }

        List<MsdrgInputDxCode> listOfSdx = new ArrayList<MsdrgInputDxCode>();
        // Blank secondary codes are skipped, and the rest are trimmed and paired with their POA
        // flags. The codeValue field is read directly and trimmed, so it must be non-null.
        for (DiagnosisCode code : msgMceInput.getSecondaryDiagnoses()) {
            if (!(code.codeValue.trim()).isEmpty()) {
                listOfSdx.add(new MsdrgInputDxCode(code.codeValue.trim(), GfcPoa.fromChar(code.getPresentOnAdmission(), GfcPoa.INVALID)));
            }
        }

        msdrgInputBuilder.withSecondaryDiagnosisCodes(listOfSdx);
    }

    /**
     * Maps all of the SG data for the claim.
     */
    private void setMsdrgInputSgCodes(MsgMceInput msgMceInput, final MsdrgInput.MsdrgInputBuilder msdrgInputBuilder) {
        List<MsdrgInputPrCode> msdrgProcedureCodeList = new ArrayList<MsdrgInputPrCode>();

        // The principal procedure goes first when present and non-blank, then the secondaries in
        // input order, skipping blanks. Procedure codes are passed as given, not trimmed, unlike
        // the diagnosis codes.
        if (msgMceInput.getPrincipalProcedure() != null && !(msgMceInput.getPrincipalProcedure().getCodeValue().trim().isEmpty())) {
            msdrgProcedureCodeList.add(new MsdrgInputPrCode(msgMceInput.getPrincipalProcedure().getCodeValue()));
        }

        for (ProcedureCode sgCode : msgMceInput.getSecondaryProcedures()) {
            if (!(sgCode.getCodeValue().trim().isEmpty())) {
                msdrgProcedureCodeList.add(new MsdrgInputPrCode(sgCode.getCodeValue()));
            }
        }

        msdrgInputBuilder.withProcedureCodes(msdrgProcedureCodeList);
    }

    /**
     * Determines the number of dx codes that have a code value or a non-blank POA flag.
     */
    private int determineNumOfDxCodes(MsgMceInput input) {
        // Example: principal "A00", secondaries "B01", a blank code with POA 'Y', and a blank code
        // with POA ' ' give 1 + 2 = 3. Whitespace-only codes count as blank, and a POA of ' '
        // counts as absent.
        int numOfDxCodes = 0;
        int principalDxCount = 0;
        int secondaryDxCount = 0;

        if (input.getPrincipalDiagnosis() != null) {
            if ((input.getPrincipalDiagnosis().getCodeValue() != null && !com.google.common.base.Strings.isNullOrEmpty(input.getPrincipalDiagnosis().getCodeValue().trim()))
                    || (input.getPrincipalDiagnosis().getPresentOnAdmission() != null && input.getPrincipalDiagnosis().getPresentOnAdmission() != ' ')) {
                principalDxCount = 1;
            }
        }
        for (DiagnosisCode code : input.getSecondaryDiagnoses()) {
            if ((code.getCodeValue() != null && !com.google.common.base.Strings.isNullOrEmpty(code.getCodeValue().trim()))
                    || (code.getPresentOnAdmission() != null && code.getPresentOnAdmission() != ' ')) {
                secondaryDxCount++;
            }
        }

        numOfDxCodes = principalDxCount + secondaryDxCount;

        return numOfDxCodes;
    }

    /**
     * Takes the input form and builds a mce record that is expected by the mce component.
     */
    @Override
    public MceRecord mapInputToMce(MsgMceInput msgMCeInput) {
        DateTime dischargeDateTime;
        try {
            // The discharge date must be non-null. A blank date is replaced by
            // DEFAULT_EFFECTIVE_DATE before parsing with datePattern.
            String dischargeDateInput = Strings.isNullOrEmpty(msgMCeInput.getDischargeDate().trim()) ?
                    DEFAULT_EFFECTIVE_DATE : msgMCeInput.getDischargeDate();
            dischargeDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(dischargeDateInput);
        }
        catch (IllegalFieldValueException e) {
            // A field value out of range for the pattern is logged, and the default grouper
            // effective date is used instead.
            logErrorWithPatientName("Discharge date is invalid.");
            dischargeDateTime = defaultGrouperEffectiveDate;
        }

        // Prints as four-digit year, month, day. A parsed date outside defaultGrouperInterval is
        // replaced by defaultGrouperEffectiveDate. Example: with pattern MM/dd/yyyy, "03/15/2019"
        // inside the interval prints as "20190315".
        DateTimeFormatter formatter = DateTimeFormat.forPattern("YYYYMMdd");
        String dischargeDate;
        if (!defaultGrouperInterval.contains(dischargeDateTime))
            dischargeDate = formatter.print(defaultGrouperEffectiveDate);
        else
            dischargeDate = formatter.print(dischargeDateTime);

        // The ICD version comes from the raw input date, not from the substituted date above.
        int icdVersionIndicator = getIcdVersion(msgMCeInput.getDischargeDate());

        String admitDiagnosis = msgMCeInput.getAdmitDiagnosis().getCodeValue();

        List<String> listOfDiagnosis = getPdxAndSdxCodes(msgMCeInput);
        List<String> listOfProcedure = getSgCodes(msgMCeInput);

        StringBuilder poaStringBuilder = new StringBuilder();

        // Concatenates the POA characters in list order, principal first.
        for (Character poa : getPoaFlags(msgMCeInput)) {
            poaStringBuilder.append(poa);
        }

        MceRecord mceRecord =
                MceRecord.builder()
                        .withDischargeDate(dischargeDate)
                        .withIcdVersion(icdVersionIndicator)
                        .withAdmitDiagnosis(new MceDiagnosisCode(admitDiagnosis))
                        .withAgeYears(getAgeInYears(msgMCeInput))
                        .withSex(getSex(msgMCeInput))
                        .withDischargeStatus(getDischageStatus(msgMCeInput))
                        .withLengthOfStay(getLOS(msgMCeInput))
                        .build();

        // Index 0 is added as the principal even when blank after trimming. If the input has no
        // principal diagnosis, the first secondary code sits at index 0 and is added as principal.
        // Later blank codes are skipped.
        if (!listOfDiagnosis.isEmpty()) {
            // add pdx code first
            mceRecord.addCode(new MceDiagnosisCode(listOfDiagnosis.get(0).trim(), true));
            for (int i = 1; i < listOfDiagnosis.size(); i++) {
                if (!com.google.common.base.Strings.isNullOrEmpty(listOfDiagnosis.get(i).trim()))
                    mceRecord.addCode(new MceDiagnosisCode(listOfDiagnosis.get(i).trim(), false));
            }
        }

        // Procedure codes are trimmed, blank ones are skipped, and all are added after the
        // diagnoses.
        for (String pxCode : listOfProcedure) {
            if (!com.google.common.base.Strings.isNullOrEmpty(pxCode.trim()))
                mceRecord.addCode(new MceProcedureCode(pxCode.trim()));
        }

        return mceRecord;
    }

    /**
     * Example: "102 D" and "102" both cut to "10" and give 10, "3" gives 3. An empty or null value
     * reaches parseInt unchanged and throws NumberFormatException, which each caller catches,
     * leaving -1.
     */
    private int getDischargeStatusFromString(String dischargeStatus) {
        // Only the first 2 digits of the discharge status are used
        // so 102 D, 102 E, and 102 are all the same to MCE & GUNi
        if (!Strings.isNullOrEmpty(dischargeStatus))
            dischargeStatus = dischargeStatus.substring(0, Math.min(dischargeStatus.length(), 2));
        return Integer.parseInt(dischargeStatus);
    }

    /**
     * Maps the data from the two components to the output message.
     * @param guniComponentResponseData          - contains the data returned by the guni operation, mapped
     *                                           onto the output message sections related to guni
     * @param mceComponentResponseData           - contains the data returned by the mce edit operation, mapped
     *                                           onto the output message sections related to mce editing
     *
     * @param dischargeDate                      - the date the patient was discharged
     * @return - msgmce object that maps to the output schema, where the guni data and mce return flags
     * are mapped to the format expected in the MsgMce output message
     * @see MsgMceInput, MsgMceOutput for the input and output forms
     */

    @Override
    public MsgMceOutput mapToOutput(
            GuniComponentResponseData guniComponentResponseData,
            MceComponentResponseData mceComponentResponseData,
            String dischargeDate) {

        MsgMceOutput output = new MsgMceOutput();

        // Runs the discharge-status lookup again for the version shown in the output.
        output.setVersionUsed(String.valueOf(getGrouperVersionFromDischargeDate(dischargeDate)));
        // padStart only adds leading zeros and never shortens: inDrg 5 becomes "005", fiMdc 4
        // becomes "04".
        output.setInitialDiagnosisRelatedGroup(Strings.padStart(String.valueOf(guniComponentResponseData.inDrg), 3, '0'));
        output.setInitialMedicalSurgicalIndicator(String.valueOf(guniComponentResponseData.inMedSurg));
        output.setFinalMajorDiagnosticCategory(Strings.padStart(String.valueOf(guniComponentResponseData.fiMdc), 2, '0'));
        output.setFinalDiagnosisRelatedGroup(Strings.padStart(String.valueOf(guniComponentResponseData.fiDrg), 3, '0'));
        output.setFinalMedicalSurgicalIndicator(String.valueOf(guniComponentResponseData.fiMedSurg));
        // The return code is padded before mapping so a single-digit code such as 6 becomes "06"
        // and matches the switch cases in mapDrgReturnCode.
        String formattedDrgReturnCode = Strings.padStart(String.valueOf(guniComponentResponseData.grc), 2, '0');
        output.setDrgReturnCode(mapDrgReturnCode(formattedDrgReturnCode));
        output.setEditReturnCode(Strings.padStart(mceComponentResponseData.getEditFlag(), 4, '0'));
        // Both counts come from the GuniRecord attached to the response, not from the output lists
        // built below.
        output.setDiagnosisCodeCount(Strings.padStart(String.valueOf(guniComponentResponseData.guniRecord.getNumOfPdxAndSdx()), 2, '0'));
        output.setProcedureCodeCount(Strings.padStart(String.valueOf(guniComponentResponseData.guniRecord.getNumOfSg()), 2, '0'));

        // Diagnosis flags are set before procedure flags; each adds its own entries to the
        // output's lists.
        setDiagnosisReturnFlags(mceComponentResponseData, guniComponentResponseData, output);
        setProcedureReturnFlags(mceComponentResponseData, guniComponentResponseData, output);

        // Base DRG and severity are joined as text before padding: 19 and 2 give "192", then
        // "0192".
        String initialBaseDrg =
                String.valueOf(guniComponentResponseData.inBaseDrg) +
                        String.valueOf(guniComponentResponseData.inSeverity);
        String finalBaseDrg =
                String.valueOf(guniComponentResponseData.fiBaseDrg) +
                        String.valueOf(guniComponentResponseData.fiSeverity);

        output.setInitialBaseDrg(Strings.padStart(initialBaseDrg, 4, '0'));
        output.setFinalBaseDrg(Strings.padStart(finalBaseDrg, 4, '0'));

        // grouperFlags must be at least 9 characters long. Positions 2 and 5 hold the final and
        // initial CC/MCC flags, positions 6 and 7 the count of unique HACs, and position 8 the HAC
        // status.
        String grouperFlags = guniComponentResponseData.grouperFlags;

        int grouperFlagsFinalCcMccIndex = 2;
        int grouperFlagsInitialCcMccIndex = 5;
        String finalDrgCcMcc = String.valueOf(grouperFlags.charAt(grouperFlagsFinalCcMccIndex));
        output.setFinalDrgCcMcc(mapDrgCcMccFlag(finalDrgCcMcc));

        String initialDrgCcMcc = String.valueOf(grouperFlags.charAt(grouperFlagsInitialCcMccIndex));
        output.setInitialDrgCcMcc(mapDrgCcMccFlag(initialDrgCcMcc));

        int grouperFlagsNumUniqueHacsIndex = 6;
        String numUniqueHacs = grouperFlags.substring(grouperFlagsNumUniqueHacsIndex, grouperFlagsNumUniqueHacsIndex + 2);
        output.setNumOfUniqueHacsMet(Strings.padStart(numUniqueHacs, 2, '0'));

        int grouperFlagsHacStatusIndex = 8;
        String hacStatus = String.valueOf(grouperFlags.charAt(grouperFlagsHacStatusIndex));
        output.setHacStatus(hacStatus);

        return output;
    }

    private String mapDrgReturnCode(String drgReturnCodeFromGuni) {
        // A null code becomes empty and passes through the default branch as "". Any code starting
        // with '5', such as "50", becomes two spaces. The six listed codes are renumbered, for
        // example "06" to "10" and "15" to "18"; all others, such as "00", pass through unchanged.
        drgReturnCodeFromGuni = Strings.nullToEmpty(drgReturnCodeFromGuni);
        if (!drgReturnCodeFromGuni.isEmpty() && drgReturnCodeFromGuni.charAt(0) == '5')
            return "  ";
        else {
            switch (drgReturnCodeFromGuni) {
                case "06":
                    return "10";
                case "07":
                    return "11";
                case "09":
                    return "12";
                case "10":
                    return "13";
                case "11":
                    return "14";
                case "15":
                    return "18";
                default:
                    return drgReturnCodeFromGuni;
            }
        }

    }

    /**
     * Only "5" changes, becoming "2"; every other single-character flag is returned unchanged.
     */
    private String mapDrgCcMccFlag(String drgCcMcc) {
        if (drgCcMcc.equals("5"))
            return "2";
        else
            return drgCcMcc;
    }

    @Override
    public String mapMceDxFlagPosToMsgMceReturnFlag(int dxFlagPos) {
        // Positions with no entry give "-1"; for example, diagnosis position 11 is not mapped.
        return mceDxFlagPosToMsgMceReturnFlag.getOrDefault(dxFlagPos, "-1");
    }

    @Override
    public String mapMceSgFlagPosToMsgMceReturnFlag(int sgFlagPos) {
        // Same rule for procedures. Positions 0 to 16 are all mapped, so "-1" appears only outside
        // that range.
        return mceSgFlagPosToMsgMceReturnFlag.containsKey(sgFlagPos)
                ? mceSgFlagPosToMsgMceReturnFlag.get(new Integer(sgFlagPos))
                : "-1";
    }

    /**
     * Takes the responses from both mce and guni and puts the appropriate data in the output form
     */
    private void setDiagnosisReturnFlags(MceComponentResponseData mceComponentResponseData, GuniComponentResponseData guniComponentResponseData, MsgMceOutput output) {
        // GUNI diagnosis flag positions: position 1 shows which DRG the code affected ('1'
        // initial, '2' final, '3' both); positions 2 and 3 hold final and initial MCC/CC usage.
        int guniAffectsDrg = 1;
        int guniFinalMccUsage = 2;
        int guniInitialMccUsage = 3;

        output.setAdmitDiagnosisCode(mceComponentResponseData.getAdmitDiagnosis());

        // Walks the MCE list by index and reads the GUNI entry at the same index. The GUNI list
        // must therefore be at least as long and in the same order. Index 0 becomes the principal
        // diagnosis.
        for (int i = 0; i < mceComponentResponseData.getOutputDiagnoses().size(); i++) {
            DiagnosisCode mceDxCode = mceComponentResponseData.getOutputDiagnoses().get(i);
            DiagnosisCode guniDxCode = guniComponentResponseData.getOutputDiagnoses().get(i);

            StringBuilder editFlagBuilder = new StringBuilder();

            // The order of these checks sets priority. Flags are appended in this order and only
            // the first eight characters survive. Example: an invalid code plus a sex conflict
            // gives "0102", which is padded to "01020000".
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxInvalidDiagnosisCode, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxInvalidDiagnosisCode));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxSexConflict, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxSexConflict));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxDuplicatePdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxDuplicatePdx));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxAgeConflict, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxAgeConflict));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxEcodeAsPdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxEcodeAsPdx));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxNonspecificPdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxNonspecificPdx));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxManifestationCodeAsPdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxManifestationCodeAsPdx));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxQuestionableAdmission, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxQuestionableAdmission));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxUnacceptablePdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxUnacceptablePdx));

            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxRequiresSdx, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxRequiresSdx));
            // Final usage '5' adds the CC flag here, ahead of the secondary-payer flag. Final
            // usage '9' adds the same CC flag near the end, so placement depends on which value
            // GUNI returns.
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '5')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_CC.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniAffectsDrg, '3')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_AFFECTED_BOTH_INITIAL_AND_FINAL_DRG.getValue());
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxMedicareSecondaryPayer, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxMedicareSecondaryPayer));
            // The MCC flag here needs '1' in both final and initial usage. Final usage '8' alone
            // adds the MCC flag further down.
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '1') && checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '1')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_MCC.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniAffectsDrg, '2')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_AFFECTED_FINAL_DRG_ONLY.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniAffectsDrg, '1')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_AFFECTED_INITIAL_DRG_ONLY.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '1') && checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '0'))
                editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_MCC_FOR_INITIAL_DRG_NON_CC_FOR_FINAL_DRG.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniInitialMccUsage, '5') && checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '0'))
                editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_CC_FOR_INITIAL_DRG_NON_CC_FOR_FINAL_DRG.getValue());
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxWrongProcedurePerformed, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxWrongProcedurePerformed));
            if (checkCodeReturnFlagPredicate(mceDxCode, mceDxUnspecified, '1')) editFlagBuilder.append(mapMceDxFlagPosToMsgMceReturnFlag(mceDxUnspecified));
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '2')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_MCC_BUT_EXCLUDED_BY_DRG.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '3')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_CC_BUT_EXCLUDED_BY_DRG.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '6'))
                editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_MCC_BUT_NOT_CONSIDERED_DUE_TO_PDX_SDX_EXCLUSION.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '7'))
                editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_CC_BUT_NOT_CONSIDERED_DUE_TO_PDX_SDX_EXCLUSION.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '8')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_MCC.getValue());
            if (checkCodeReturnFlagPredicate(guniDxCode, guniFinalMccUsage, '9')) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_CC.getValue());
            // Any HAC count above zero adds the HAC flag. As the last check, it is the first to be
            // cut off when earlier flags fill eight characters.
            if (guniDxCode.getHacCount() > 0) editFlagBuilder.append(MsgmceDiagnosisFlag.DIAGNOSIS_IS_HAC.getValue());

            int returnFlagsLength = 8;
            // Appending eight zeros and then taking eight characters pads short results with zeros
            // and truncates long ones. No flags gives "00000000".
            editFlagBuilder.append(Strings.repeat("0", returnFlagsLength));

            DiagnosisCode outputCode = new DiagnosisCode();
            outputCode.setCodeValue(mceDxCode.getCodeValue());
            outputCode.setReturnFlags(editFlagBuilder.substring(0, 8));
            // Diagnosis HAC flags are copied unchanged from GUNI, whereas procedure HAC flags are
            // translated through mapProcedureHacFlags.
            outputCode.setHacFlags(guniComponentResponseData.getOutputDiagnoses().get(i).getHacFlags());

            int principalDxIndex = 0;
            if (i == principalDxIndex) {
                outputCode.setPrincipalDiagnosis(true);
                output.setPrincipalDiagnosisCode(outputCode);
            } else
                output.getSecondaryDiagnoses().add(outputCode);
        }
    }

    /**
     * Just like the setDiagnosisReturnFlags this method maps the data coming back from mce and guni and puts it in
     * the output form.
     */
    private void setProcedureReturnFlags(MceComponentResponseData mceComponentResponseData, GuniComponentResponseData guniComponentResponseData, MsgMceOutput output) {
        // GUNI procedure flag positions: position 1 shows the affected DRG ('1', '2', '3');
        // position 2 is '1' for an OR procedure.
        int guniAffectsDrg = 1;
        int guniProcedureIsOr = 2;

        // Walks the lists in parallel as for diagnoses, so the GUNI procedure list must be at
        // least as long as the MCE list.
        for (int i = 0; i < mceComponentResponseData.getOutputProcedures().size(); i++) {
            ProcedureCode mceSgCode = mceComponentResponseData.getOutputProcedures().get(i);
            ProcedureCode guniSgCode = guniComponentResponseData.getOutputProcedures().get(i);

            StringBuilder editFlagBuilder = new StringBuilder();

            // Procedure flags use MsgmceProcedureFlag values directly rather than
            // mapMceSgFlagPosToMsgMceReturnFlag. Check order again decides which flags survive the
            // eight-character cut.
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgInvalidProcedureCode, '1')) editFlagBuilder.append(MsgmceProcedureFlag.INVALID_PROCEDURE_CODE.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgSexConflict, '1')) editFlagBuilder.append(MsgmceProcedureFlag.SEX_CONFLICT.getValue());

            if (checkCodeReturnFlagPredicate(guniSgCode, guniAffectsDrg, '3')) editFlagBuilder.append(MsgmceProcedureFlag.PROCEDURE_AFFECTED_BOTH_INITIAL_AND_FINAL_DRG.getValue());
            if (checkCodeReturnFlagPredicate(guniSgCode, guniAffectsDrg, '2')) editFlagBuilder.append(MsgmceProcedureFlag.PROCEDURE_AFFECTED_FINAL_DRG_ONLY.getValue());
            if (checkCodeReturnFlagPredicate(guniSgCode, guniAffectsDrg, '1')) editFlagBuilder.append(MsgmceProcedureFlag.PROCEDURE_AFFECTED_INITIAL_DRG_ONLY.getValue());
            if (checkCodeReturnFlagPredicate(guniSgCode, guniProcedureIsOr, '1')) editFlagBuilder.append(MsgmceProcedureFlag.PROCEDURE_IS_AN_OR_PROCEDURE.getValue());

            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgNonspecificOrProcedure, '1')) editFlagBuilder.append(MsgmceProcedureFlag.NON_SPECIFIC_OR_PROCEDURE.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgOpenBiopsyCheck, '1')) editFlagBuilder.append(MsgmceProcedureFlag.OPEN_BIOPSY_CHECK.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgNoncoveredProcedure, '1')) editFlagBuilder.append(MsgmceProcedureFlag.NON_COVERED_PROCEDURE.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgBilateralProcedure, '1')) editFlagBuilder.append(MsgmceProcedureFlag.BILATERAL_PROCEDURE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgLvrsLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.LIMITED_COVERAGE_ICD10.getValue());

            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgLungTransLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.LUNG_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgComboHeartLungLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.COMBO_HEART_LUNG_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgHeartTransLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.HEART_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgImplantHeartAssitLimitedCov, '1'))
                editFlagBuilder.append(MsgmceProcedureFlag.IMPLANTABLE_HEART_ASSIST_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgIntenstineTransLimitedCov, '1'))
                editFlagBuilder.append(MsgmceProcedureFlag.INTEST_MULTI_VISCERAL_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgLiverTransLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.LIVER_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgKidneyTransLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.KIDNEY_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgPancreasTransLimitedCov, '1')) editFlagBuilder.append(MsgmceProcedureFlag.PANCREAS_TRANSPLANT_LIMITED_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgArtificialHeartLimitedCov, '1'))
                editFlagBuilder.append(MsgmceProcedureFlag.ARTIFICIAL_HEART_TRANSPLANT_LIMIT_COVERAGE_ICD9.getValue());
            if (checkCodeReturnFlagPredicate(mceSgCode, mceSgLengthOfStayConflict, '1')) editFlagBuilder.append(MsgmceProcedureFlag.PROCEDURE_INCONSISTENT_WITH_LOS.getValue());

            int returnFlagsLength = 8;
            editFlagBuilder.append(Strings.repeat("0", returnFlagsLength));

            ProcedureCode outputCode = new ProcedureCode();
            outputCode.setCodeValue(mceSgCode.getCodeValue());
            outputCode.setReturnFlags(editFlagBuilder.substring(0, returnFlagsLength));

            StringBuilder sgHacFlagBuilder = mapProcedureHacFlags(guniSgCode);
            String hacFlags = sgHacFlagBuilder.toString();
            outputCode.setHacFlags(hacFlags);
            // The comparison is lexicographic. GUNI "00000" maps to "0000000000", which is equal,
            // so the count is 0. "01000" maps to "0008000000", which is greater, so the count is
            // 1. A leading blank maps to spaces, which sort below '0', so the count is 0.
            outputCode.setHacCount((hacFlags.compareTo(HAC_FLAG_STRING_ZEROS) > 0) ? 1 : 0);

            output.getProcedureCodes().add(outputCode);
        }
    }

    /**
     * Example: GUNI "01 9" gives "00", "08", "  ", then two spaces for the unlisted '9', producing
     * "0008    ". The builder grows past its initial capacity of 10 when needed.
     */
    private StringBuilder mapProcedureHacFlags(ProcedureCode guniSgCode) {
        StringBuilder sgHacFlagBuilder = new StringBuilder(10);
        char[] sgHacFlags = guniSgCode.getHacFlags().toCharArray();
        for (char sgHacFlag : sgHacFlags) {
            if (guniSgHacFlagToMsgMceReturnFlag.containsKey(sgHacFlag))
                sgHacFlagBuilder.append(guniSgHacFlagToMsgMceReturnFlag.get(sgHacFlag));
            else
                sgHacFlagBuilder.append(guniSgHacFlagToMsgMceReturnFlag.get(' '));
        }

        return sgHacFlagBuilder;
    }

    /**
     * Checks if the codes returned from mce and guni have a return flag
     */
    private boolean checkCodeReturnFlagPredicate(Code code, int flagIndex, char predicate) {
        // getReturnFlags must be non-null and longer than flagIndex, or charAt throws
        // StringIndexOutOfBoundsException instead of returning false.
        return code.getReturnFlags().charAt(flagIndex) == predicate;
    }

    /**
     * Each field is parsed on its own, so one bad value is logged and left at -1 without blocking
     * the others. A sex outside 0 to 2 is logged but kept; "5" stores 5.
     */
    private void setGuniIntegerValues(MsgMceInput input, GuniRecord guniRecord) {

        int ageInYears = -1;
        int sex = -1;
        int dischargeStatus = -1;

        try {
            ageInYears = Integer.parseInt(input.getAge());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid age.");
        }

        try {
            sex = Integer.parseInt(input.getSex());
            if (!(sex >= 0 && sex <= 2))
                logErrorWithPatientName("Invalid sex.");
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid sex.");
        }

        try {
            dischargeStatus = getDischargeStatusFromString(input.getDischargeStatus());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Discharge status is invalid.");
        }

        guniRecord.setAgeInYears(ageInYears);
        guniRecord.setSex(sex);
        guniRecord.setDischargeStatus(dischargeStatus);
    }

    /**
     * Sets the gender, age in years and discharge status to the msdrg input model object.
     */
    private void setMsdrgInputIntegerValues(MsgMceInput input, final MsdrgInput.MsdrgInputBuilder msdrgInputBuilder) {
        // Only 1 and 2 become MALE and FEMALE. Any other number, including 0 (which the GUNI path
        // accepts), is logged and stays UNKNOWN. A failed discharge status reaches getEnumFromInt
        // as -1.
        int ageInYears = -1;
        MsdrgSex msdrgSex = MsdrgSex.UNKNOWN;
        int dischargeStatus = -1;

        try {
            ageInYears = Integer.parseInt(input.getAge());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid age.");
        }

        try {
            int sex = Integer.parseInt(input.getSex());
            if (sex == 1)
                msdrgSex = MsdrgSex.MALE;
            else if (sex == 2)
                msdrgSex = MsdrgSex.FEMALE;
            else
                logErrorWithPatientName("Invalid sex.");
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid sex.");
        }

        try {
            dischargeStatus = getDischargeStatusFromString(input.getDischargeStatus());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Discharge status is invalid.");
        }

        msdrgInputBuilder.withAgeInYears(ageInYears);
        msdrgInputBuilder.withSex(msdrgSex);
        msdrgInputBuilder.withDischargeStatus(MsdrgDischargeStatus.getEnumFromInt(dischargeStatus));

    }

    /**
     * Any integer text passes, including negatives; only non-numeric text is logged and yields -1.
     */
    private int getAgeInYears(MsgMceInput input) {
        int ageInYears = -1;
        try {
            ageInYears = Integer.parseInt(input.getAge());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid age.");
        }
        return ageInYears;
    }

    /**
     * Same rule as the GUNI path: values 0 to 2 pass silently, others are logged but still
     * returned.
     */
    private int getSex(MsgMceInput input) {
        int sex = -1;
        try {
            sex = Integer.parseInt(input.getSex());
            if (!(sex >= 0 && sex <= 2))
                logErrorWithPatientName("Invalid sex.");
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Invalid sex.");
        }

        return sex;
    }

    /**
     * Delegates to getDischargeStatusFromString, so "102 D" yields 10 and a blank or non-numeric
     * status yields -1.
     */
    private int getDischageStatus(MsgMceInput input) {
        int dischargeStatus = -1;
        try {
            dischargeStatus = getDischargeStatusFromString(input.getDischargeStatus());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Discharge status is invalid.");
        }
        return dischargeStatus;
    }

    /**
     * Non-numeric or null length of stay gives -1 after logging; any integer, including negatives,
     * is returned as is.
     */
    private int getLOS(MsgMceInput input) {
        int lengthOfStay = -1;
        try {
            lengthOfStay = Integer.parseInt(input.getLengthOfStay());
        } catch (NumberFormatException e) {
            logErrorWithPatientName("Length of stay is invalid.");
        }
        return lengthOfStay;
    }

    /**
     * Keeps code values raw, blanks included. mapInputToGuni depends on that for its DAA count,
     * while mapInputToMce filters blanks itself. The principal comes first when present.
     */
    private List<String> getSgCodes(MsgMceInput input) {
        List<String> sgCodes = new ArrayList<String>();

        if (input.getPrincipalProcedure() != null)
            sgCodes.add(input.getPrincipalProcedure().getCodeValue());
        for (ProcedureCode sgCode : input.getSecondaryProcedures())
            sgCodes.add(sgCode.getCodeValue());

        return sgCodes;
    }

    /**
     * Adds whether the dx code is present on admission to a list
     */
    private List<Character> getPoaFlags(MsgMceInput input) {
        // The principal's POA is added whenever a principal exists, even if its code is blank.
        // Secondary POAs are added only for non-blank codes, so this list can be shorter than
        // getPdxAndSdxCodes.
        List<Character> poaFlags = new ArrayList<Character>();

        if (input.getPrincipalDiagnosis() != null)
            poaFlags.add(input.getPrincipalDiagnosis().getPresentOnAdmission());

        for (DiagnosisCode code : input.getSecondaryDiagnoses()) {
            if (!com.google.common.base.Strings.isNullOrEmpty(code.codeValue.trim())) {
                poaFlags.add(code.getPresentOnAdmission());
            }
        }
        return poaFlags;
    }

    /**
     * Returns a list of all the dx codes, including the principal and secondary
     */

    private List<String> getPdxAndSdxCodes(MsgMceInput input) {
        // Principal first when present, then every secondary code value unchanged, blanks
        // included.
        List<String> pdxAndSdxCodes = new ArrayList<String>();

        if (input.getPrincipalDiagnosis() != null)
            pdxAndSdxCodes.add(input.getPrincipalDiagnosis().getCodeValue());
        for (DiagnosisCode code : input.getSecondaryDiagnoses())
            pdxAndSdxCodes.add(code.getCodeValue());
        return pdxAndSdxCodes;
    }

    /**
     * Determines whether the ICD version is 9 or 10 based on the discharge date.
     */
    private int getIcdVersion(String dischargeDate) {
        // determine which ICD version to use
        // default grouper version has an extension indicating ICD-9 vs. ICD-10
        // if ICD-9 then the icd indicator should be 9
        // else the icd version should be determined by the date
        String defGrouperVers = (String) AppController.properties.get("DEFAULT_GROUPER_VERSION");
        // A default grouper version ending in "A" forces 9 for every date. Otherwise the date
        // decides, and the property must be present since endsWith is called on it.
        if (defGrouperVers.endsWith("A")) {
            return 9;
        }

        int icdVersion = 0; // 0 = ICD-10 and 9 = ICD-9
        // dischargeDate must be non-null. A blank date returns 0, the ICD-10 indicator.
        if (com.google.common.base.Strings.isNullOrEmpty(dischargeDate.trim()))
            return icdVersion;
        try {
            DateTime dischargeDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(dischargeDate);
            // ICD_10_START_DATE must be written in datePattern. Any parse failure, of either date,
            // falls to the catches below and returns 0.
            DateTime icd10StartDateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(AppController.properties.getProperty("ICD_10_START_DATE"));

            // before the ICD-10 start date and within the default grouper interval means ICD-9
            if (dischargeDateTime.isBefore(icd10StartDateTime) && defaultGrouperInterval.contains(dischargeDateTime))
                icdVersion = 9;
        } catch (IllegalFieldValueException e) {
            return icdVersion;
        } catch (Exception e) {
            return icdVersion;
        }
        return icdVersion;
    }

    /**
     * Looks up the grouper version that applies to the discharge date and returns its numeric part.
     */
    public static int getGrouperVersionFromDischargeDate(String dischargeDate) {
        // Runs the discharge-status task synchronously on the caller's thread and casts its result
        // to DischargeStatusResponseData.
        LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(
                new DischargeStatusRequestData(dischargeDate)
        );

        DischargeStatusResponseData responseData = (DischargeStatusResponseData) task.call();

        String grouperVersion = responseData.dischargeStatuses.grouperId;
        // Keeps only digits and dots before parsing, so a grouper id such as "v37" yields 37. The
        // remaining text must be a plain integer for parseInt.
        grouperVersion = grouperVersion.replaceAll("[^\\d.]", "");

        return Integer.parseInt(grouperVersion);
    }

    private int getGrouperFamily() {
        // "CMS" in any case gives 1; any other non-null product type gives 2.
        final int CMS_GROUPER = 1;
        final int COMMERCIAL_GROUPER = 2;

        int grouperFamily;
        if (productType.equalsIgnoreCase("CMS")) {
            grouperFamily = CMS_GROUPER;
        } else {
            grouperFamily = COMMERCIAL_GROUPER;
        }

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

    @Override public String getProductType() {
        return productType;
    }

    @Override
    public void setProductType(String productType) {
        // The new value changes the grouper family chosen by later mapInputToGuni calls, with no
        // effect on records already built.
        this.productType = productType;
    }
}
