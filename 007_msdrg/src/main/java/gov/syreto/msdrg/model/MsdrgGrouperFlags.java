/*
 * Collects the claim-wide flags of one grouping in a mutable bean with value equality. These flags
 * are the secondary-diagnosis CC/MCC severity for the initial and final DRG, the count of
 * satisfied HAC categories and the HAC status.
 */
package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgGrouperFlagHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.Objects;

/**
 * Claim-wide results of a grouping besides the DRGs: the secondary diagnoses' CC/MCC level for the
 * initial and final DRG and the HAC outcome.
 */
public class MsdrgGrouperFlags {
	/**
	 * Both severities start as null until set, even though the severity's getter begins with "is".
	 */
	private MsdrgSeverity initialDrgSecondaryDxCcMcc;
	private MsdrgSeverity finalDrgSecondaryDxCcMcc;
	/**
	 * Starts at 0 until a count is set.
	 */
	private int numHacCategoriesSatisfied;
	private MsdrgGrouperFlagHacStatus hacStatusValue;

	public MsdrgSeverity isInitialDrgSecondaryDxCcMcc() {
		return initialDrgSecondaryDxCcMcc;
	}
	public void setInitialDrgSecondaryDxCcMcc(MsdrgSeverity initialDrgSecondaryDxCcMcc) {
		this.initialDrgSecondaryDxCcMcc = initialDrgSecondaryDxCcMcc;
	}
	public MsdrgSeverity isFinalDrgSecondaryDxCcMcc() {
		return finalDrgSecondaryDxCcMcc;
	}
	public void setFinalDrgSecondaryDxCcMcc(MsdrgSeverity finalDrgSecondaryDxCcMcc) {
		this.finalDrgSecondaryDxCcMcc = finalDrgSecondaryDxCcMcc;
	}
	public int getNumHacCategoriesSatisfied() {
		return numHacCategoriesSatisfied;
	}
	public void setNumHacCategoriesSatisfied(int numHacCategoriesSatisfied) {
		this.numHacCategoriesSatisfied = numHacCategoriesSatisfied;
	}
	public MsdrgGrouperFlagHacStatus getHacStatusValue() {
		return hacStatusValue;
	}
	public void setHacStatusValue(MsdrgGrouperFlagHacStatus hacStatusValue) {
		this.hacStatusValue = hacStatusValue;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal flags give equal hashes.
		return Objects.hash(initialDrgSecondaryDxCcMcc, finalDrgSecondaryDxCcMcc, numHacCategoriesSatisfied,
				hacStatusValue);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgGrouperFlags that = (MsdrgGrouperFlags) obj;
		// Using == on the enum fields makes two null values equal.
		return initialDrgSecondaryDxCcMcc == that.initialDrgSecondaryDxCcMcc
				&& finalDrgSecondaryDxCcMcc == that.finalDrgSecondaryDxCcMcc
				&& numHacCategoriesSatisfied == that.numHacCategoriesSatisfied
				&& hacStatusValue == that.hacStatusValue;
	}
}
