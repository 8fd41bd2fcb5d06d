package gov.syreto.msdrg.model.enumeration;

/**
 * Lists of the grouper's source logic that the Java logic names itself.
 */
public enum MsdrgSourceLogicLists {
	/**
	 * Values are lowercase as in the formulas; compare with getValue, not name().
	 */
	ANYDX("anydx"),
	NORDRUGSTENT("nordrugstent"),
	NORSTENT("norstent");

	private final String value;

	MsdrgSourceLogicLists(final String value) {
		this.value = value;
	}

	/** The list name as it stands in the formulas. */
	public String getValue() {
		return value;
	}
}
