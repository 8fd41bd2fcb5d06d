package com.quaranix.his.cer.foundation.model;

/**
 * Present-on-admission indicator of a diagnosis code.
 */
public enum GfcPoa {
    /** Present at the time of inpatient admission. */
    Y('Y'),
    /** Not present at the time of inpatient admission. */
    N('N'),
    /** Documentation insufficient to determine. */
    U('U'),
    /** Clinically undetermined. */
    W('W'),
    /** Exempt from POA reporting. */
    E('E'),
    /** Unreported or not used. */
    ONE('1'),
    /** Left blank. */
    BLANK(' '),
    /** A value that is none of the above. */
    INVALID('\0');

    private final char value;

    GfcPoa(char value) {
        this.value = value;
    }

    /**
     * Returns the indicator written as the character (case-insensitive), or defaultValue when
     * none is.
     */
    public static GfcPoa fromChar(char c, GfcPoa defaultValue) {
        // Upper-casing lets 'y' match Y; digits and space don't change, so '1' and ' ' still
        // match.
        char upper = Character.toUpperCase(c);
        for (GfcPoa poa : values()) {
            // INVALID is skipped, so '\0' never maps to it; such input gets defaultValue, which a
            // caller may pass as INVALID.
            if (poa != INVALID && poa.value == upper) {
                return poa;
            }
        }
        return defaultValue;
    }
}
