/*
 * Turns one fixed-width text line into a claim-style record of patient details, dates, diagnosis
 * codes with their present-on-admission flags, procedure codes and trailing options, or holds the
 * same values set through a constructor or setters. fromFixedLengthLine reads every field by fixed
 * column positions and calls setSecondaryDiagnoses and setSecondaryProcedures to cut the repeated
 * code slots. Diagnosis fields are 8 columns whose last column is split off as the
 * present-on-admission flag; procedure fields are 7 columns with no flag. recordNumber is not read
 * from the line and comes from the caller.
 */
package com.quaranix.his.msgmce.model.msgmce;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MsgMceInput {
    /**
     * String fields filled by fromFixedLengthLine keep the exact column text, padding included,
     * because no value is trimmed.
     */
    private String patientName;
    private String medicalRecordNumber;
    private String accountNumber;
    private String admitDate;
    private String dischargeDate;
    private String dischargeStatus;
    /**
     * Neither constructor nor fromFixedLengthLine assigns this field, so it stays null unless
     * setDischargeStatusDescription is called.
     */
    private String dischargeStatusDescription;
    private String primaryPayer;
    private String lengthOfStay;
    private String birthDate;
    private String age;
    private String sex;

    /**
     * Built from a plain 7-column field, so unlike principalDiagnosis it carries no
     * present-on-admission value.
     */
    private DiagnosisCode admitDiagnosis;
    private DiagnosisCode principalDiagnosis;
    private List<DiagnosisCode> secondaryDiagnoses;

    private ProcedureCode principalProcedure;
    private List<ProcedureCode> secondaryProcedures;

    private String applyHacLogic;
    private String optionalInformation;

    /**
     * Position of the source record as given by the caller; the line text itself holds no such
     * number.
     */
    private int recordNumber;

    /**
     * Leaves every field null and recordNumber at 0 until setters or fromFixedLengthLine fill
     * them.
     */
    public MsgMceInput() {

    }

    /**
     * Parameters are listed in a different order from the fields, so callers must match them by
     * name; medicalRecordName is stored as medicalRecordNumber, and both lists are kept as the
     * same objects the caller passes.
     */
    public MsgMceInput(String accountNumber, String admitDate, DiagnosisCode admitDiagnosis, String age, String applyHacLogic,
                       String birthDate, String dischargeDate, String dischargeStatus, String lengthOfStay,
                       String medicalRecordName, String optionalInformation, String patientName, String primaryPayer,
                       DiagnosisCode principalDiagnosis, ProcedureCode principalProcedure, List<DiagnosisCode> secondaryDiagnoses,
                       List<ProcedureCode> secondaryProcedures, String sex, int recordNumber) {
        this.recordNumber = recordNumber;
        this.accountNumber = accountNumber;
        this.admitDate = admitDate;
        this.admitDiagnosis = admitDiagnosis;
        this.age = age;
        this.applyHacLogic = applyHacLogic;
        this.birthDate = birthDate;
        this.dischargeDate = dischargeDate;
        this.dischargeStatus = dischargeStatus;
        this.lengthOfStay = lengthOfStay;
        this.medicalRecordNumber = medicalRecordName;
        this.optionalInformation = optionalInformation;
        this.patientName = patientName;
        this.primaryPayer = primaryPayer;
        this.principalDiagnosis = principalDiagnosis;
        this.principalProcedure = principalProcedure;
        this.secondaryDiagnoses = secondaryDiagnoses;
        this.secondaryProcedures = secondaryProcedures;
        this.sex = sex;
    }

    /**
     * recordNumber is set before parsing, and any exception from a short line propagates out of
     * the constructor.
     */
    public MsgMceInput(String fixedLengthLine, int recordNumber) {
        this.recordNumber = recordNumber;
        fromFixedLengthLine(fixedLengthLine);
    }

    /**
     * Offsets are zero-based with exclusive ends; the line must be at least 738 characters or
     * substring throws StringIndexOutOfBoundsException, and calling this again replaces every
     * parsed field and both lists.
     */
    public void fromFixedLengthLine(String fixedLengthLine) {
        // Widths in order: name 31, record number 13, account 17, admit and discharge dates 10
        // each, status 2, payer 2, stay 5, birth date 10, age 3, sex 1.
        this.patientName = fixedLengthLine.substring(0, 31);
        this.medicalRecordNumber = fixedLengthLine.substring(31, 44);
        this.accountNumber = fixedLengthLine.substring(44, 61);
        this.admitDate = fixedLengthLine.substring(61, 71);
        this.dischargeDate = fixedLengthLine.substring(71, 81);
        this.dischargeStatus = fixedLengthLine.substring(81, 83);
        this.primaryPayer = fixedLengthLine.substring(83, 85);
        this.lengthOfStay = fixedLengthLine.substring(85, 90);
        this.birthDate = fixedLengthLine.substring(90, 100);
        this.age = fixedLengthLine.substring(100, 103);
        this.sex = fixedLengthLine.substring(103, 104);
        this.admitDiagnosis = new DiagnosisCode(fixedLengthLine.substring(104, 111));

        // The 8-column principal field holds a 7-character code plus a 1-character flag, so
        // ABCDEFGY becomes code ABCDEFG with flag Y.
        String codeValue = fixedLengthLine.substring(111, 119);
        String poa = codeValue.substring(codeValue.length() - 1);
        codeValue = codeValue.substring(0, codeValue.length() - 1);

        this.principalDiagnosis = new DiagnosisCode(codeValue, poa);

        // Secondary diagnoses fill columns 119 through 310, and the principal procedure starts
        // right after them at 311.
        setSecondaryDiagnoses(fixedLengthLine);

        this.principalProcedure = new ProcedureCode(fixedLengthLine.substring(311, 318));

        // Secondary procedures take columns 318 through 485; columns 486 to 735 are not read by
        // this parser.
        setSecondaryProcedures(fixedLengthLine);

        // applyHacLogic is the single column 736, column 737 is skipped, and optionalInformation
        // is everything from 738 to the end, empty when the line is exactly 738 long.
        this.applyHacLogic = fixedLengthLine.substring(736, 737);
        this.optionalInformation = fixedLengthLine.substring(738);
    }

    /**
     * Always makes 24 entries of 7 columns each, blank slots included; the third slot (i = 14)
     * reads columns 332 to 338.
     */
    private void setSecondaryProcedures(String fixedLengthLine) {
        this.secondaryProcedures = new ArrayList<ProcedureCode>();
        for (int i = 0; i < 168; i += 7) {
            ProcedureCode procedureCode = new ProcedureCode();
            procedureCode.setCodeValue(fixedLengthLine.substring(318 + i, 318 + i + 7));
            this.secondaryProcedures.add(procedureCode);
        }
    }

    /**
     * Always makes 24 entries from 8-column slots, blank ones included; the third slot (i = 16)
     * reads columns 135 to 142.
     */
    private void setSecondaryDiagnoses(String fixedLengthLine) {
        this.secondaryDiagnoses = new ArrayList<DiagnosisCode>();
        int numOfSecondaryDxs = 24;
        for (int i = 0; i < 192; i += 8) {
            DiagnosisCode diagnosisCode = new DiagnosisCode();

            String codeValue = fixedLengthLine.substring(119 + i, 119 + i +  8);
            // As with the principal diagnosis, the last column of each slot becomes the
            // present-on-admission flag and the first 7 the code.
            String poa = codeValue.substring(codeValue.length() - 1);
            codeValue = codeValue.substring(0, codeValue.length() - 1);

            diagnosisCode.setCodeValue(codeValue);
            diagnosisCode.setPresentOnAdmission(poa);

            this.secondaryDiagnoses.add(diagnosisCode);
        }
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAdmitDate() {
        return admitDate;
    }

    public void setAdmitDate(String admitDate) {
        this.admitDate = admitDate;
    }

    public DiagnosisCode getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    public void setAdmitDiagnosis(DiagnosisCode admitDiagnosis) {
        this.admitDiagnosis = admitDiagnosis;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getApplyHacLogic() {
        return applyHacLogic;
    }

    public void setApplyHacLogic(String applyHacLogic) {
        this.applyHacLogic = applyHacLogic;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public String getDischargeStatus() {
        return dischargeStatus;
    }

    public void setDischargeStatus(String dischargeStatus) {
        this.dischargeStatus = dischargeStatus;
    }

    public String getDischargeStatusDescription() {
        return dischargeStatusDescription;
    }

    public void setDischargeStatusDescription(String dischargeStatusDescription) {
        this.dischargeStatusDescription = dischargeStatusDescription;
    }

    public String getLengthOfStay() {
        return lengthOfStay;
    }

    public void setLengthOfStay(String lengthOfStay) {
        this.lengthOfStay = lengthOfStay;
    }

    public String getMedicalRecordNumber() {
        return medicalRecordNumber;
    }

    public void setMedicalRecordNumber(String medicalRecordNumber) {
        this.medicalRecordNumber = medicalRecordNumber;
    }

    public String getOptionalInformation() {
        return optionalInformation;
    }

    public void setOptionalInformation(String optionalInformation) {
        this.optionalInformation = optionalInformation;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPrimaryPayer() {
        return primaryPayer;
    }

    public void setPrimaryPayer(String primaryPayer) {
        this.primaryPayer = primaryPayer;
    }

    public DiagnosisCode getPrincipalDiagnosis() {
        return principalDiagnosis;
    }

    public void setPrincipalDiagnosis(DiagnosisCode principalDiagnosis) {
        this.principalDiagnosis = principalDiagnosis;
    }

    public ProcedureCode getPrincipalProcedure() {
        return principalProcedure;
    }

    public void setPrincipalProcedure(ProcedureCode principalProcedure) {
        this.principalProcedure = principalProcedure;
    }

    public List<DiagnosisCode> getSecondaryDiagnoses() {
        return secondaryDiagnoses;
    }

    public void setSecondaryDiagnoses(List<DiagnosisCode> secondaryDiagnoses) {
        this.secondaryDiagnoses = secondaryDiagnoses;
    }

    public List<ProcedureCode> getSecondaryProcedures() {
        return secondaryProcedures;
    }

    public void setSecondaryProcedures(List<ProcedureCode> secondaryProcedures) {
        this.secondaryProcedures = secondaryProcedures;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public int getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    @Override
    public String toString() {
        return "MsgMceInput{" +
                "accountNumber='" + accountNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", medicalRecordNumber='" + medicalRecordNumber + '\'' +
                ", admitDate='" + admitDate + '\'' +
                ", dischargeDate='" + dischargeDate + '\'' +
                ", dischargeStatus='" + dischargeStatus + '\'' +
                ", primaryPayer='" + primaryPayer + '\'' +
                ", lengthOfStay='" + lengthOfStay + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", admitDiagnosis=" + admitDiagnosis +
                ", principalDiagnosis=" + principalDiagnosis +
                ", secondaryDiagnoses=" + secondaryDiagnoses +
                ", principalProcedure=" + principalProcedure +
                ", secondaryProcedures=" + secondaryProcedures +
                ", applyHacLogic='" + applyHacLogic + '\'' +
                ", optionalInformation='" + optionalInformation + '\'' +
                ", recordNumber='" + recordNumber + '\'' +
                '}';
    }
}
