/*
 * Maps the numeric diagnosis flag codes of a grouper result to named constants; CODE_MAP is built
 * once at class load, and of(int) uses it to turn a raw code into its constant.
 */
package com.quaranix.his.msgmce.model.mapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum MsgmceDiagnosisFlag {
  DIAGNOSIS_NOT_USED(0),
  INVALID_DIAGNOSIS_CODE(1),
  SEX_CONFLICT(2),
  DUPLICATE_OF_PRINCIPAL_DIAGNOSIS(3),
  AGE_CONFLICT(4),
  NOT_APPLICABLE_FOR_SECONDARY_DIAGNOSES(5),
  NON_SPECIFIC_PRINCIPAL_DIAGNOSIS(6),
  MANIFESTATION_CODE_AS_PRINCIPAL_DIAGNOSIS(7),
  QUESTIONABLE_ADMISSION(8),
  UNACCEPTABLE_PRINCIPAL_DIAGNOSIS(9),
  SECONDARY_DIAGNOSIS_REQUIRED(10),
  DIAGNOSIS_IS_CC(11),
  DIAGNOSIS_AFFECTED_BOTH_INITIAL_AND_FINAL_DRG(12),
  MSP_ALERT(13),
  DIAGNOSIS_IS_MCC(14),
  DIAGNOSIS_AFFECTED_FINAL_DRG_ONLY(15),
  DIAGNOSIS_AFFECTED_INITIAL_DRG_ONLY(16),
  DIAGNOSIS_IS_MCC_FOR_INITIAL_DRG_NON_CC_FOR_FINAL_DRG(17),
  DIAGNOSIS_IS_CC_FOR_INITIAL_DRG_NON_CC_FOR_FINAL_DRG(18),
  WRONG_PROCEDURE_PERFORMED(19),
  UNSPECIFIED_CODE(20),
  DIAGNOSIS_IS_CC_BUT_NOT_CONSIDERED_DUE_TO_PDX_SDX_EXCLUSION(21),
  DIAGNOSIS_IS_MCC_BUT_NOT_CONSIDERED_DUE_TO_PDX_SDX_EXCLUSION(23),
  DIAGNOSIS_IS_CC_BUT_EXCLUDED_BY_DRG(24),
  DIAGNOSIS_IS_MCC_BUT_EXCLUDED_BY_DRG(25),
  DIAGNOSIS_IS_HAC(99);

  private final int value;

  /**
   * Keyed by each constant's value; all values are distinct, so each code maps to exactly one
   * flag.
   */
  private static final Map<Integer, MsgmceDiagnosisFlag> CODE_MAP = new HashMap<>();
  static {
    for (MsgmceDiagnosisFlag flag : MsgmceDiagnosisFlag.values()) {
      CODE_MAP.put(flag.value, flag);
    }
  }

  MsgmceDiagnosisFlag(final int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Gives empty rather than throwing for any code with no constant, such as 22 or 26, so the
   * caller decides how to treat unknown flags.
   */
  public static Optional<MsgmceDiagnosisFlag> of(final int code) {
    return Optional.ofNullable(CODE_MAP.get(code));
  }
}
