/*
 * Whether a DRG is medical or surgical, as stored on grouper results.
 */
package gov.syreto.msdrg.model.enumeration;

public enum MsdrgMedSurgType {
	MEDICAL,
	SURGICAL
}
