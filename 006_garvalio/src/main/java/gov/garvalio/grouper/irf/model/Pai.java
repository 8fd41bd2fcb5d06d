/*
 * Describes each fixed-position field of the assessment record as an enum constant holding a
 * description, a start position, a width, a form category and, for scored items only, the set of
 * accepted values. IrfComponent.getAssessmentsByType walks these constants in declaration order
 * and keeps those whose category matches, so the order and category of each constant decide which
 * fields a grouper reads together. Constants built with the four-argument constructor carry no
 * value set, so callers of getValidAssessmentValues must allow for null. The value-set names are
 * unqualified and not declared here, so they are inherited from PaiInterface.
 */
package gov.garvalio.grouper.irf.model;

/**
 * The index, length and valid assessment values of PAI
 */
public enum Pai implements PaiInterface {
  // Control: a flow for error validation, records identification, ... 
  ASMT_SYS_CD 
      ("Admission system", 1, 10, 
          FormCategory.CONTROL),
  /**
   * Starts at 11 because ASMT_SYS_CD starts at 1 with width 10 (1 + 10 = 11), so positions count
   * from 1 and this field follows directly.
   */
  TRANS_TYPE_CD 
      ("Transaction type", 11, 1, 
          FormCategory.CONTROL),
  
  // Identification
  R6 ("Birth date", 657, 8, 
      FormCategory.IDENTIFICATION),
  R12 ("Admission date", 688, 8, 
      FormCategory.IDENTIFICATION),
  /**
   * Width 9 here, against 8 for the birth and admission dates, so the impairment group field is
   * read one character wider.
   */
  R21A ("Impairment group", 720, 9, 
      FormCategory.IDENTIFICATION),
  
  // Diagnosis
  R24A ("Comorbidity Condition 1", 754, 8, 
      FormCategory.DIAGNOSIS),
  /**
   * Comorbidity slots A to J step by their width of 8: 754, 762, 770 and so on up to R24J at 826.
   */
  R24B ("Comorbidity Condition 2", 762, 8, 
      FormCategory.DIAGNOSIS),
  R24C ("Comorbidity Condition 3", 770, 8, 
      FormCategory.DIAGNOSIS),
  R24D ("Comorbidity Condition 4", 778, 8, 
      FormCategory.DIAGNOSIS),
  R24E ("Comorbidity Condition 5", 786, 8, 
      FormCategory.DIAGNOSIS),
  R24F ("Comorbidity Condition 6", 794, 8, 
      FormCategory.DIAGNOSIS),
  R24G ("Comorbidity Condition 7", 802, 8, 
      FormCategory.DIAGNOSIS),
  R24H ("Comorbidity Condition 8", 810, 8, 
      FormCategory.DIAGNOSIS),
  R24I ("Comorbidity Condition 9", 818, 8, 
      FormCategory.DIAGNOSIS),
  R24J ("Comorbidity Condition 10", 826, 8, 
      FormCategory.DIAGNOSIS),
  /**
   * Here the positions leave the first block: after R24J (826 + 8 = 834) the slots K to Y restart
   * at 1132 and again step by 8 up to R24Y at 1244.
   */
  R24K ("Comorbidity Condition 11", 1132, 8, 
      FormCategory.DIAGNOSIS),
  R24L ("Comorbidity Condition 12", 1140, 8, 
      FormCategory.DIAGNOSIS),
  R24M ("Comorbidity Condition 13", 1148, 8, 
      FormCategory.DIAGNOSIS),
  R24N ("Comorbidity Condition 14", 1156, 8, 
      FormCategory.DIAGNOSIS),
  R24O ("Comorbidity Condition 15", 1164, 8, 
      FormCategory.DIAGNOSIS),
  R24P ("Comorbidity Condition 16", 1172, 8, 
      FormCategory.DIAGNOSIS),
  R24Q ("Comorbidity Condition 17", 1180, 8, 
      FormCategory.DIAGNOSIS),
  R24R ("Comorbidity Condition 18", 1188, 8, 
      FormCategory.DIAGNOSIS),
  R24S ("Comorbidity Condition 19", 1196, 8, 
      FormCategory.DIAGNOSIS),
  R24T ("Comorbidity Condition 20", 1204, 8, 
      FormCategory.DIAGNOSIS),
  R24U ("Comorbidity Condition 21", 1212, 8, 
      FormCategory.DIAGNOSIS),
  R24V ("Comorbidity Condition 22", 1220, 8, 
      FormCategory.DIAGNOSIS),
  R24W ("Comorbidity Condition 23", 1228, 8, 
      FormCategory.DIAGNOSIS),
  R24X ("Comorbidity Condition 24", 1236, 8, 
      FormCategory.DIAGNOSIS),
  R24Y ("Comorbidity Condition 25", 1244, 8, 
      FormCategory.DIAGNOSIS),
  
