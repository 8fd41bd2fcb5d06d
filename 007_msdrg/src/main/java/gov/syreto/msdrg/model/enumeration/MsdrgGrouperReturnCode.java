package gov.syreto.msdrg.model.enumeration;

/**
 * Outcome of a grouping; OK unless an edit stopped it.
 */
public enum MsdrgGrouperReturnCode {
	/**
	 * The default of a new MsdrgGrouperResult.
	 */
	OK,
	INVALID_PDX,
	DX_CANNOT_BE_PDX,
	INVALID_SEX,
	INVALID_DISCHARGE_STATUS
}
