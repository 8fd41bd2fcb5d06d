package gov.syreto.msdrg.model.v2;

/**
 * Runtime options of the MS-DRG grouper.
 */
public enum MsdrgOption {
    /**
     * Used as the key type of MsdrgRuntimeOption.
     */
    GROUPER_VERSION,
    RUNTIME_OPTION_FLAGS,
    ICD_VERSION
}
