/*
 * Diagnosis code model that adds a present-on-admission character and admission and principal
 * markers to the shared Code fields. Equality and hashing use only codeValue, so two instances
 * with the same value but different descriptions, flags or markers are equal and collapse to one
 * entry in a hash-based set or map.
 */
package com.quaranix.his.msgmce.model;

import java.util.Objects;

/**
 * <p>Model for diagnosis code value/description.</p>
 *
 */
public class DiagnosisCode extends Code {

    private Character presentOnAdmission;
    private boolean isAdmissionDiagnosis;
    private boolean isPrincipalDiagnosis;

    public DiagnosisCode() {
    }

    public DiagnosisCode(String codeValue) {
        this.codeValue = codeValue;
    }

    /**
     * presentOnAdmission is a boxed Character and stays null when the one-argument or no-argument
     * constructor is used.
     */
    public DiagnosisCode(String codeValue, Character presentOnAdmission) {

        this.codeValue = codeValue;
        this.presentOnAdmission = presentOnAdmission;
    }

    public boolean isAdmissionDiagnosis() {
        return isAdmissionDiagnosis;
    }

    public void setAdmissionDiagnosis(boolean admissionDiagnosis) {
        isAdmissionDiagnosis = admissionDiagnosis;
    }

    public boolean isPrincipalDiagnosis() {
        return isPrincipalDiagnosis;
    }

    public void setPrincipalDiagnosis(boolean principalDiagnosis) {
        isPrincipalDiagnosis = principalDiagnosis;
    }

    public Character getPresentOnAdmission() {
        return presentOnAdmission;
    }

    public void setPresentOnAdmission(Character presentOnAdmission) {
        this.presentOnAdmission = presentOnAdmission;
    }

	@Override
	public String toString() {
		return "DiagnosisCode{" + "codeValue='" + codeValue + '\'' + ", codeDescription='" + codeDescription + '\''
				+ ", returnFlags='" + returnFlags + '\'' + ", hacFlags='" + hacFlags + '\'' + ", presentOnAdmission='"
				+ presentOnAdmission + '\'' + ", editDescription='" + editDescription + '\'' + ", isAdmissionDiagnosis="
				+ isAdmissionDiagnosis + ", isPrincipalDiagnosis=" + isPrincipalDiagnosis + '}';
	}

	@Override
    public int hashCode() {
        return Objects.hash(codeValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a DiagnosisCode never equals a ProcedureCode
        // with the same value.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Code other = (Code) obj;
        // Null-tolerant: two instances whose codeValue are both null are equal, matching
        // Objects.hash in hashCode.
        return Objects.equals(this.codeValue, other.codeValue);
    }


}
