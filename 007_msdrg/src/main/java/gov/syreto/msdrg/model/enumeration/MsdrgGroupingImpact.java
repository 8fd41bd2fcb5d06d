package gov.syreto.msdrg.model.enumeration;

/**
 * The grouping a code was marked as affecting.
 */
public enum MsdrgGroupingImpact {
	/**
	 * A code's drgImpact stays null until it is marked.
	 */
	INITIAL
}
