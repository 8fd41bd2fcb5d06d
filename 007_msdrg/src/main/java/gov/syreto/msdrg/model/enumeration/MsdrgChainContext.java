package gov.syreto.msdrg.model.enumeration;

/**
 * Keys of the values that the grouping chain's links share through the ProcessingContext.
 */
public enum MsdrgChainContext {
	/**
	 * One key per shared value; renaming a constant renames the key for every link.
	 */
	RUNTIME_OPTIONS,
	CLAIM,
	INITIAL_MATCHED_FORMULA,
	INITIAL_MDC,
	GROUPING_TYPE
}
