package gov.garvalio.grouper.irf.legacy;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.IrfOption;
import gov.garvalio.grouper.irf.IrfRuntimeOption;
import gov.garvalio.grouper.irf.model.Error;
import gov.garvalio.grouper.irf.model.FormCategory;
import gov.garvalio.grouper.irf.model.Pai;
import gov.garvalio.grouper.irf.model.PaiInterface;
import gov.garvalio.grouper.irf.model.table.CmgGroupRow;
import gov.garvalio.grouper.irf.model.table.ComorbidityRow;
import gov.garvalio.grouper.irf.model.table.PerformanceRecodeRow;
import gov.garvalio.grouper.irf.model.table.RicRow;
import gov.garvalio.grouper.irf.process.IrfValidations;
import gov.garvalio.grouper.irf.transfer.Assessment;
import gov.garvalio.grouper.irf.transfer.IrfClaim;
import gov.garvalio.grouper.irf.util.ContentManager;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * The abstract component of classes related to IRF legacy model.
 */
public abstract class IrfComponent implements Processable<IrfClaim, IrfOption, IrfRuntimeOption> {

  /**
   * Default version for this component; subclasses may reassign it. It is handed to
   * validateCalculatedValues and returned by getVersion.
   */
  protected int version = IrfComponentVersion.v310.getVersion();

  /**
   * Must name an enum type. getEnumConstants returns null for a non-enum class, and
   * getAssessmentsByType would then throw on the loop.
   */
  protected Class<? extends PaiInterface> paiClass = Pai.class;

  private ContentManager contentManager;

  private Logger logger = Logger.getLogger(this.getClass().getName());

  /**
   * Content tables are loaded once per instance, in the constructor, so every component built
   * holds its own loaded copy.
   */
  public IrfComponent() throws IllegalAccessException, InstantiationException {
    contentManager = new ContentManager();
    contentManager.load();
  }

  @Override
  public void process(IrfClaim claim) {
    IrfValidations validator = new IrfValidations(claim, paiClass);
    Error validationError = validator.validateInputs();
    logger.fine("Inputs validations error: " + validationError.getReason());
    // Grouping runs only when input validation reports NONE. Otherwise only the error code is
    // written, and the calculated fields and CMG on the claim are left untouched.
    if (validationError == Error.NONE) {
      group(claim, contentManager);
    }
    else {
      // The error is stored by ordinal, so reordering the Error constants changes the codes
      // callers see.
      claim.setError(validationError.ordinal());
    }
  }

  /**
   * All four calculated values are computed and written to the claim even when they fail
   * validation, so a caller can see which value was out of range.
   */
  public void group(IrfClaim claim, ContentManager contentManager) {
    Double calculatedMotorScore =
        calculateMotorScore(claim.getAssessments(), contentManager.getPerformanceRecodeTable());
    int calculatedCognitiveScore =
        calculateCognitiveScore(claim.getAssessments(), contentManager.getPerformanceRecodeTable());
    int calculatedAge = calculateAge(claim.getBirthDate(), claim.getAdmissionDate());
    int calculatedRic =
        getRehabImpairmentCode(claim.getImpairmentGroup(), contentManager.getRicTable());

    Error error = IrfValidations.validateCalculatedValues(calculatedMotorScore,
        calculatedCognitiveScore, calculatedAge, calculatedRic, version);
    logger.fine("Calculated values validation error: " + error.getReason());

    // Stays empty when the calculated values fail validation, so the claim then carries an empty
    // CMG with the validation error.
    String cmg = "";
    if (error == Error.NONE) {
      cmg = determineCmgGroupCode(
          claim.getDiagnoses().stream().map(code -> code.getValue()).collect(Collectors.toList()),
          calculatedCognitiveScore, calculatedMotorScore, calculatedAge, calculatedRic,
          contentManager.getComorbidityTable(), contentManager.getCmgGroupTable());
      // A null or empty CMG from the table lookup is turned into INVALID_CMG, and the empty or
      // null value is still stored on the claim.
      if (cmg == null || cmg.isEmpty()) {
        error = Error.INVALID_CMG;
        logger.fine(error.getReason());
      }
    }

    claim.setCalculatedCognitiveScore(calculatedCognitiveScore);
    claim.setCalculatedAge(calculatedAge);
    claim.setCalculatedMotorScore(calculatedMotorScore);
    claim.setCalculatedRic(calculatedRic);
    claim.setCmgGroup(cmg);
    claim.setError(error.ordinal());
  }