  // Identification 2
  R40 ("Discharge date", 996, 8, 
      FormCategory.IDENTIFICATION),
  
  // Control 2: CMG codes, version, age, motor score and cognitive score
  SBMTD_CMG_TXT 
      ("Submitted CMG", 2128, 10, 
          FormCategory.CONTROL),
  /**
   * Starts at 2138 = 2128 + 10, directly after the submitted CMG; the two version fields follow
   * the same way at 2148 and 2158.
   */
  RCALC_CMG_TXT 
      ("Recalculated CMG Code", 2138, 10, 
          FormCategory.CONTROL),
  SBMTD_CMG_VRSN_TXT 
      ("Submitted CMG version", 2148, 10, 
          FormCategory.CONTROL),
  RCALC_CMG_VRSN_TXT 
      ("Recalculated CMG version", 2158, 10, 
          FormCategory.CONTROL),
  /**
   * Age, motor score, cognitive score and JAR version lie back to back: 2282 + 3 = 2285, 2285 + 5
   * = 2290, 2290 + 5 = 2295.
   */
  RESIDENT_AGE 
      ("Calculated age", 2282, 3, 
          FormCategory.CONTROL),
  C_MOTOR_SCRE_TXT 
      ("Calculated motor score", 2285, 5, 
          FormCategory.CONTROL),
  C_CGNTV_SCRE_TXT 
      ("Calculated cognitive score", 2290, 5, 
          FormCategory.CONTROL),
  /**
   * Its category is NONE rather than CONTROL, so a lookup by CONTROL does not return it.
   */
  C_CMG_DLL_VRSN_CD 
      ("Calculated CMG JAR version", 2295, 10, 
          FormCategory.NONE),
  
