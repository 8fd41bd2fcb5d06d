/*
 * Holds one claim record for msgmce input, built either from separate values or by cutting a
 * fixed-width text line at set zero-based offsets. fromFixedLengthLine reads the patient fields
 * and then the admit and principal diagnoses. It then reads 24 secondary diagnoses of 8 characters
 * each (7 of code plus 1 present-on-admission flag), followed by the principal procedure and 24
 * secondary procedures of 7 characters each. Last come the HAC flag and the optional text. Fields
 * keep the raw substrings with their padding, and recordNumber always comes from the caller, never
 * from the line.
 */
package com.quaranix.his.msgmce.model.msgmce;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MsgMceInput {

  private String patientName;
  private String medicalRecordNumber;
  private String accountNumber;
  private String admitDate;
  private String dischargeDate;
  private String dischargeStatus;
  private String dischargeStatusDescription;
  private String primaryPayer;
  private String lengthOfStay;
  private String birthDate;
  private String age;
  private String sex;
  private DiagnosisCode admitDiagnosis;
  private DiagnosisCode principalDiagnosis;
  private List<DiagnosisCode> secondaryDiagnoses;
  private ProcedureCode principalProcedure;
  private List<ProcedureCode> secondaryProcedures;
  /**
   * One character, taken from index 736 of the fixed-width line.
   */
  private String applyHacLogic;
  private String optionalInformation;

  /**
   * Supplied by the caller, so a later call to fromFixedLengthLine leaves it unchanged.
   */
  private int recordNumber;

  /**
   * Leaves every field null and recordNumber 0 until setters or fromFixedLengthLine fill them.
   */
  public MsgMceInput() {
  }

  /**
   * The parameter medicalRecordName is stored in medicalRecordNumber. dischargeStatusDescription
   * has no parameter and stays null until its setter is called. The two lists are kept as the same
   * references the caller passed.
   */
  public MsgMceInput(
      final String accountNumber,
      final String admitDate,
      final DiagnosisCode admitDiagnosis,
      final String age,
      final String applyHacLogic,
      final String birthDate,
      final String dischargeDate,
      final String dischargeStatus,
      final String lengthOfStay,
      final String medicalRecordName,
      final String optionalInformation,
      final String patientName,
      final String primaryPayer,
      final DiagnosisCode principalDiagnosis,
      final ProcedureCode principalProcedure,
      final List<DiagnosisCode> secondaryDiagnoses,
      final List<ProcedureCode> secondaryProcedures,
      final String sex,
      final int recordNumber) {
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
   * recordNumber is set first; a StringIndexOutOfBoundsException from a short line passes straight
   * out of the constructor.
   */
  public MsgMceInput(final String fixedLengthLine, final int recordNumber) {
    this.recordNumber = recordNumber;
    fromFixedLengthLine(fixedLengthLine);
  }

  /**
   * The line needs at least 738 characters. Index 736 is read, and a 737-character line still
   * throws because substring(738, 737) has its end before its start. Text past index 835 is
   * dropped, and indexes 486 to 735 and 737 are not read. Each call replaces every parsed field
   * but leaves recordNumber and dischargeStatusDescription as they were.
   */
  public void fromFixedLengthLine(final String fixedLengthLine) {
    patientName = fixedLengthLine.substring(0,31); //31 - length
    medicalRecordNumber = fixedLengthLine.substring(31, 44); //13 length
    accountNumber = fixedLengthLine.substring(44, 61); //17 length
    admitDate = fixedLengthLine.substring(61, 71); //10 length
    dischargeDate = fixedLengthLine.substring(71, 81); //10 length
    dischargeStatus = fixedLengthLine.substring(81, 83); //2  length
    primaryPayer = fixedLengthLine.substring(83, 85); //2 length
    lengthOfStay = fixedLengthLine.substring(85, 90); //5 length
    birthDate = fixedLengthLine.substring(90, 100); //10 length
    age = fixedLengthLine.substring(100, 103); //3 length
    sex = fixedLengthLine.substring(103, 104); //1 length
    admitDiagnosis = new DiagnosisCode(fixedLengthLine.substring(104, 111)); //7 length
    // The last of the 8 characters is split off as the present-on-admission flag: a slice
    // "ABC1234Y" gives code "ABC1234" and flag 'Y'.
    String codeValue = fixedLengthLine.substring(111, 119); //8 length, including one char for dx present on admission code
    final Character poa = codeValue.charAt(codeValue.length()-1);
    codeValue = codeValue.substring(0, codeValue.length()-1);
    principalDiagnosis = new DiagnosisCode(codeValue, poa);
    // Secondary diagnoses take indexes 119 to 310, so the principal procedure starts at 311.
    setSecondaryDiagnoses(fixedLengthLine);
    principalProcedure = new ProcedureCode(fixedLengthLine.substring(311, 318));
    // Secondary procedures take indexes 318 to 485.
    setSecondaryProcedures(fixedLengthLine);
    applyHacLogic = fixedLengthLine.substring(736, 737);
    // Math.min lets a line of 738 to 834 characters give shorter optional text instead of
    // throwing; a line of exactly 738 gives an empty string.
    optionalInformation = fixedLengthLine.substring(738, Math.min(fixedLengthLine.length(), 835));
  }

  /**
   * Always adds exactly 24 entries, blank slots included, at offsets 318 + 7k for k = 0..23; the
   * last slot is indexes 479 to 485.
   */
  private void setSecondaryProcedures(final String fixedLengthLine) {
    secondaryProcedures = new ArrayList<>();
    final int numOfSecondaryProcedures = 24;
    for (int i = 0; i < numOfSecondaryProcedures * 7; i += 7) {
      ProcedureCode procedureCode = new ProcedureCode();
      procedureCode.setCodeValue(fixedLengthLine.substring(318 + i, 318 + i + 7));
      secondaryProcedures.add(procedureCode);
    }
  }

  /**
   * Always adds 24 entries at offsets 119 + 8k, the last being 303 to 310. Each slot is split like
   * the principal diagnosis: 7 characters of code, then the flag character.
   */
  private void setSecondaryDiagnoses(final String fixedLengthLine) {
    secondaryDiagnoses = new ArrayList<>();
    final int numOfSecondaryDxs = 24;
    for (int i = 0; i < numOfSecondaryDxs * 8; i += 8) {
      DiagnosisCode diagnosisCode = new DiagnosisCode();
      String codeValue = fixedLengthLine.substring(119 + i, 119 + i + 8);
      final Character poa = codeValue.charAt(codeValue.length() - 1);
      codeValue = codeValue.substring(0, codeValue.length() - 1);
      diagnosisCode.setCodeValue(codeValue);
      diagnosisCode.setPresentOnAdmission(poa);
      secondaryDiagnoses.add(diagnosisCode);
    }
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(final String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public String getAdmitDate() {
    return admitDate;
  }

  public void setAdmitDate(final String admitDate) {
    this.admitDate = admitDate;
  }

  public DiagnosisCode getAdmitDiagnosis() {
    return admitDiagnosis;
  }

  public void setAdmitDiagnosis(final DiagnosisCode admitDiagnosis) {
    this.admitDiagnosis = admitDiagnosis;
  }

  public String getAge() {
    return age;
  }

  public void setAge(final String age) {
    this.age = age;
  }

  public String getApplyHacLogic() {
    return applyHacLogic;
  }

  public void setApplyHacLogic(final String applyHacLogic) {
    this.applyHacLogic = applyHacLogic;
  }

  public String getBirthDate() {
    return birthDate;
  }

  public void setBirthDate(final String birthDate) {
    this.birthDate = birthDate;
  }

  public String getDischargeDate() {
    return dischargeDate;
  }

  public void setDischargeDate(final String dischargeDate) {
    this.dischargeDate = dischargeDate;
  }

  public String getDischargeStatus() {
    return dischargeStatus;
  }

  public void setDischargeStatus(final String dischargeStatus) {
    this.dischargeStatus = dischargeStatus;
  }

  public String getDischargeStatusDescription() {
    return dischargeStatusDescription;
  }

  public void setDischargeStatusDescription(final String dischargeStatusDescription) {
    this.dischargeStatusDescription = dischargeStatusDescription;
  }

  public String getLengthOfStay() {
    return lengthOfStay;
  }

  public void setLengthOfStay(final String lengthOfStay) {
    this.lengthOfStay = lengthOfStay;
  }

  public String getMedicalRecordNumber() {
    return medicalRecordNumber;
  }

  public void setMedicalRecordNumber(final String medicalRecordNumber) {
    this.medicalRecordNumber = medicalRecordNumber;
  }

  public String getOptionalInformation() {
    return optionalInformation;
  }

  public void setOptionalInformation(final String optionalInformation) {
    this.optionalInformation = optionalInformation;
  }

  public String getPatientName() {
    return patientName;
  }

  public void setPatientName(final String patientName) {
    this.patientName = patientName;
  }

  public String getPrimaryPayer() {
    return primaryPayer;
  }

  public void setPrimaryPayer(final String primaryPayer) {
    this.primaryPayer = primaryPayer;
  }

  public DiagnosisCode getPrincipalDiagnosis() {
    return principalDiagnosis;
  }

  public void setPrincipalDiagnosis(final DiagnosisCode principalDiagnosis) {
    this.principalDiagnosis = principalDiagnosis;
  }

  public ProcedureCode getPrincipalProcedure() {
    return principalProcedure;
  }

  public void setPrincipalProcedure(final ProcedureCode principalProcedure) {
    this.principalProcedure = principalProcedure;
  }

  public List<DiagnosisCode> getSecondaryDiagnoses() {
    return secondaryDiagnoses;
  }

  public void setSecondaryDiagnoses(final List<DiagnosisCode> secondaryDiagnoses) {
    this.secondaryDiagnoses = secondaryDiagnoses;
  }

  public List<ProcedureCode> getSecondaryProcedures() {
    return secondaryProcedures;
  }

  public void setSecondaryProcedures(final List<ProcedureCode> secondaryProcedures) {
    this.secondaryProcedures = secondaryProcedures;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(final String sex) {
    this.sex = sex;
  }

  public int getRecordNumber() {
    return recordNumber;
  }

  public void setRecordNumber(final int recordNumber) {
    this.recordNumber = recordNumber;
  }

  /**
   * Prints every field except dischargeStatusDescription; the codes and lists print through their
   * element types' own toString.
   */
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
