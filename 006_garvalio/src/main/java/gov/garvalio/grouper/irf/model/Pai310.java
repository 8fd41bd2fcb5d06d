/*
 * Describes where each field sits in a fixed-width assessment record by giving its description,
 * start position, width and FormCategory, which other code reads through the PaiInterface getters.
 * The MOTOR_ASSESSMENT and COGNITIVE_ASSESSMENT constants also carry an array of accepted scores.
 * All other constants are built with the four-argument constructor and hold null there.
 * Declaration order is not position order: R40 at 996 is listed after R24Y at 1244, so no code
 * should assume offsets rise along values().
 */
package gov.garvalio.grouper.irf.model;

public enum Pai310 implements PaiInterface {

    /**
     * ASMT_SYS_CD covers positions 1 to 10 and TRANS_TYPE_CD begins at 11, so a start position
     * counts from 1, and start plus length gives the first position after the field.
     */
    ASMT_SYS_CD("Admission system", 1, 10, FormCategory.CONTROL),
    TRANS_TYPE_CD("Transaction type", 11, 1, FormCategory.CONTROL),

    R6("Birth date", 657, 8, FormCategory.IDENTIFICATION),
    R12("Admission date", 688,8, FormCategory.IDENTIFICATION),
    R21A("Impairment group", 720,9, FormCategory.IDENTIFICATION),
    /**
     * Comorbidity slots 1 to 10 sit back to back at a stride of 8, from 754 to 826, so R24J ends
     * at 833. Slots 11 to 25 resume at 1132 with the same width, and R24Y occupies 1244 to 1251.
     */
    R24A("Comorbidity Condition 1", 754, 8, FormCategory.DIAGNOSIS),
    R24B("Comorbidity Condition 2", 762, 8, FormCategory.DIAGNOSIS),
    R24C("Comorbidity Condition 3", 770, 8, FormCategory.DIAGNOSIS),
    R24D("Comorbidity Condition 4", 778, 8, FormCategory.DIAGNOSIS),
    R24E("Comorbidity Condition 5", 786, 8, FormCategory.DIAGNOSIS),
    R24F("Comorbidity Condition 6", 794, 8, FormCategory.DIAGNOSIS),
    R24G("Comorbidity Condition 7", 802, 8, FormCategory.DIAGNOSIS),
    R24H("Comorbidity Condition 8", 810, 8, FormCategory.DIAGNOSIS),
    R24I("Comorbidity Condition 9", 818, 8, FormCategory.DIAGNOSIS),
    R24J("Comorbidity Condition 10", 826, 8, FormCategory.DIAGNOSIS),
    R24K("Comorbidity Condition 11", 1132, 8, FormCategory.DIAGNOSIS),
    R24L("Comorbidity Condition 12", 1140, 8, FormCategory.DIAGNOSIS),
    R24M("Comorbidity Condition 13", 1148, 8, FormCategory.DIAGNOSIS),
    R24N("Comorbidity Condition 14", 1156, 8, FormCategory.DIAGNOSIS),
    R24O("Comorbidity Condition 15", 1164, 8, FormCategory.DIAGNOSIS),
    R24P("Comorbidity Condition 16", 1172, 8, FormCategory.DIAGNOSIS),
    R24Q("Comorbidity Condition 17", 1180, 8, FormCategory.DIAGNOSIS),
    R24R("Comorbidity Condition 18", 1188, 8, FormCategory.DIAGNOSIS),
    R24S("Comorbidity Condition 19", 1196, 8, FormCategory.DIAGNOSIS),
    R24T("Comorbidity Condition 20", 1204, 8, FormCategory.DIAGNOSIS),
    R24U("Comorbidity Condition 21", 1212, 8, FormCategory.DIAGNOSIS),
    R24V("Comorbidity Condition 22", 1220, 8, FormCategory.DIAGNOSIS),
    R24W("Comorbidity Condition 23", 1228, 8, FormCategory.DIAGNOSIS),
    R24X("Comorbidity Condition 24", 1236, 8, FormCategory.DIAGNOSIS),
    R24Y("Comorbidity Condition 25", 1244, 8, FormCategory.DIAGNOSIS),
    R40("Discharge date", 996, 8, FormCategory.IDENTIFICATION),

