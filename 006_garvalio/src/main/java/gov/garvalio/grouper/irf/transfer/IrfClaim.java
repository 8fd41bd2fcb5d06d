/*
 * Carries one IRF claim. The caller sets the PAI fields, diagnoses and assessments, and result
 * fields for the error ordinal, scores, age, RIC and CMG are set through their setters after
 * grouping. The diagnosis and assessment lists are created once, never replaced, and returned
 * without a copy, so the add methods and any edits made through the getters change the same lists.
 * Until they are set, the results stay 0 or null.
 */
package gov.garvalio.grouper.irf.transfer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The IRF-PAI data a component groups, and the values it calculates. Diagnoses are the
 * comorbidity slots in order; a blank entry is an empty slot.
 */
public class IrfClaim {
  private String systemCode;
  private String transactionType;
  private LocalDate birthDate;
  private LocalDate admissionDate;
  private LocalDate dischargeDate;
  private String impairmentGroup;
  /**
   * Insertion order is the slot order, which validateDiagnoses relies on to find gaps.
   */
  private final List<DiagnosisCode> diagnoses = new ArrayList<>();
  /**
   * Entries with the same item name are all kept; IrfValidations checks only the first of them.
   */
  private final List<Assessment> assessments = new ArrayList<>();

  private int error;
  /**
   * A Double, unlike the other results, so it can be null before calculation;
   * validateCalculatedValues rejects null and NaN.
   */
  private Double calculatedMotorScore;
  /**
   * Range-checked only before v400; from v400 validation ignores it.
   */
  private int calculatedCognitiveScore;
  private int calculatedAge;
  private int calculatedRic;
  /**
   * Stays null when v310's determineCmgGroupCode finds no matching CMG row.
   */
  private String cmgGroup;

  public String getSystemCode() {
    return systemCode;
  }

  public void setSystemCode(String systemCode) {
    this.systemCode = systemCode;
  }

  public String getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  public LocalDate getBirthDate() {
    return birthDate;
  }

  public void setBirthDate(LocalDate birthDate) {
    this.birthDate = birthDate;
  }

  public LocalDate getAdmissionDate() {
    return admissionDate;
  }

  public void setAdmissionDate(LocalDate admissionDate) {
    this.admissionDate = admissionDate;
  }

  public LocalDate getDischargeDate() {
    return dischargeDate;
  }

  public void setDischargeDate(LocalDate dischargeDate) {
    this.dischargeDate = dischargeDate;
  }

  public String getImpairmentGroup() {
    return impairmentGroup;
  }

  public void setImpairmentGroup(String impairmentGroup) {
    this.impairmentGroup = impairmentGroup;
  }

  public List<DiagnosisCode> getDiagnoses() {
    return diagnoses;
  }

  public void addDiagnosis(String code) {
    // A blank code still adds an entry, so slot positions follow the order of the calls.
    diagnoses.add(new DiagnosisCode(code));
  }

  public List<Assessment> getAssessments() {
    return assessments;
  }

  public void addAssessment(String item, Double value) {
    // A null value marks a missing answer; its recoded value then starts at 0, and validation
    // reports it as invalid.
    assessments.add(new Assessment(item, value));
  }

  /**
   * The ordinal of the grouping's Error; 0 when none.
   */
  public int getError() {
    return error;
  }

  public void setError(int error) {
    this.error = error;
  }

  public Double getCalculatedMotorScore() {
    return calculatedMotorScore;
  }

  public void setCalculatedMotorScore(Double calculatedMotorScore) {
    this.calculatedMotorScore = calculatedMotorScore;
  }

  public int getCalculatedCognitiveScore() {
    return calculatedCognitiveScore;
  }

  public void setCalculatedCognitiveScore(int calculatedCognitiveScore) {
    this.calculatedCognitiveScore = calculatedCognitiveScore;
  }

  public int getCalculatedAge() {
    return calculatedAge;
  }

  public void setCalculatedAge(int calculatedAge) {
    this.calculatedAge = calculatedAge;
  }

  public int getCalculatedRic() {
    return calculatedRic;
  }

  public void setCalculatedRic(int calculatedRic) {
    this.calculatedRic = calculatedRic;
  }

  public String getCmgGroup() {
    return cmgGroup;
  }

  public void setCmgGroup(String cmgGroup) {
    this.cmgGroup = cmgGroup;
  }

  /**
   * A comorbidity code as reported.
   */
  public static class DiagnosisCode {
    private final String value;

    /**
     * May be null or blank, which validation treats as an empty slot.
     */
    public DiagnosisCode(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