  // Motor Assessment
  R39AA ("Assessment eat admission", 882, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39BA ("Assessment grooming admission", 888, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39CA ("Assessment bath admission", 894, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39DA ("Assessment dress upper admission", 900, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39EA ("Assessment dress lower admission", 906, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39FA ("Assessment toilet admission", 912, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  /**
   * Bladder and bowel take ONE_TO_SEVEN values, while the other R39 motor items take
   * ZERO_TO_SEVEN.
   */
  R39GA ("Assessment sphincter bladder admission", 918, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  R39HA ("Assessment sphincter bowel admission", 924, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  R39IA ("Assessment bed transfer admission", 930, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39JA ("Assessment toilet transfer admission", 936, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  /**
   * Positions in the R39 block do not share one stride (936 to 948 is 12, 948 to 956 is 8), so
   * each start is taken as listed rather than derived.
   */
  R39LA ("Assessment walk wheelchair admission", 948, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  R39MA ("Assessment stairs admission", 956, 2, 
      FormCategory.MOTOR_ASSESSMENT, 
      ZERO_TO_SEVEN_ASSESSMENT_VALUES),
  // Cognitive Assessment
  R39NA ("Assessment communication comprehension admission", 962, 2,
      FormCategory.COGNITIVE_ASSESSMENT,
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  /**
   * The cognitive items all use ONE_TO_SEVEN values and are the only constants in
   * COGNITIVE_ASSESSMENT.
   */
  R39OA ("Assessment communication expression admission", 970, 2,
      FormCategory.COGNITIVE_ASSESSMENT,
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  R39PA ("Assessment social interaction admission", 978, 2,
      FormCategory.COGNITIVE_ASSESSMENT,
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  R39QA ("Assessment problem solving admission", 984, 2,
      FormCategory.COGNITIVE_ASSESSMENT,
      ONE_TO_SEVEN_ASSESSMENT_VALUES),
  R39RA ("Assessment memory admission", 990, 2,
      FormCategory.COGNITIVE_ASSESSMENT,
      ONE_TO_SEVEN_ASSESSMENT_VALUES),

  // GG Questions-Self Care
  GG0130A1 ("Assessment eat admission", 1462, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  /**
   * The GG items share MOTOR_ASSESSMENT with the R39 items, so a motor lookup returns R39, then
   * GG, then H items, in that order.
   */
  GG0130B1 ("Assessment oral hygiene admission", 1468, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0130C1 ("Assessment toilet hygiene admission", 1474, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0130E1 ("Assessment bath admission", 1480, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0130F1 ("Assessment dress upper admission", 1486, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0130G1 ("Assessment dress lower admission", 1492, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0130H1 ("Assessment footwear admission", 1498, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),

  // GG Questions-Mobility
  GG0170B1 ("Assessment sitting to lying admission", 1510, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170C1 ("Assessment lying to sitting admission", 1516, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170D1 ("Assessment sitting to standing admission", 1522, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170E1 ("Assessment bed transfer admission", 1528, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170F1 ("Assessment toilet transfer admission", 1534, 2, 
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170I1 ("Assessment walk 10ft admission", 1548, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170J1 ("Assessment walk 50ft admission", 1554, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170K1 ("Assessment walk 100ft admission", 1560, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
  GG0170M1 ("Assessment one step admission", 1572, 2,
      FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),

  //Bladder & Bowel
  H0350 ("Assessment urinary continence admission", 1614, 1, 
      FormCategory.MOTOR_ASSESSMENT, H0350_ASSESSMENT_VALUES),
  /**
   * Width 1 at 1615, right after H0350 at 1614; each of the two has its own value set rather than
   * a shared one.
   */
  H0400 ("Assessment bowel continence admission", 1615, 1, 
      FormCategory.MOTOR_ASSESSMENT, H0400_ASSESSMENT_VALUES),
  
  // Control 3
  ERROR_REASON 
      ("Any errors identified with the record", 2585, 99,
          FormCategory.CONTROL),
  /**
   * Width 99 like ERROR_REASON; both are CONTROL fields.
   */
  RECORD_ID 
      ("Record identification for testing", 2685, 99,
          FormCategory.CONTROL);

  private String description;
  private int index;
  private int length;
  private FormCategory formCategory;
  /**
   * Null for every constant made with the four-argument constructor, which covers all
   * non-assessment fields.
   */
  private double[] validAssessmentValues;
  
  /**
   * Used only by assessment items, which need a value set for validation.
   */
  private Pai(String description, int index, int length,
      FormCategory formCategory, double[] validAssessmentValues) {
    this.description = description;
    this.index = index;
    this.length = length;
    this.formCategory = formCategory;
    this.validAssessmentValues = validAssessmentValues;
  }
  
  /**
   * Leaves the value set null, so this constructor serves control, identification and diagnosis
   * fields.
   */
  private Pai(String description, int index, int length,
      FormCategory formCategory) {
    this.description = description;
    this.index = index;
    this.length = length;
    this.formCategory = formCategory;
    this.validAssessmentValues = null;
  }
  
  /**
   * Start position of the field in the record, counted from 1 as the first constant shows.
   */
  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public int getLength() {
    return length;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public FormCategory getFormCategory() {
    return formCategory;
  }

  /**
   * Returns the stored array itself, so changing its elements changes the valid values seen by
   * every later caller.
   */
  @Override
  public double[] getValidAssessmentValues() {
    return validAssessmentValues;
  }
}
