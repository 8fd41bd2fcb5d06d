/*
 * Holds one mutable per-case input record for the MCE step. It carries case id, discharge date
 * text, ICD version indicator, admit diagnosis, diagnosis and procedure lists with their counts
 * and widths, age, sex, discharge status, length of stay, and several flag strings. Nothing is
 * parsed or validated here, and the lists are kept by reference. Only the procedure count is kept
 * in step with its list, through setProcedures. The diagnosis count changes only when it is passed
 * in or set directly.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;

import java.util.List;

public class MceRecord {
    /**
     * Stored and returned as given; no method here reads or checks it.
     */
    private String utfFormat;
    private String caseId;
    /**
     * Kept as text, with no date parsing or format check in this class.
     */
    private String dischargeDate;
    private int icdVersionIndicator;
    private String admitDiagnosis;
    /**
     * Not derived from diagnoses; setDiagnoses leaves it unchanged, so callers must set it
     * themselves.
     */
    private int numberOfDiagnsosis;
    private int widthOfDiagnosis;
    private List<String> diagnoses;
    /**
     * Set directly, or increased by setProcedures for each non-blank code.
     */
    private int numberOfProcedures;
    private int widthOfProcedures;
    private List<String> procedures;
    private int ageInYears;
    private int sex;
    private int dischargeStatus;
    private int lengthOfStay;
    /**
     * The flag fields are plain strings, passed through without splitting or length checks.
     */
    private String primaryDiagnosisSuppresionFlags;
    private String secondaryDiagnosisSupressionFlags;
    private String procedureSupressionFlags;
    private String presentOnAdmissionFlags;
    private String optionFlags;

    /**
     * All references start null and all numbers start at 0, so a first setProcedures call counts
     * from 0.
     */
    public MceRecord() {

    }

    /**
     * Parameters are in alphabetical order rather than field order, and several of them share a
     * type. Swapping two String or two int arguments therefore still compiles, so callers must
     * match names carefully. numberOfProcedures is stored as passed, not recounted from
     * procedures.
     */
    public MceRecord(String admitDiagnosis, int ageInYears, String caseId, List<String> diagnoses, String dischargeDate, int dischargeStatus, int icdVersionIndicator, int lengthOfStay, int numberOfDiagnsosis, int numberOfProcedures, String optionFlags, String presentOnAdmissionFlags, String primaryDiagnosisSuppresionFlags, List<String> procedures, String procedureSupressionFlags, String secondaryDiagnosisSupressionFlags, int sex, String utfFormat, int widthOfDiagnosis, int widthOfProcedures) {
        this.admitDiagnosis = admitDiagnosis;
        this.ageInYears = ageInYears;
        this.caseId = caseId;
        this.diagnoses = diagnoses;
        this.dischargeDate = dischargeDate;
        this.dischargeStatus = dischargeStatus;
        this.icdVersionIndicator = icdVersionIndicator;
        this.lengthOfStay = lengthOfStay;
        this.numberOfDiagnsosis = numberOfDiagnsosis;
        this.numberOfProcedures = numberOfProcedures;
        this.optionFlags = optionFlags;
        this.presentOnAdmissionFlags = presentOnAdmissionFlags;
        this.primaryDiagnosisSuppresionFlags = primaryDiagnosisSuppresionFlags;
        this.procedures = procedures;
        this.procedureSupressionFlags = procedureSupressionFlags;
        this.secondaryDiagnosisSupressionFlags = secondaryDiagnosisSupressionFlags;
        this.sex = sex;
        this.utfFormat = utfFormat;
        this.widthOfDiagnosis = widthOfDiagnosis;
        this.widthOfProcedures = widthOfProcedures;
    }


    public String getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    public void setAdmitDiagnosis(String admitDiagnosis) {
        this.admitDiagnosis = admitDiagnosis;
    }

    public int getAgeInYears() {
        return ageInYears;
    }

    public void setAgeInYears(int ageInYears) {
        this.ageInYears = ageInYears;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public List<String> getDiagnoses() {
        return diagnoses;
    }

    /**
     * Replaces the list only; numberOfDiagnsosis keeps its earlier value.
     */
    public void setDiagnoses(List<String> diagnoses) {
        this.diagnoses = diagnoses;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public int getDischargeStatus() {
        return dischargeStatus;
    }

    public void setDischargeStatus(int dischargeStatus) {
        this.dischargeStatus = dischargeStatus;
    }

    public int getIcdVersionIndicator() {
        return icdVersionIndicator;
    }

    public void setIcdVersionIndicator(int icdVersionIndicator) {
        this.icdVersionIndicator = icdVersionIndicator;
    }

    public int getLengthOfStay() {
        return lengthOfStay;
    }

    public void setLengthOfStay(int lengthOfStay) {
        this.lengthOfStay = lengthOfStay;
    }

    public int getNumberOfDiagnsosis() {
        return numberOfDiagnsosis;
    }

    public void setNumberOfDiagnsosis(int numberOfDiagnsosis) {
        this.numberOfDiagnsosis = numberOfDiagnsosis;
    }

    public int getNumberOfProcedures() {
        return numberOfProcedures;
    }

    public void setNumberOfProcedures(int numberOfProcedures) {
        this.numberOfProcedures = numberOfProcedures;
    }

    public String getOptionFlags() {
        return optionFlags;
    }

    public void setOptionFlags(String optionFlags) {
        this.optionFlags = optionFlags;
    }

    public String getPresentOnAdmissionFlags() {
        return presentOnAdmissionFlags;
    }

    public void setPresentOnAdmissionFlags(String presentOnAdmissionFlags) {
        this.presentOnAdmissionFlags = presentOnAdmissionFlags;
    }

    public String getPrimaryDiagnosisSuppresionFlags() {
        return primaryDiagnosisSuppresionFlags;
    }

    public void setPrimaryDiagnosisSuppresionFlags(String primaryDiagnosisSuppresionFlags) {
        this.primaryDiagnosisSuppresionFlags = primaryDiagnosisSuppresionFlags;
    }

    public List<String> getProcedures() {
        return procedures;
    }

    /**
     * Adds the non-blank codes to the current numberOfProcedures instead of replacing it. For
     * example, a count of 2 from the constructor plus ["0DT", ""] gives 3. Elements must be
     * non-null, because trim() runs before the emptiness test.
     */
    public void setProcedures(List<String> procedures) {
        this.procedures = procedures;

        for (String code : this.procedures) {
            if (!Strings.isNullOrEmpty(code.trim())) {
                numberOfProcedures++;
            }
        }
    }

    public String getProcedureSupressionFlags() {
        return procedureSupressionFlags;
    }

    public void setProcedureSupressionFlags(String procedureSupressionFlags) {
        this.procedureSupressionFlags = procedureSupressionFlags;
    }

    public String getSecondaryDiagnosisSupressionFlags() {
        return secondaryDiagnosisSupressionFlags;
    }

    public void setSecondaryDiagnosisSupressionFlags(String secondaryDiagnosisSupressionFlags) {
        this.secondaryDiagnosisSupressionFlags = secondaryDiagnosisSupressionFlags;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUtfFormat() {
        return utfFormat;
    }

    public void setUtfFormat(String utfFormat) {
        this.utfFormat = utfFormat;
    }

    public int getWidthOfDiagnosis() {
        return widthOfDiagnosis;
    }

    /**
     * Stored as given, without any check against the lengths of the codes in diagnoses.
     */
    public void setWidthOfDiagnosis(int widthOfDiagnosis) {
        this.widthOfDiagnosis = widthOfDiagnosis;
    }

    public int getWidthOfProcedures() {
        return widthOfProcedures;
    }

    public void setWidthOfProcedures(int widthOfProcedures) {
        this.widthOfProcedures = widthOfProcedures;
    }


}
