package gov.syreto.msdrg.model.enumeration;

/**
 * HAC status of a grouping, held in MsdrgGrouperFlags. No code here sets one yet.
 */
public enum MsdrgGrouperFlagHacStatus {
}
