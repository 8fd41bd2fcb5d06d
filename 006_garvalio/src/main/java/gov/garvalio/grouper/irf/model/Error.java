package gov.garvalio.grouper.irf.model;

/**
 * Each constant's ordinal is the numeric error code stored on the claim and decoded by getError.
 * New constants must go at the end to keep existing codes stable.
 */
public enum Error {

  /**
   * Ordinal 0, the only code that lets grouping proceed.
   */
  NONE("No errors found"),
  
  INVALID_SYSTEM("Not an IRF-PAI record, as indicated by ASMT_SYS_CD not equal to 'IRF-PAI'"),
  
  INVALID_TRANSACTION("Invalid transaction type. (Valid types: 1 - New assessment," +
      "or 2 - modified assessment)"),

  INVALID_BIRTH_DATE("Birth date is missing or is invalid (Format YYYYMMDD)"),

  INVALID_ADMISSION_DATE("Admission date is missing or is invalid (Format YYYYMMDD)"),

  ADMISSION_BEFORE_BIRTHDATE("Admission date is before the birthdate"),

  ADMISSION_AFTER_DISCHARGE("Admission date is after the discharge date"),

  INVALID_CODE_PATTERN("Comorbidity code(s) value is not formatted properly"),

  CODE_LIST_HAS_GAPS("List of codes is not continuous, there are gaps"),

  INVALID_ASSESSMENT_VALUE("Assessment(s) has invalid values"),

  INVALID_ADMISSION_IMPAIRMENT_GROUP("The admission impairment group code is missing or " + 
  		"is invalid"),

  INVALID_MOTOR_SCORE("Motor score is out of range (12-84[v310], 18-104[v400+] inclusive) or" + 
  		" cannot be calculated"),

  INVALID_COGNITIVE_SCORE("Cognitive score is out of range (5 - 35 inclusive) or cannot be" + 
  		" calculated"),

  INVALID_AGE("Age is out of range (0 - 140 inclusive) or cannot be calculated"),

  INVALID_RIC("Rehabilitation impairment code cannot be determined"),

  INVALID_CMG("Case Mix Group cannot be determined"),
  
  DISCHARGE_DATE_NOT_SUPPORTED("Discharge date is before 10/01/2018 or is invalid, and is not " + 
  		"supported by CMG calculation"),
  
  UNABLE_TO_LOAD_CONTENT("Unable to load content for processing, data files may be corrupted");

  private String reason;

  private Error(String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return reason;
  }

  /**
   * Gets the error corresponding to the given error code.<br>
   * The error code is also the index of the error in the enum.
   * 
   * @param errorCode the error code from 0 - 17
   * @return an error reason from 0 - 17, or null if errorCode is out of enum range
   */
  public static Error getError(int errorCode) {
    // Equivalent to a bounds-checked values()[errorCode]. With 18 constants, any code below 0 or
    // above 17 returns null.
    for (Error error : values()) {
      if (error.ordinal() == errorCode) {
        return error;
      }
    }
    return null;
  }
}
