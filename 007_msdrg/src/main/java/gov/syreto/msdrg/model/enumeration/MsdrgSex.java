/*
 * Patient sex on claim input, with UNKNOWN as a third value.
 */
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgSex {
	MALE,
	FEMALE,
	UNKNOWN
}
