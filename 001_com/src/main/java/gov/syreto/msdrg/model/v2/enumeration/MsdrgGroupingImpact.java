package gov.syreto.msdrg.model.v2.enumeration;

/**
 * Which DRG assignment a code affected: none, the initial, the final, or both.
 */
public enum MsdrgGroupingImpact {
    NONE,
    INITIAL,
    FINAL,
    /**
     * BOTH is a constant of its own; nothing here builds it from INITIAL and FINAL.
     */
    BOTH
}
