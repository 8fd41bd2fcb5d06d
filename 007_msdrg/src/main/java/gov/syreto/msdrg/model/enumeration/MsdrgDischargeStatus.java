package gov.syreto.msdrg.model.enumeration;

/**
 * Patient discharge status with its code and, where the formulas test it, the attribute it adds to
 * the mask.
 */
public enum MsdrgDischargeStatus {
	/**
	 * Code 0 still adds an attribute, so an unset status shows in the mask.
	 */
	NONE(0, "invalid_dstat"),
	/**
	 * A null string means the status adds nothing to the mask.
	 */
	HOME_SELF_CARE(1, null),
	SHORT_TERM_HOSPITAL(2, null),
	SKILLED_NURSING(3, null),
	CANCER_CENTER_OR_CHILDRENS_HOSPITAL(5, null),
	LEFT_AGAINST_MEDICAL_ADVICE(7, "ama"),
	DIED(20, "died"),
	CRITICAL_ACCESS_HOSPITAL(66, null);

	private final int value;
	private final String formulaString;

	MsdrgDischargeStatus(final int value, final String formulaString) {
		this.value = value;
		this.formulaString = formulaString;
	}

	/**
	 * Codes are not consecutive, e.g. DIED is 20 but ordinal 6; use this, not ordinal().
	 */
	public int intValue() {
		return value;
	}

	public boolean hasFormulaString() {
		return formulaString != null;
	}

	/** The attribute name the status adds to the mask, null if none. */
	public String getFormulaString() {
		return formulaString;
	}
}
