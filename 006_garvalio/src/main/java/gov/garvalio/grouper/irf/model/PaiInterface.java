package gov.garvalio.grouper.irf.model;

/**
 * A field of the PAI record: 1-based index, length, category and, for assessment items, the
 * values the item accepts.
 */
public interface PaiInterface {

  /**
   * Interface fields are static and final, but array elements can still be changed, and a change
   * affects every field sharing the array.
   */
  double[] ZERO_TO_SEVEN_ASSESSMENT_VALUES = {0, 1, 2, 3, 4, 5, 6, 7};

  double[] ONE_TO_SEVEN_ASSESSMENT_VALUES = {1, 2, 3, 4, 5, 6, 7};

  /**
   * 1 to 6 rate the performance; 7, 9, 10 and 88 mean the activity was not attempted.
   */
  double[] GG_ASSESSMENT_VALUES = {1, 2, 3, 4, 5, 6, 7, 9, 10, 88};

  /**
   * 9 means not assessed.
   */
  double[] H0350_ASSESSMENT_VALUES = {0, 1, 2, 3, 4, 5, 9};

  double[] H0400_ASSESSMENT_VALUES = {0, 1, 2, 3, 9};

  /**
   * Matches Enum.name(); assessments are looked up by this name, e.g. "R39AA".
   */
  String name();

  int getIndex();

  int getLength();

  String getDescription();

  FormCategory getFormCategory();

  double[] getValidAssessmentValues();
}
