/*
 * Holds one grouping's result in a mutable bean with value equality and a readable toString. The
 * return code starts at OK, while the numbers start at 0 and the medical or surgical type starts
 * at null until setters fill them.
 */
package gov.syreto.msdrg.transfer;

import gov.syreto.msdrg.model.enumeration.MsdrgGrouperReturnCode;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;

import java.util.Objects;

/**
 * One grouping's result: return code, MDC, DRG, base DRG and whether the DRG is medical or
 * surgical. A new result has return code OK.
 */
public class MsdrgGrouperResult {
	/**
	 * Starts as OK, so an edit must set a failing code itself; MsdrgGrouperResultReport carries
	 * this code over into the next result.
	 */
	private MsdrgGrouperReturnCode returnCode = MsdrgGrouperReturnCode.OK;
	/**
	 * The MDC, DRG and base DRG ints read 0 until they are set.
	 */
	private int mdc;
	private int drg;
	private int baseDrg;
	private MsdrgMedSurgType medicalOrSurgical;

	public MsdrgGrouperReturnCode getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(MsdrgGrouperReturnCode returnCode) {
		this.returnCode = returnCode;
	}
	public int getMdc() {
		return mdc;
	}
	public void setMdc(int mdc) {
		this.mdc = mdc;
	}
	public int getDrg() {
		return drg;
	}
	public void setDrg(int drg) {
		this.drg = drg;
	}
	public int getBaseDrg() {
		return baseDrg;
	}
	public void setBaseDrg(int baseDrg) {
		this.baseDrg = baseDrg;
	}
	public MsdrgMedSurgType getMedicalOrSurgical() {
		return medicalOrSurgical;
	}
	public void setMedicalOrSurgical(MsdrgMedSurgType medicalOrSurgical) {
		this.medicalOrSurgical = medicalOrSurgical;
	}

	@Override
	public int hashCode() {
		// Covers all five fields, matching equals.
		return Objects.hash(returnCode, mdc, drg, baseDrg, medicalOrSurgical);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgGrouperResult that = (MsdrgGrouperResult) obj;
		return returnCode == that.returnCode && mdc == that.mdc && drg == that.drg && baseDrg == that.baseDrg
				&& medicalOrSurgical == that.medicalOrSurgical;
	}
	@Override
	public String toString() {
		// A new result prints as "returnCode=OK, mdc=0, drg=0, baseDrg=0, medicalOrSurgical=null".
		return "returnCode=" + returnCode + ", mdc=" + mdc + ", drg=" + drg + ", baseDrg=" + baseDrg
				+ ", medicalOrSurgical=" + medicalOrSurgical;
	}
}
