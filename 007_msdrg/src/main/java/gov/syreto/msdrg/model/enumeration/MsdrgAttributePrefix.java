package gov.syreto.msdrg.model.enumeration;

/**
 * Prefix of a mask attribute that is a claim-wide flag rather than a code's list: PT marks a
 * patient-level edit flag, ONLY a list that every diagnosis of the claim is on.
 */
public enum MsdrgAttributePrefix {
	/**
	 * The constant name is what Attribute.toString prints before the colon.
	 */
	PT,
	ONLY
}
