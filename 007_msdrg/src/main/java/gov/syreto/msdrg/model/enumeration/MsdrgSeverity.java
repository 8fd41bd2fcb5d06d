package gov.syreto.msdrg.model.enumeration;

/**
 * Severity level of a diagnosis; the name matches the cc and mcc list names ignoring case.
 */
public enum MsdrgSeverity {
	/**
	 * NONE is a diagnosis code's default; only CC and MCC match list names.
	 */
	NONE,
	CC,
	MCC
}
