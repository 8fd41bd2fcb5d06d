/*
 * Immutable grouper input for one claim, assembled through a mutable nested builder whose fields
 * are read once when the private constructor runs. The constructor snapshots both code lists into
 * unmodifiable copies, so later changes to lists the caller passed in do not reach a built input.
 * The getters wrap the nullable discharge status and diagnosis codes in Optional, and return ages,
 * sex and the lists as stored.
 */
package gov.syreto.msdrg.model.v2.transfer.input;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The grouper's input for one claim, made with {@link #builder()}. Unset ages are -1, an unset sex
 * is UNKNOWN and unset code lists are empty.
 */
public final class MsdrgInput implements MsdrgInputData {

    /**
     * Null when no status was set; callers only ever see it through Optional.
     */
    private final MsdrgDischargeStatus dischargeStatus;
    /**
     * No range check is made here or in the builder, so any int is kept, including negatives other
     * than the -1 default.
     */
    private final int ageDaysAdmit;
    private final int ageDaysDischarge;
    private final int ageInYears;
    /**
     * The builder defaults this to UNKNOWN, but withSex(null) stores null as given.
     */
    private final MsdrgSex sex;
    private final MsdrgInputDxCode admissionDiagnosisCode;
    private final MsdrgInputDxCode principalDiagnosisCode;
    private final List<MsdrgInputDxCode> secondaryDiagnosisCodes;
    private final List<MsdrgInputPrCode> procedureCodes;

    private MsdrgInput(MsdrgInputBuilder builder) {
        this.dischargeStatus = builder.dischargeStatus;
        this.ageDaysAdmit = builder.ageDaysAdmit;
        this.ageDaysDischarge = builder.ageDaysDischarge;
        this.ageInYears = builder.ageInYears;
        this.sex = builder.sex;
        this.admissionDiagnosisCode = builder.admissionDiagnosisCode;
        this.principalDiagnosisCode = builder.principalDiagnosisCode;
        // Copying before wrapping detaches the input from the caller's list; wrapping alone would
        // still show the caller's later changes. A null list passed to the builder makes the
        // ArrayList constructor throw NullPointerException here, at build time.
        this.secondaryDiagnosisCodes = Collections.unmodifiableList(new ArrayList<>(builder.secondaryDiagnosisCodes));
        this.procedureCodes = Collections.unmodifiableList(new ArrayList<>(builder.procedureCodes));
    }

    /**
     * Each call returns a fresh builder, so builders are never shared between inputs.
     */
    public static MsdrgInputBuilder builder() {
        return new MsdrgInputBuilder();
    }

    @Override
    public Optional<MsdrgDischargeStatus> getDischargeStatus() {
        return Optional.ofNullable(dischargeStatus);
    }

    @Override
    public int getAgeDaysAdmit() {
        return ageDaysAdmit;
    }

    @Override
    public int getAgeDaysDischarge() {
        return ageDaysDischarge;
    }

    @Override
    public int getAgeInYears() {
        return ageInYears;
    }

    @Override
    public MsdrgSex getSex() {
        return sex;
    }

    @Override
    public Optional<MsdrgInputDxCode> getAdmissionDiagnosisCode() {
        return Optional.ofNullable(admissionDiagnosisCode);
    }

    @Override
    public Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode() {
        return Optional.ofNullable(principalDiagnosisCode);
    }

    @Override
    public List<MsdrgInputDxCode> getSecondaryDiagnosisCodes() {
        // The returned list is unmodifiable, so add or remove throws
        // UnsupportedOperationException.
        return secondaryDiagnosisCodes;
    }

    @Override
    public List<MsdrgInputPrCode> getProcedureCodes() {
        return procedureCodes;
    }

    @Override
    public String toString() {
        // Code lists print through their elements' toString, so diagnosis codes appear as
        // value(poa).
        return "MsdrgInput{dischargeStatus=" + dischargeStatus + ", ageDaysAdmit=" + ageDaysAdmit
                + ", ageDaysDischarge=" + ageDaysDischarge + ", ageInYears=" + ageInYears + ", sex=" + sex
                + ", admissionDx=" + admissionDiagnosisCode + ", principalDx=" + principalDiagnosisCode
                + ", secondaryDx=" + secondaryDiagnosisCodes + ", procedures=" + procedureCodes + "}";
    }

    /**
     * Mutable and unsynchronized. Each with-method overwrites the previous value and returns the
     * same builder for chaining. build can be called repeatedly, each call taking a fresh snapshot
     * of the current fields.
     */
    public static final class MsdrgInputBuilder {
        private MsdrgDischargeStatus dischargeStatus;
        private int ageDaysAdmit = -1;
        private int ageDaysDischarge = -1;
        private int ageInYears = -1;
        private MsdrgSex sex = MsdrgSex.UNKNOWN;
        private MsdrgInputDxCode admissionDiagnosisCode;
        private MsdrgInputDxCode principalDiagnosisCode;
        /**
         * Both lists start empty so that build can copy them without a null check.
         */
        private List<MsdrgInputDxCode> secondaryDiagnosisCodes = Collections.emptyList();
        private List<MsdrgInputPrCode> procedureCodes = Collections.emptyList();

        private MsdrgInputBuilder() {
        }

        public MsdrgInputBuilder withDischargeStatus(MsdrgDischargeStatus dischargeStatus) {
            this.dischargeStatus = dischargeStatus;
            return this;
        }

        public MsdrgInputBuilder withAgeDaysAdmit(int ageDaysAdmit) {
            this.ageDaysAdmit = ageDaysAdmit;
            return this;
        }

        public MsdrgInputBuilder withAgeDaysDischarge(int ageDaysDischarge) {
            this.ageDaysDischarge = ageDaysDischarge;
            return this;
        }

        public MsdrgInputBuilder withAgeInYears(int ageInYears) {
            this.ageInYears = ageInYears;
            return this;
        }

        public MsdrgInputBuilder withSex(MsdrgSex sex) {
            this.sex = sex;
            return this;
        }

        public MsdrgInputBuilder withAdmissionDiagnosisCode(MsdrgInputDxCode admissionDiagnosisCode) {
            this.admissionDiagnosisCode = admissionDiagnosisCode;
            return this;
        }

        public MsdrgInputBuilder withPrincipalDiagnosisCode(MsdrgInputDxCode principalDiagnosisCode) {
            this.principalDiagnosisCode = principalDiagnosisCode;
            return this;
        }

        public MsdrgInputBuilder withSecondaryDiagnosisCodes(List<MsdrgInputDxCode> secondaryDiagnosisCodes) {
            // Keeps the caller's list by reference; only build copies it, so changes made to the
            // list before build are still seen.
            this.secondaryDiagnosisCodes = secondaryDiagnosisCodes;
            return this;
        }

        public MsdrgInputBuilder withProcedureCodes(List<MsdrgInputPrCode> procedureCodes) {
            this.procedureCodes = procedureCodes;
            return this;
        }

        public MsdrgInput build() {
            return new MsdrgInput(this);
        }
    }
}
