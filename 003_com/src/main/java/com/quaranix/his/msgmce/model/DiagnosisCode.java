package com.quaranix.his.msgmce.model;

/**
 * Represents the diagnosis codes.
 */
public class DiagnosisCode extends Code {

    /**
     * Represents the present on admission flag.
     */
    private String presentOnAdmission;

    /**
     * Represents whether the code is an admission diagnosis.
     */
    private boolean isAdmissionDiagnosis;

    /**
     * Represents whether the code is a principal diagnosis.
     */
    private boolean isPrincipalDiagnosis;

    /**
     * Initializes a new instance of the {@link DiagnosisCode} class.
     */
    public DiagnosisCode() {
    }

    /**
     * Initializes a new instance of the {@link DiagnosisCode} class.
     *
     * @param codeValue The code value represented by the {@link DiagnosisCode}.
     */
    public DiagnosisCode(String codeValue) {
        // Both flags stay false until the setters are called.
        this.codeValue = codeValue;
    }

    /**
     * Initializes a new instance of the {@link DiagnosisCode} class.
     *
     * @param codeValue          The code value represented by the {@link DiagnosisCode}.
     * @param presentOnAdmission The present on admission flag represented by the {@link DiagnosisCode}.
     */
    public DiagnosisCode(String codeValue, String presentOnAdmission) {
        this.codeValue = codeValue;
        this.presentOnAdmission = presentOnAdmission;
    }

    /**
     * Gets whether the code is an admission diagnosis.
     *
     * @return Whether the code is an admission diagnosis.
     */
    public boolean isAdmissionDiagnosis() {
        return isAdmissionDiagnosis;
    }

    /**
     * Sets whether the code is an admission diagnosis.
     *
     * @param admissionDiagnosis Whether the code is an admission diagnosis.
     */
    public void setAdmissionDiagnosis(boolean admissionDiagnosis) {
        isAdmissionDiagnosis = admissionDiagnosis;
    }

    /**
     * Gets whether the code is a principal diagnosis.
     *
     * @return Whether the code is a principal diagnosis.
     */
    public boolean isPrincipalDiagnosis() {
        return isPrincipalDiagnosis;
    }

    /**
     * Sets whether the code is a principal diagnosis.
     *
     * @param principalDiagnosis Whether the code is a principal diagnosis.
     */
    public void setPrincipalDiagnosis(boolean principalDiagnosis) {
        isPrincipalDiagnosis = principalDiagnosis;
    }

    /**
     * Gets the present on admission flag.
     *
     * @return Gets the present on admission flag.
     */
    public String getPresentOnAdmission() {
        return presentOnAdmission;
    }

    /**
     * Sets the present on admission flag.
     *
     * @param presentOnAdmission The present on admission flag.
     */
    public void setPresentOnAdmission(String presentOnAdmission) {
        this.presentOnAdmission = presentOnAdmission;
    }

    /**
     * Lists every field, including the inherited ones, and is meant for logging.
     */
    @Override
    public String toString() {
        return "DiagnosisCode{" +
                "codeValue='" + codeValue + '\'' +
                ", codeDescription='" + codeDescription + '\'' +
                ", returnFlags='" + returnFlags + '\'' +
                ", hacFlags='" + hacFlags + '\'' +
                ", presentOnAdmission='" + presentOnAdmission + '\'' +
                ", editDescription='" + editDescription + '\'' +
                ", isAdmissionDiagnosis=" + isAdmissionDiagnosis +
                ", isPrincipalDiagnosis=" + isPrincipalDiagnosis +
                '}';
    }

    /**
     * @param o The object to compare with this instance.
     * @return true if the {@code obj} is equal to this instance; false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass())
            return false;

        DiagnosisCode that = (DiagnosisCode) o;

        // Equality depends only on codeValue, so codes with different flags or descriptions are
        // equal. A null codeValue throws a NullPointerException here.
        return codeValue.equals(that.codeValue);
    }

    /**
     * Returns a hash code value for this instance.
     *
     * @return The hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Uses codeValue alone, to stay consistent with equals.
        return codeValue.hashCode();
    }
}
