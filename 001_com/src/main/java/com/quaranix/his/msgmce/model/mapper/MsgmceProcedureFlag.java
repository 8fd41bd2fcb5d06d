/*
 * Maps two-character procedure flag codes, held as zero-padded strings such as "00" or "12", to
 * named constants; VALUE_MAP is built once at class load, and of(String) uses it for lookup.
 */
package com.quaranix.his.msgmce.model.mapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum MsgmceProcedureFlag {
    PROCEDURE_DID_NOT_AFFECT_DRG("00"),
    INVALID_PROCEDURE_CODE("01"),
    SEX_CONFLICT("02"),
    PROCEDURE_AFFECTED_BOTH_INITIAL_AND_FINAL_DRG("12"),
    PROCEDURE_AFFECTED_FINAL_DRG_ONLY("15"),
    PROCEDURE_AFFECTED_INITIAL_DRG_ONLY("16"),
    PROCEDURE_IS_AN_OR_PROCEDURE("20"),
    NON_SPECIFIC_OR_PROCEDURE("21"),
    OPEN_BIOPSY_CHECK("22"),
    NON_COVERED_PROCEDURE("23"),
    BILATERAL_PROCEDURE_ICD9("24"),
    LIMITED_COVERAGE_ICD10("30"),
    LUNG_VOLUME_REDUCTION_SURGERY_LVRS_ICD9("30"),
    QUESTIONABLE_OBSTETRIC_ADMISSION_ICD10("31"),
    LUNG_TRANSPLANT_LIMITED_COVERAGE_ICD9("31"),
    COMBO_HEART_LUNG_TRANSPLANT_LIMITED_COVERAGE_ICD9("32"),
    HEART_TRANSPLANT_LIMITED_COVERAGE_ICD9("33"),
    IMPLANTABLE_HEART_ASSIST_LIMITED_COVERAGE_ICD9("34"),
    INTEST_MULTI_VISCERAL_TRANSPLANT_LIMITED_COVERAGE_ICD9("35"),
    LIVER_TRANSPLANT_LIMITED_COVERAGE_ICD9("36"),
    KIDNEY_TRANSPLANT_LIMITED_COVERAGE_ICD9("37"),
    PANCREAS_TRANSPLANT_LIMITED_COVERAGE_ICD9("38"),
    ARTIFICIAL_HEART_TRANSPLANT_LIMIT_COVERAGE_ICD9("39"),
    PROCEDURE_INCONSISTENT_WITH_LOS("40"),
    PROCEDURE_PART_OF_HAC_ASSIGNMENT_CRITERIA("99");

    /**
     * values() runs in declaration order and put overwrites, so "30" and "31", each held by two
     * constants, resolve to the later ones: of("30") gives LUNG_VOLUME_REDUCTION_SURGERY_LVRS_ICD9
     * and of("31") gives LUNG_TRANSPLANT_LIMITED_COVERAGE_ICD9.
     */
    private static final Map<String, MsgmceProcedureFlag> VALUE_MAP = new HashMap<>();

    static {
        for (final MsgmceProcedureFlag flag : MsgmceProcedureFlag.values()) {
            VALUE_MAP.put(flag.value, flag);
        }
    }

    private final String value;

    MsgmceProcedureFlag(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact string match: "0" or " 0" give empty, and only the padded form "00" finds a constant.
     */
    public static Optional<MsgmceProcedureFlag> of(final String value) {
        return Optional.ofNullable(VALUE_MAP.get(value));
    }
}
