/*
 * Describes the field layout of a fixed-width assessment record as description, start position,
 * width and FormCategory, read through the PaiInterface getters. The control, identification and
 * diagnosis constants repeat the offsets and widths of the same-named Pai310 constants. Motor
 * scoring here comes from GG0130 and GG0170 items plus two continence items, not from R39 items,
 * and no constant has the COGNITIVE_ASSESSMENT category. Only the MOTOR_ASSESSMENT constants carry
 * an accepted-value array; every other constant holds null.
 */
package gov.garvalio.grouper.irf.model;

public enum Pai400 implements PaiInterface {
    /**
     * TRANS_TYPE_CD starts at 11, right after the 10-wide ASMT_SYS_CD at 1, so positions count
     * from 1 and start plus length is the next free position.
     */
    ASMT_SYS_CD("Admission system", 1, 10, FormCategory.CONTROL),
    TRANS_TYPE_CD("Transaction type", 11, 1, FormCategory.CONTROL),

    R6("Birth date", 657, 8, FormCategory.IDENTIFICATION),
    R12("Admission date", 688,8, FormCategory.IDENTIFICATION),
    R21A("Impairment group", 720,9, FormCategory.IDENTIFICATION),
    /**
     * Slots 1 to 10 run 8 apart from 754 to 826, ending at 833. Slots 11 to 25 restart at 1132.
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
    /**
     * R40 at 996 is declared after R24Y at 1244, so declaration order does not match position
     * order in the record.
     */
    R40("Discharge date", 996, 8, FormCategory.IDENTIFICATION),

    /**
     * The CMG fields run 2128 to 2157. RESIDENT_AGE and the two 5-wide scores sit back to back
     * from 2282 to 2294.
     */
    SBMTD_CMG_TXT("Submitted CMG", 2128, 10, FormCategory.CONTROL),
    RCALC_CMG_TXT("Recalculated CMG Code", 2138, 10, FormCategory.CONTROL),
    SBMTD_CMG_VRSN_TXT("Submitted CMG version", 2148, 10, FormCategory.CONTROL),
    RESIDENT_AGE("Calculated age", 2282, 3, FormCategory.CONTROL),
    C_MOTOR_SCRE_TXT("Calculated motor score", 2285, 5, FormCategory.CONTROL),
    C_CGNTV_SCRE_TXT("Calculated cognitive score", 2290, 5, FormCategory.CONTROL),

    //motor items on admission
    GG0130A1("Assessment eat admission", 1462, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    /**
     * GG items are 2 wide and mostly step by 6 from 1462, but the step widens in three places. It
     * goes from GG0130H1 at 1498 to GG0170B1 at 1510, from GG0170F1 at 1534 to GG0170I1 at 1548,
     * and from GG0170K1 at 1560 to GG0170M1 at 1572, so each offset comes from its own constant.
     */
    GG0130B1("Assessment oral hygiene admission", 1468, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0130C1("Assessment toilet hygiene admission", 1474, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0130E1("Assessment bath admission", 1480, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0130F1("Assessment dress upper admission", 1486, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0130G1("Assessment dress lower admission", 1492, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0130H1("Assessment footwear admission", 1498, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170B1("Assessment sitting to lying admission", 1510, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170C1("Assessment lying to sitting admission", 1516, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170D1("Assessment sitting to standing admission", 1522, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170E1("Assessment bed transfer admission", 1528, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170F1("Assessment toilet transfer admission", 1534, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170I1("Assessment walk 10ft admission", 1548, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170J1("Assessment walk 50ft admission", 1554, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170K1("Assessment walk 100ft admission", 1560, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    GG0170M1("Assessment one step admission", 1572, 2, FormCategory.MOTOR_ASSESSMENT, GG_ASSESSMENT_VALUES),
    /**
     * H0350 and H0400 are single characters at 1614 and 1615, adjacent to each other. Each has its
     * own accepted-value set, while every GG item shares GG_ASSESSMENT_VALUES.
     */
    H0350("Assessment urinary continence admission", 1614, 1,FormCategory.MOTOR_ASSESSMENT, H0350_ASSESSMENT_VALUES),
    H0400("Assessment bowel continence admission", 1615, 1,FormCategory.MOTOR_ASSESSMENT, H0400_ASSESSMENT_VALUES),


    /**
     * ERROR_REASON spans 2585 to 2683, and RECORD_ID runs from 2685 to 2783.
     */
    ERROR_REASON("Any errors identified with the record", 2585, 99, FormCategory.CONTROL),
    RECORD_ID("Record identification for testing", 2685, 99, FormCategory.CONTROL);

    private String description;
    private int index;
    private int length;
    private FormCategory formCategory;
    /**
     * Accepted values for a motor item, or null for constants made with the four-argument
     * constructor.
     */
    private double[] validAssessmentValues;


    /**
     * Keeps the passed array reference, so all GG items point at one shared array.
     */
    Pai400(String description, int index, int length, FormCategory formCategory, double[] validAssessmentValues) {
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
    Pai400(String description, int index, int length, FormCategory formCategory) {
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

    @Override
    public double[] getValidAssessmentValues() {
        return validAssessmentValues;
    }

    }
