/*
 * Checks an IRF claim before grouping, and checks the grouper's calculated values after it.
 * validateInputs goes through the fixed fields, then the diagnoses, then the assessments, then the
 * impairment group, and stops at the first failure, so the order of the checks decides which error
 * a claim with several faults gets. The motor and cognitive items come from the Pai enum class
 * passed in, so one validator serves each layout. validateCalculatedValues is static and picks its
 * score ranges from the version number.
 */
package gov.garvalio.grouper.irf.process;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.model.Error;
import gov.garvalio.grouper.irf.model.FormCategory;
import gov.garvalio.grouper.irf.model.PaiInterface;
import gov.garvalio.grouper.irf.transfer.Assessment;
import gov.garvalio.grouper.irf.transfer.IrfClaim;
import gov.garvalio.utility.utility.StrUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks a claim before grouping, and the values calculated from it. Each check returns the first
 * Error found, or Error.NONE.
 */
public class IrfValidations {

  private static final String IRF_SYSTEM = "IRF-PAI";
  /**
   * A letter, a digit, then one to five letters or digits, matched against the whole code: "E1122"
   * and "N186" pass, "1E122" fails.
   */
  private static final Pattern CODE_PATTERN = Pattern.compile("[A-Z][0-9][0-9A-Z]{1,5}");
  /**
   * Two digits, a dot, then one to four digits: "01.1" and "05.1" pass, "1.1" fails.
   */
  private static final Pattern IMPAIRMENT_GROUP_PATTERN = Pattern.compile("[0-9]{2}\\.[0-9]{1,4}");

  private final IrfClaim claim;
  /**
   * The enum whose constants list the PAI fields; only its motor and cognitive fields are checked.
   */
  private final Class<? extends PaiInterface> paiClass;

  public IrfValidations(IrfClaim claim, Class<? extends PaiInterface> paiClass) {
    this.claim = claim;
    this.paiClass = paiClass;
  }

  public Error validateInputs() {
    Error error = Error.NONE;
    // The call is made on the constant, so a null code simply fails the comparison and gives
    // INVALID_SYSTEM.
    if (!IRF_SYSTEM.equals(StrUtils.clean(claim.getSystemCode()))) {
      error = Error.INVALID_SYSTEM;
    } else if (!"1".equals(StrUtils.clean(claim.getTransactionType()))
        && !"2".equals(StrUtils.clean(claim.getTransactionType()))) {
      error = Error.INVALID_TRANSACTION;
    } else if (claim.getBirthDate() == null) {
      error = Error.INVALID_BIRTH_DATE;
    } else if (claim.getAdmissionDate() == null) {
      error = Error.INVALID_ADMISSION_DATE;
    } else if (claim.getAdmissionDate().isBefore(claim.getBirthDate())) {
      error = Error.ADMISSION_BEFORE_BIRTHDATE;
    } else if (claim.getDischargeDate() != null
        && claim.getAdmissionDate().isAfter(claim.getDischargeDate())) {
      // With no discharge date this check is skipped; an admission on the discharge day passes.
      error = Error.ADMISSION_AFTER_DISCHARGE;
    } else {
      // Each later check runs only while error is still NONE, so a bad diagnosis hides any bad
      // assessment.
      error = validateDiagnoses(claim.getDiagnoses());
      if (error == Error.NONE) {
        error = validateAssessments(claim.getAssessments());
      }
      if (error == Error.NONE) {
        String group = StrUtils.clean(claim.getImpairmentGroup());
        // A null result from clean is treated as an invalid group.
        if (group == null || !IMPAIRMENT_GROUP_PATTERN.matcher(group).matches()) {
          error = Error.INVALID_ADMISSION_IMPAIRMENT_GROUP;
        }
      }
    }
    return error;
  }

  /**
   * Every code must match the code pattern, and no code may follow an empty slot.
   */
  private Error validateDiagnoses(List<IrfClaim.DiagnosisCode> diagnoses) {
    // Set at the first blank slot and never cleared, so a code in any later slot fails.
    boolean emptySlotSeen = false;
    for (IrfClaim.DiagnosisCode diagnosis : diagnoses) {
      String code = StrUtils.clean(diagnosis.getValue());
      if (code == null) {
        emptySlotSeen = true;
      } else if (!CODE_PATTERN.matcher(code).matches()) {
        return Error.INVALID_CODE_PATTERN;
      } else if (emptySlotSeen) {
        return Error.CODE_LIST_HAS_GAPS;
      }
    }
    return Error.NONE;
  }

  /**
   * Each motor and cognitive item of the Pai layout must be reported with one of its valid values.
   */
  private Error validateAssessments(List<Assessment> assessments) {
    // Fields of other categories are skipped, so their items may be missing or hold any value.
    for (PaiInterface field : paiClass.getEnumConstants()) {
      if (field.getFormCategory() != FormCategory.MOTOR_ASSESSMENT
          && field.getFormCategory() != FormCategory.COGNITIVE_ASSESSMENT) {
        continue;
      }
      // Only the first assessment with the item's name is checked; a later duplicate is ignored.
      Assessment assessment = assessments.stream()
          .filter(item -> field.name().equals(item.getItem())).findFirst().orElse(null);
      // A missing item, a null value or a value outside the field's list all fail. With the
      // one-to-seven list, both 0 and 5.5 are rejected.
      if (assessment == null || assessment.getValue() == null
          || !isValidValue(assessment.getValue(), field.getValidAssessmentValues())) {
        return Error.INVALID_ASSESSMENT_VALUE;
      }
    }
    return Error.NONE;
  }

  private static boolean isValidValue(double value, double[] validValues) {
    for (double validValue : validValues) {
      // Exact double equality: 5.0 matches 5, but 4.9999 matches nothing.
      if (validValue == value) {
        return true;
      }
    }
    return false;
  }

  /**
   * Motor score 12-84 before v400 and 18-104 from v400, cognitive score 5-35 before v400 (from
   * v400 the cognitive score is not calculated), age 0-140, and a RIC found.
   */
  public static Error validateCalculatedValues(Double calculatedMotorScore,
      int calculatedCognitiveScore, int calculatedAge, int calculatedRic, int version) {
    // v400 is 400, so 401, 500 and 510 also take the wider motor range and skip the cognitive
    // check.
    boolean fromV400 = version >= IrfComponentVersion.v400.getVersion();
    double lowMotor = fromV400 ? 18 : 12;
    double highMotor = fromV400 ? 104 : 84;
    Error error = Error.NONE;
    // NaN is tested on its own because every comparison with NaN is false, so it would otherwise
    // pass the range. The bounds are inclusive: from v400, 18 and 104 pass and 17.5 fails.
    if (calculatedMotorScore == null || calculatedMotorScore.isNaN()
        || calculatedMotorScore < lowMotor || calculatedMotorScore > highMotor) {
      error = Error.INVALID_MOTOR_SCORE;
    } else if (!fromV400 && (calculatedCognitiveScore < 5 || calculatedCognitiveScore > 35)) {
      error = Error.INVALID_COGNITIVE_SCORE;
    } else if (calculatedAge < 0 || calculatedAge > 140) {
      // Age 140 passes and 141 fails.
      error = Error.INVALID_AGE;
    } else if (calculatedRic <= 0) {
      // A RIC of 0 fails, which is the value v310's getRehabImpairmentCode returns when no row
      // matches.
      error = Error.INVALID_RIC;
    }
    return error;
  }
}
