package gov.syreto.msdrg.model.v2.enumeration;

/**
 * The patient's sex as the grouper reads it.
 */
public enum MsdrgSex {
    MALE,
    FEMALE,
    /**
     * MsdrgInput's builder uses UNKNOWN when no sex is set.
     */
    UNKNOWN
}
