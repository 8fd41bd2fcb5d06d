/*
 * Maps the grouper's numeric discharge status codes to named constants and back, with each
 * constant carrying its own code.
 */
package gov.syreto.msdrg.model.v2.enumeration;

/**
 * Patient discharge status codes the grouper knows.
 */
public enum MsdrgDischargeStatus {
    HOME_SELFCARE_ROUTINE(1),
    SHORT_TERM_HOSPITAL(2),
    SNF(3),
    CUST_SUPP_CARE(4),
    CANC_CHILD_HOSP(5),
    HOME_HEALTH_SERVICE(6),
    LEFT_AGAINST_MEDICAL_ADVICE(7),
    DIED(20),
    COURT_LAW_ENFRC(21),
    STILL_A_PATIENT(30),
    FEDERAL_HOSPITAL(43),
    HOSPICE_HOME(50),
    HOSPICE_MEDICAL_FACILITY(51),
    SWING_BED(61),
    REHAB_FACILITY(62),
    LONG_TERM_CARE_HOSPITAL(63),
    NURSING_FACILITY_MEDICAID(64),
    PSYCH_HOSP_UNIT(65),
    CRIT_ACCESS_HOSP(66),
    OTHER_HEALTH_CARE_INSTITUTION(70);

    private final int intValue;

    MsdrgDischargeStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * The status with the code, or null when the grouper knows no such status.
     */
    public static MsdrgDischargeStatus getEnumFromInt(int value) {
        // This is a linear scan over the twenty constants. Their codes are distinct, so at most
        // one matches; for example, 62 gives REHAB_FACILITY.
        for (MsdrgDischargeStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        // Codes that fall in the gaps between listed ones, such as 8 or 22, end up here.
        return null;
    }
}