  public List<PaiInterface> getAssessmentsByType(FormCategory category) {
    List<PaiInterface> assessments = new ArrayList<>();
    // Constants come back in declaration order, so the returned list follows the enum's
    // declaration order, not record position.
    for (PaiInterface paiEnumConstant : paiClass.getEnumConstants()) {
      if (paiEnumConstant.getFormCategory() == category) {
        assessments.add(paiEnumConstant);
      }
    }
    return assessments;
  }

  /**
   * Calculate the motor score based on motor assessment data and performance recode table.
   * 
   * @param assessments motor assessments
   * @param performanceRecodeRows performance recode table
   * @return the calculated motor score
   */
  public abstract double calculateMotorScore(List<Assessment> assessments, 
      List<PerformanceRecodeRow> performanceRecodeRows);

  /**
   * Calculate the cognitive score based on cognitive assessment data and performance recode table.
   * 
   * @param assessments cognitive assessment
   * @param performanceRecodeRows performance recode table
   * @return the calculated cognitive score
   */
  public abstract int calculateCognitiveScore(List<Assessment> assessments,
      List<PerformanceRecodeRow> performanceRecodeRows);

  /**
   * Calculate the age of the patient (in years).
   * 
   * Returns the age (in years) of the patient at the time of Admission Date,
   * based on the date of birth as reported by the facility on Field Code (R6).
   * 
   * @param birthDate birth date of the patient
   * @param admissionDate admission date of the admitted patient
   * @return age of the patient
   */
  public int calculateAge(LocalDate birthDate, LocalDate admissionDate) {
    // Whole years only: an admission one day before the twentieth birthday gives 19.
    int age =  Period.between(birthDate, admissionDate).getYears();
    // An age of -1 is reported as 0
    if (age == -1) {
      // Only exactly -1 is clamped; -2 or lower is returned as is and left to the age range check.
      age = 0;
    }
    return age;
  }

  /**
   * Get the rehab impairment code from the admission impairment group.<br>
   * The Rehab Impairment Codes are specified based on the Admission Impairment Group Code (R21A).
   * 
   * @param impairmentGroup the admission impairment group
   * @param ricRows impairment group and corresponding RIC
   * @return the calculated rehab impairment code from the admission impairment group
   */
  public abstract int getRehabImpairmentCode(String impairmentGroup, List<RicRow> ricRows);

  /**
   * Determine the Case Mix Group associated with the assessment.
   *
   * @param diagnosisCodes              patient's condition at admission, including comorbidities
   * @param calculatedCognitiveScore    cognitive function
   * @param calculatedMotorScore        motor function
   * @param calculatedAge               Patient age
   * @param calculatedRic               The primary reason for admission to the IRF
   * @param comorbidityRows             comorbidity table
   * @param cmgGroupRows                CMG group table
   * @return the CMG corresponding to the factors used by the Grouper
   */
  public abstract String determineCmgGroupCode(List<String> diagnosisCodes, int calculatedCognitiveScore, 
  	Double calculatedMotorScore, int calculatedAge, int calculatedRic,
    List<ComorbidityRow> comorbidityRows, List<CmgGroupRow> cmgGroupRows);

  public int getVersion() {
    return version;
  }

  /**
   * Runtime options are ignored; reconfiguring has no effect on this component.
   */
  @Override
  public void reconfigure(IrfRuntimeOption configuration) throws FoundationException { }

  @Override
  public void close() throws IOException {
    // clean up if need be
  }
}
