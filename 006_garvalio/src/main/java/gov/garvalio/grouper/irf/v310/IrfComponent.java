package gov.garvalio.grouper.irf.v310;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.model.FormCategory;
import gov.garvalio.grouper.irf.model.Pai310;
import gov.garvalio.grouper.irf.model.PaiInterface;
import gov.garvalio.grouper.irf.model.table.BasicRow;
import gov.garvalio.grouper.irf.model.table.CmgGroupRow;
import gov.garvalio.grouper.irf.model.table.ComorbidityRow;
import gov.garvalio.grouper.irf.model.table.PerformanceRecodeRow;
import gov.garvalio.grouper.irf.model.table.RicRow;
import gov.garvalio.grouper.irf.transfer.Assessment;
import gov.garvalio.utility.utility.StrUtils;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Groups by the R39 items (Pai310): recoded motor and cognitive scores, age and RIC select a CMG
 * row; the best comorbidity tier found among the diagnoses prefixes the CMG as a letter.
 */
public class IrfComponent extends gov.garvalio.grouper.irf.legacy.IrfComponent {

  /**
   * Tier of a claim without a comorbidity from the table; it gives the letter D.
   */
  private static final int NO_COMORBIDITY_TIER = 3;

  public IrfComponent() throws IllegalAccessException, InstantiationException {
    version = IrfComponentVersion.v310.getVersion();
    paiClass = Pai310.class;
  }

  @Override
  public double calculateMotorScore(List<Assessment> assessments,
      List<PerformanceRecodeRow> performanceRecodeRows) {
    // Each call recodes every assessment again, so the motor and cognitive scores each recode.
    return calculateScore(FormCategory.MOTOR_ASSESSMENT, assessments, performanceRecodeRows);
  }

  @Override
  public int calculateCognitiveScore(List<Assessment> assessments,
      List<PerformanceRecodeRow> performanceRecodeRows) {
    // Math.round rounds half up: 24.5 gives 25.
    return (int) Math.round(
        calculateScore(FormCategory.COGNITIVE_ASSESSMENT, assessments, performanceRecodeRows));
  }

  /**
   * Sum of the recoded values of the category's items, each times the weight of its function.
   */
  private double calculateScore(FormCategory category, List<Assessment> assessments,
      List<PerformanceRecodeRow> performanceRecodeRows) {
    // Recoding starts from the reported value, not the previous recoded one, so repeat calls give
    // the same result.
    recodeAssessments(assessments, performanceRecodeRows);
    Set<String> items = getAssessmentsByType(category).stream().map(PaiInterface::name)
        .collect(Collectors.toSet());
    double score = 0;
    for (Assessment assessment : assessments) {
      if (items.contains(assessment.getItem())) {
        // Weight of the first row of this version for the item, 1.0 if there is none; e.g. recoded
        // 4 × weight 1.5 adds 6.0.
        double weight = performanceRecodeRows.stream()
            .filter(row -> row.getFunctionTag().equals(assessment.getItem()) && inVersion(row))
            .findFirst().map(PerformanceRecodeRow::getWeight).orElse(1.0);
        score += assessment.getRecodedValue() * weight;
      }
    }
    return score;
  }

  /**
   * Sets each assessment's recoded value from its reported value: the table's recoded performance
   * where a row of this version lists the value for the item, otherwise the value itself.
   */
  protected void recodeAssessments(List<Assessment> assessments,
      List<PerformanceRecodeRow> performanceRecodeTable) {
    for (Assessment assessment : assessments) {
      // A missing value keeps recoded value 0.
      if (assessment.getValue() == null) {
        continue;
      }
      double recoded = assessment.getValue();
      for (PerformanceRecodeRow row : performanceRecodeTable) {
        if (row.getFunctionTag().equals(assessment.getItem()) && inVersion(row)
            && row.getInitialPerformances().contains(assessment.getValue().intValue())) {
          recoded = row.getRecodedPerformance();
          // The first matching row wins, so row order in the table decides overlaps.
          break;
        }
      }
      assessment.setRecodedValue(recoded);
    }
  }

  /**
   * The RIC of the first row of this version with the impairment group; 0 if none.
   */
  @Override
  public int getRehabImpairmentCode(String impairmentGroup, List<RicRow> ricRows) {
    // A group matching no row exactly gives 0, which validateCalculatedValues reports as
    // INVALID_RIC.
    String group = StrUtils.clean(impairmentGroup);
    for (RicRow row : ricRows) {
      if (inVersion(row) && row.getImpairmentGroup().equals(group)) {
        return row.getRicCode();
      }
    }
    return 0;
  }

  /**
   * The tier letter followed by the CMG of the first row of this version matching RIC, motor and
   * cognitive score and age; null if no row matches.
   */
  @Override
  public String determineCmgGroupCode(List<String> diagnosisCodes, int calculatedCognitiveScore,
      Double calculatedMotorScore, int calculatedAge, int calculatedRic,
      List<ComorbidityRow> comorbidityRows, List<CmgGroupRow> cmgGroupRows) {
    for (CmgGroupRow row : cmgGroupRows) {
      // All ranges include both ends. The motor score is unboxed here, so it must not be null. The
      // first matching row wins.
      if (inVersion(row) && row.getRicCode() == calculatedRic
          && row.getLowMotorScore() <= calculatedMotorScore
          && calculatedMotorScore <= row.getHighMotorScore()
          && row.getLowCognitiveScore() <= calculatedCognitiveScore
          && calculatedCognitiveScore <= row.getHighCognitiveScore()
          && row.getLowAge() <= calculatedAge && calculatedAge <= row.getHighAge()) {
        // The tier is looked up only after a row matches.
        int tier = determineTier(diagnosisCodes, calculatedRic, comorbidityRows);
        // The char cast keeps 'A' + tier a letter; without it the int, e.g. 66, would be joined.
        // Tier 0 gives A and 3 gives D, so tier 1 with CMG "0102" gives "B0102".
        return (char) ('A' + tier) + row.getCmgGroup();
      }
    }
    return null;
  }

  /**
   * The lowest tier of the comorbidity rows of this version whose code (and paired code, if any)
   * the claim reports and whose exclusions don't list the RIC.
   */
  private int determineTier(List<String> diagnosisCodes, int ric,
      List<ComorbidityRow> comorbidityRows) {
    // A set, so duplicate codes count once.
    Set<String> codes = diagnosisCodes.stream().map(StrUtils::clean).collect(Collectors.toSet());
    int tier = NO_COMORBIDITY_TIER;
    for (ComorbidityRow row : comorbidityRows) {
      if (inVersion(row) && codes.contains(row.getCode())
          && (StrUtils.isBlank(row.getCodePair()) || codes.contains(row.getCodePair()))
          && !row.getExcludeRicCodes().contains(ric)) {
        // Lower tiers win; a row with a tier above 3 can never replace the starting value.
        tier = Math.min(tier, row.getTier());
      }
    }
    return tier;
  }

  private boolean inVersion(BasicRow row) {
    // Both ends are inclusive: a row for 310 to 400 applies to 310 and 400.
    return row.getLowVersion() <= version && version <= row.getHighVersion();
  }
}
