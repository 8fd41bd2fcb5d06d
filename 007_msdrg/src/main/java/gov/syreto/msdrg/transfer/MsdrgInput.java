/*
 * Carries one claim into the grouper: admission and principal diagnosis, age in years and in days
 * at admission and discharge, sex, discharge status, secondary diagnoses, procedures, cluster
 * codes and a HAC flag. The constructor and field initialisers give every code field and list a
 * non-null starting value, so the value and list helpers work before any setter runs. Setters
 * store the given object or list itself. addClusterCode turns a cluster definition into a
 * procedure code and appends it to the cluster list. Equality and hashing cover every field except
 * the admission diagnosis.
 */
package gov.syreto.msdrg.transfer;

import gov.syreto.msdrg.access.pojo.MsdrgClusterDefinition;
import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MsdrgInput {
	private MsdrgDiagnosisCode admissionDiagnosisCode;
	private MsdrgDiagnosisCode principalDiagnosisCode;
	private int ageInYears;
	private MsdrgDischargeStatus dischargeStatus;
	private int ageDaysAdmit;
	private int ageDaysDischarge;
	private MsdrgSex sex;
	private List<MsdrgDiagnosisCode> secondaryDiagnosisCodes;
	private List<MsdrgProcedureCode> procedureCodes;
	/**
	 * Starts empty at its declaration rather than in the constructor; addClusterCode appends to
	 * whatever list is current, so after setClusterCodes it writes into the caller's list.
	 */
	private List<MsdrgProcedureCode> clusterCodes = new ArrayList<MsdrgProcedureCode>();

	private boolean hacSixAndNotOnShowList;

	/**
	 * Blank code objects let getPrincipalDiagnosisCodeValue answer before any setter runs, and
	 * empty lists let loops such as getListOfProcedureCodesAsString see zero codes instead of
	 * failing.
	 */
	public MsdrgInput() {
		admissionDiagnosisCode = new MsdrgDiagnosisCode();
		principalDiagnosisCode = new MsdrgDiagnosisCode();
		secondaryDiagnosisCodes = new ArrayList<MsdrgDiagnosisCode>();
		procedureCodes = new ArrayList<MsdrgProcedureCode>();
	}

	public MsdrgDiagnosisCode getAdmissionDiagnosisCode() {
		return admissionDiagnosisCode;
	}

	public void setAdmissionDiagnosisCode(MsdrgDiagnosisCode admissionDiagnosisCode) {
		this.admissionDiagnosisCode = admissionDiagnosisCode;
	}

	public boolean isHacSixAndNotOnShowList() {
		return hacSixAndNotOnShowList;
	}
	public void setHacSixAndNotOnShowList(boolean hacSixAndNotOnShowList) {
		this.hacSixAndNotOnShowList = hacSixAndNotOnShowList;
	}
	/**
	 * Reads through whatever principal code is current, so it throws NullPointerException if
	 * setPrincipalDiagnosisCode stored null.
	 */
	public String getPrincipalDiagnosisCodeValue() {
		return principalDiagnosisCode.getValue();
	}

	public MsdrgDiagnosisCode getPrincipalDiagnosisCode() {
		return principalDiagnosisCode;
	}
	public void setPrincipalDiagnosisCode(MsdrgDiagnosisCode principalDiagnosisCode) {
		this.principalDiagnosisCode = principalDiagnosisCode;
	}
	public int getAgeInYears() {
		return ageInYears;
	}
	public void setAgeInYears(int ageInYears) {
		this.ageInYears = ageInYears;
	}
	public MsdrgDischargeStatus getDischargeStatus() {
		return dischargeStatus;
	}
	public void setDischargeStatus(MsdrgDischargeStatus dischargeStatus) {
		this.dischargeStatus = dischargeStatus;
	}
	public int getAgeDaysAdmit() {
		return ageDaysAdmit;
	}
	public void setAgeDaysAdmit(int ageDaysAdmit) {
		this.ageDaysAdmit = ageDaysAdmit;
	}
	public int getAgeDaysDischarge() {
		return ageDaysDischarge;
	}
	public void setAgeDaysDischarge(int ageDaysDischarge) {
		this.ageDaysDischarge = ageDaysDischarge;
	}
	public MsdrgSex getSex() {
		return sex;
	}
	public void setSex(MsdrgSex sex) {
		this.sex = sex;
	}
	public MsdrgDiagnosisCode getSecondaryDiagnosisCodeAtIndex(int index) {
		return secondaryDiagnosisCodes.get(index);
	}
	/**
	 * Returns the stored list itself, so a caller who adds or removes codes changes this input and
	 * its hash code.
	 */
	public List<MsdrgDiagnosisCode> getSecondaryDiagnosisCodes() {
		return secondaryDiagnosisCodes;
	}
	public void setSecondaryDiagnosisCodes(List<MsdrgDiagnosisCode> secondaryDiagnosisCodes) {
		this.secondaryDiagnosisCodes = secondaryDiagnosisCodes;
	}
	public List<MsdrgProcedureCode> getProcedureCodes() {
		return procedureCodes;
	}
	public void setProcedureCodes(List<MsdrgProcedureCode> procedureCodes) {
		this.procedureCodes = procedureCodes;
	}
	/**
	 * The index must be in 0 to size minus 1, or List.get throws IndexOutOfBoundsException; with
	 * two secondary codes, index 2 fails.
	 */
	public String getSdxValueAtIndex(int index) {
		return secondaryDiagnosisCodes.get(index).getValue();
	}
	/**
	 * Builds a new list on each call, one value per procedure in the same order and with
	 * duplicates kept; no procedures gives an empty list.
	 */
	public List<String> getListOfProcedureCodesAsString() {
		List<String> onlyProcStrings = new ArrayList<String>();
		for(MsdrgProcedureCode proc : procedureCodes) {
			onlyProcStrings.add(proc.getValue());
		}
		return onlyProcStrings;
	}
	/**
	 * The new procedure code takes the cluster's code and carries the cluster's MDC restrictions
	 * as its MDC suppression; nothing checks for duplicates, so adding the same cluster twice
	 * stores two entries.
	 */
	public void addClusterCode(MsdrgClusterDefinition cluster) {
		MsdrgProcedureCode clusterCode = new MsdrgProcedureCode(cluster.getClusterCode());
		clusterCode.setMdcSuppression(cluster.getMdcRestrictions());
		getClusterCodes().add(clusterCode);
	}
	public List<MsdrgProcedureCode> getClusterCodes() {
		return clusterCodes;
	}
	public void setClusterCodes(List<MsdrgProcedureCode> clusterCodes) {
		this.clusterCodes = clusterCodes;
	}
	
	/**
	 * Hashes the same fields that equals compares, so equal inputs always hash alike; the
	 * admission diagnosis is in neither.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(principalDiagnosisCode, ageInYears,
				dischargeStatus, ageDaysAdmit, ageDaysDischarge, sex,
				secondaryDiagnosisCodes, procedureCodes,clusterCodes, hacSixAndNotOnShowList);
	}
	/**
	 * The getClass check makes a subclass instance never equal to this class; lists compare
	 * element by element in order, so the same procedures in a different order are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgInput that = (MsdrgInput) obj;
		return ageInYears == that.ageInYears && ageDaysAdmit == that.ageDaysAdmit && ageDaysDischarge == that.ageDaysDischarge
				&& Objects.equals(principalDiagnosisCode, that.principalDiagnosisCode)
				&& dischargeStatus == that.dischargeStatus
				&& sex == that.sex && hacSixAndNotOnShowList == that.hacSixAndNotOnShowList
				&& Objects.equals(secondaryDiagnosisCodes, that.secondaryDiagnosisCodes)
				&& Objects.equals(procedureCodes, that.procedureCodes) && Objects.equals(clusterCodes,that.clusterCodes);
	}
	
	
}
