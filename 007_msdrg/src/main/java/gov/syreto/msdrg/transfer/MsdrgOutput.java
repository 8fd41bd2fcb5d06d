/*
 * Collects what grouping produces for one claim: an initial and a final grouper result, a flags
 * object, secondary codes on the claim that are exclusions, and maps of per-code diagnosis and
 * procedure flags. Most accessors read or write fields of the current initial result, final result
 * or flags object. The two results and the flags are created with the output, so those accessors
 * work at once. The exclusion list and both flag maps start null and are filled only through their
 * setters.
 */
package gov.syreto.msdrg.transfer;

import gov.syreto.msdrg.model.MsdrgDiagnosisFlag;
import gov.syreto.msdrg.model.MsdrgGrouperFlags;
import gov.syreto.msdrg.model.MsdrgProcedureFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgGrouperFlagHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgGrouperReturnCode;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MsdrgOutput 
{

	/**
	 * If a result is replaced through its setter, later delegating calls read and write the new
	 * object; setting null makes them throw NullPointerException.
	 */
	private MsdrgGrouperResult initialGrouperResult = new MsdrgGrouperResult();
	private MsdrgGrouperResult finalGrouperResult = new MsdrgGrouperResult();

	/**
	 * Backs the severity, HAC count and HAC status accessors below, with the same replace-or-null
	 * behaviour as the two results.
	 */
	private MsdrgGrouperFlags grouperFlags = new MsdrgGrouperFlags();

	/**
	 * Null until set, and stays null if no caller sets it; readers of this list and of the two
	 * maps must allow for that.
	 */
	private List<String> sdxCodesOnClaimThatAreExclusions;

	private Map<String, MsdrgDiagnosisFlag> diagnosisFlagMap;
	private Map<String, MsdrgProcedureFlag> procedureFlagMap;

	public List<String> getSdxCodesOnClaimThatAreExclusions() {
		return sdxCodesOnClaimThatAreExclusions;
	}
	public void setSdxCodesOnClaimThatAreExclusions(List<String> sdxCodesOnClaimThatAreExclusions) {
		this.sdxCodesOnClaimThatAreExclusions = sdxCodesOnClaimThatAreExclusions;
	}

	public MsdrgGrouperResult getInitialGrouperResult() {
		return initialGrouperResult;
	}
	public void setInitialGrouperResult(MsdrgGrouperResult initialGrouperResult) {
		this.initialGrouperResult = initialGrouperResult;
	}
	public MsdrgGrouperResult getFinalGrouperResult() {
		return finalGrouperResult;
	}
	public void setFinalGrouperResult(MsdrgGrouperResult finalGrouperResult) {
		this.finalGrouperResult = finalGrouperResult;
	}
	public MsdrgGrouperFlags getGrouperFlags() {
		return grouperFlags;
	}
	public void setGrouperFlags(MsdrgGrouperFlags grouperFlags) {
		this.grouperFlags = grouperFlags;
	}
	/**
	 * Works on the current initial result: for example setInitialDrg(x) followed by
	 * getInitialDrg() returns x unless setInitialGrouperResult swaps the object in between.
	 */
	public MsdrgGrouperReturnCode getInitialGrouperReturnCode() {
		return initialGrouperResult.getReturnCode();
	}
	public void setInitialGrouperReturnCode(MsdrgGrouperReturnCode returnCode) {
		initialGrouperResult.setReturnCode(returnCode);
	}
	public int getInitialMdc() {
		return initialGrouperResult.getMdc();
	}
	public void setInitialMdc(int MDC) {
		initialGrouperResult.setMdc(MDC);
	}
	public int getInitialDrg() {
		return initialGrouperResult.getDrg();
	}
	public void setInitialDrg(int DRG) {
		initialGrouperResult.setDrg(DRG);
	}
	public MsdrgMedSurgType getInitialMedicalOrSurgical() {
		return initialGrouperResult.getMedicalOrSurgical();
	}
	public void setInitialMedicalOrSurgical(MsdrgMedSurgType medicalOrSurgical) {
		initialGrouperResult.setMedicalOrSurgical(medicalOrSurgical);
	}
	public int getInitialBaseDrg() {
		return initialGrouperResult.getBaseDrg();
	}
	public void setInitialBaseDrg(int baseDRG) {
		initialGrouperResult.setBaseDrg(baseDRG);
	}
	/**
	 * Mirrors the initial accessors above, but against the final result.
	 */
	public MsdrgGrouperReturnCode getFinalGrouperReturnCode() {
		return finalGrouperResult.getReturnCode();
	}
	public void setFinalGrouperReturnCode(MsdrgGrouperReturnCode returnCode) {
		finalGrouperResult.setReturnCode(returnCode);
	}
	public int getFinalMdc() {
		return finalGrouperResult.getMdc();
	}
	public void setFinalMdc(int MDC) {
		finalGrouperResult.setMdc(MDC);
	}
	public int getFinalDrg() {
		return finalGrouperResult.getDrg();
	}
	public void setFinalDrg(int DRG) {
		finalGrouperResult.setDrg(DRG);
	}
	public MsdrgMedSurgType getFinalMedicalOrSurgical() {
		return finalGrouperResult.getMedicalOrSurgical();
	}
	public void setFinalMedicalOrSurgical(MsdrgMedSurgType medicalOrSurgical) {
		finalGrouperResult.setMedicalOrSurgical(medicalOrSurgical);
	}
	public int getFinalBaseDrg() {
		return finalGrouperResult.getBaseDrg();
	}
	public void setFinalBaseDrg(int baseDRG) {
		finalGrouperResult.setBaseDrg(baseDRG);
	}
	/**
	 * Calls the flags method named isFinalDrgSecondaryDxCcMcc, which hands back a severity value,
	 * not a boolean.
	 */
	public MsdrgSeverity getFinalDrgSecondaryDxCcMcc() {
		return grouperFlags.isFinalDrgSecondaryDxCcMcc();
	}
	public void setFinalDrgSecondaryDxCcMcc(MsdrgSeverity finalDrgSecondaryDxCcMcc) {
		grouperFlags.setFinalDrgSecondaryDxCcMcc(finalDrgSecondaryDxCcMcc);
	}
	public MsdrgSeverity getInitialDrgSecondaryDxCcMcc() {
		return grouperFlags.isInitialDrgSecondaryDxCcMcc();
	}
	public void setInitialDrgSecondaryDxCcMcc(MsdrgSeverity initialDrgSecondaryDxCcMcc) {
		grouperFlags.setInitialDrgSecondaryDxCcMcc(initialDrgSecondaryDxCcMcc);
	}
	/**
	 * Count and HAC status live only in the flags object; replacing it with setGrouperFlags
	 * changes what these return.
	 */
	public int getNumHacCategoriesSatisfied() {
		return grouperFlags.getNumHacCategoriesSatisfied();
	}
	public void setNumHacCategoriesSatisfied(int numHacCategoriesSatisfied) {
		grouperFlags.setNumHacCategoriesSatisfied(numHacCategoriesSatisfied);
	}
	public MsdrgGrouperFlagHacStatus getHacStatus() {
		return grouperFlags.getHacStatusValue();
	}
	public void setHacStatus(MsdrgGrouperFlagHacStatus hacStatus) {
		grouperFlags.setHacStatusValue(hacStatus);
	}
	public Map<String, MsdrgDiagnosisFlag> getDiagnosisFlagMap() {
		return diagnosisFlagMap;
	}
	public void setDiagnosisFlagMap(Map<String, MsdrgDiagnosisFlag> diagnosisFlagMap) {
		this.diagnosisFlagMap = diagnosisFlagMap;
	}
	public Map<String, MsdrgProcedureFlag> getProcedureFlagMap() {
		return procedureFlagMap;
	}
	public void setProcedureFlagMap(Map<String, MsdrgProcedureFlag> procedureFlagMap) {
		this.procedureFlagMap = procedureFlagMap;
	}
	/**
	 * Covers the same six fields as equals, so equal outputs hash alike; Objects.hash accepts null
	 * fields such as the unset maps.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(initialGrouperResult, finalGrouperResult, grouperFlags,
				sdxCodesOnClaimThatAreExclusions, diagnosisFlagMap, procedureFlagMap);
	}
	/**
	 * Maps compare by entries regardless of order and the list compares in order; a null field
	 * equals only null, so an unset map never equals an empty one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgOutput that = (MsdrgOutput) obj;
		return Objects.equals(initialGrouperResult, that.initialGrouperResult)
				&& Objects.equals(finalGrouperResult, that.finalGrouperResult)
				&& Objects.equals(grouperFlags, that.grouperFlags)
				&& Objects.equals(diagnosisFlagMap, that.diagnosisFlagMap)
				&& Objects.equals(procedureFlagMap, that.procedureFlagMap)
				&& Objects.equals(sdxCodesOnClaimThatAreExclusions, that.sdxCodesOnClaimThatAreExclusions);
	}
	
	
}