    /**
     * The three CMG fields, 10 wide each, run 2128 to 2157. RESIDENT_AGE (2282 to 2284) and the
     * two 5-wide score fields (2285 to 2294) follow one another with no gap.
     */
    SBMTD_CMG_TXT("Submitted CMG", 2128, 10, FormCategory.CONTROL),
    RCALC_CMG_TXT("Recalculated CMG Code", 2138, 10, FormCategory.CONTROL),
    SBMTD_CMG_VRSN_TXT("Submitted CMG version", 2148, 10, FormCategory.CONTROL),
    RESIDENT_AGE("Calculated age", 2282, 3, FormCategory.CONTROL),
    C_MOTOR_SCRE_TXT("Calculated motor score", 2285, 5, FormCategory.CONTROL),
    C_CGNTV_SCRE_TXT("Calculated cognitive score", 2290, 5, FormCategory.CONTROL),

    //motor items on admission
    R39AA("Assessment eat admission", 882, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    /**
     * Admission motor items start with R39AA at 882, are 2 wide, and mostly step by 6, but the
     * step is not fixed. R39JA at 936 is followed by R39LA at 948 and then R39MA at 956, so each
     * offset must come from its own constant. R39GA and R39HA take the one-to-seven set, and the
     * other motor items take the zero-to-seven set.
     */
    R39BA("Assessment grooming admission", 888, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39CA("Assessment bath admission", 894, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39DA("Assessment dress upper admission", 900, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39EA("Assessment dress lower admission", 906, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39FA("Assessment toilet admission", 912, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39GA("Assessment sphincter bladder admission", 918, 2, FormCategory.MOTOR_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    R39HA("Assessment sphincter bowel admission", 924, 2, FormCategory.MOTOR_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    R39IA("Assessment bed transfer admission", 930, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39JA("Assessment toilet transfer admission", 936, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39LA("Assessment walk wheelchair admission", 948, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),
    R39MA("Assessment stairs admission", 956, 2, FormCategory.MOTOR_ASSESSMENT, ZERO_TO_SEVEN_ASSESSMENT_VALUES),

    //cognitive items
    R39NA("Assessment communication comprehension admission", 962, 2, FormCategory.COGNITIVE_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    /**
     * All five cognitive items use the one-to-seven value set. Their offsets step by 8 from 962 to
     * 978 and then by 6 to 984 and 990.
     */
    R39OA("Assessment communication expression admission", 970, 2, FormCategory.COGNITIVE_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    R39PA("Assessment social interaction admission", 978, 2, FormCategory.COGNITIVE_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    R39QA("Assessment problem solving admission", 984, 2, FormCategory.COGNITIVE_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),
    R39RA("Assessment memory admission", 990, 2, FormCategory.COGNITIVE_ASSESSMENT, ONE_TO_SEVEN_ASSESSMENT_VALUES),

    /**
     * ERROR_REASON spans 2585 to 2683, and RECORD_ID starts at 2685 and reaches position 2783.
     */
    ERROR_REASON("Any errors identified with the record", 2585, 99, FormCategory.CONTROL),
    RECORD_ID("Record identification for testing", 2685, 99, FormCategory.CONTROL);

    private String description;
    private int index;
    private int length;
    private FormCategory formCategory;
    /**
     * Accepted score values for an assessment item, or null for every constant made with the
     * four-argument constructor.
     */
    private double[] validAssessmentValues;

    /**
     * Used by the assessment constants. It keeps the passed array reference as is, so constants
     * given the same array share one instance.
     */
    Pai310(String description, int index, int length, FormCategory formCategory, double[] validAssessmentValues) {
        this.description = description;
        this.index = index;
        this.length = length;
        this.formCategory = formCategory;
        this.validAssessmentValues = validAssessmentValues;
    }

    /**
     * Used by the control, identification and diagnosis constants, leaving validAssessmentValues
     * null.
     */
    Pai310(String description, int index, int length, FormCategory formCategory) {
        this.description = description;
        this.index = index;
        this.length = length;
        this.formCategory = formCategory;
        this.validAssessmentValues = null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public FormCategory getFormCategory() {
        return formCategory;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes the value set seen
     * by every constant sharing that array. For non-assessment fields it returns null, which
     * callers must handle.
     */
    @Override
    public double[] getValidAssessmentValues() {
        return validAssessmentValues;
    }

}
