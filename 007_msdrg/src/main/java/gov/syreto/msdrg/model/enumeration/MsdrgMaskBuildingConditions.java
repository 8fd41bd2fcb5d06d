package gov.syreto.msdrg.model.enumeration;

/**
 * The grouping pass that masks are built and codes are marked for.
 */
public enum MsdrgMaskBuildingConditions {
	/**
	 * The only pass; its name mirrors MsdrgGroupingImpact.INITIAL.
	 */
	INITIAL
}
