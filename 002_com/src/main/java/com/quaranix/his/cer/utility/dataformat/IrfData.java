package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * Inpatient Rehabilitation Facility (IRF) specific data elements.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class IrfData extends AdditionalPropertiesContainer
        implements ToDataFormatBuilder<IrfData, IrfData.IrfDataBuilder> {

    /**
     * Null means "not supplied" for both fields and is returned as an empty Optional.
     */
    private Integer transactionType;
    private String impairmentGroupAdmission;

    /**
     * Empty constructor kept so Jackson can instantiate and fill the fields by their snake_case
     * names.
     */
    private IrfData() {
        // Necessary for deserialization
    }

    private IrfData(final Integer transactionType, final String impairmentGroupAdmission) {
        super();
        this.transactionType = transactionType;
        this.impairmentGroupAdmission = impairmentGroupAdmission;
    }

    /**
     * Provides the builder to build an instance of this class.
     * @return The instant of the builder
     */
    public static IrfDataBuilder builder() {
        return new IrfDataBuilder();
    }

    /**
     * Provides the builder to build an instance of this class and pre-fill all fields based on a copied object.
     * @param objectToCopy The object to copy data from
     * @return The instance of the builder
     * @deprecated Please use {@link #toBuilder()} instead.
     */
    @Deprecated
    public static IrfDataBuilder builder(final IrfData objectToCopy) {
        return builder().copyToBuilder(objectToCopy);
    }

    /**
     * Both fields are immutable values here, so the copying constructor and copyToBuilder produce
     * the same builder state.
     */
    @Override
    public IrfDataBuilder toBuilder() {
        return new IrfDataBuilder(this);
    }

    /**
     * @return Transaction type.
     */
    public Optional<Integer> getTransactionType() {
        return Optional.ofNullable(transactionType);
    }

    /**
     * @return IPG used for the Admission Portion of the Claim.
     */
    public Optional<String> getImpairmentGroupAdmission() {
        return Optional.ofNullable(impairmentGroupAdmission);
    }

    /**
     * Exact class match plus superclass comparison, so instances differing only in additional
     * properties are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final IrfData objType = IrfData.class.cast(obj);
        return super.equals(obj)
                && Objects.equals(transactionType, objType.transactionType)
                && Objects.equals(impairmentGroupAdmission, objType.impairmentGroupAdmission);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), transactionType, impairmentGroupAdmission);
    }

    /**
     * Builder for the class {@link IrfData}.
     */
    public static final class IrfDataBuilder implements DataFormatBuilder<IrfData, IrfDataBuilder> {

        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private Integer transactionType;
        private String impairmentGroupAdmission;

        private IrfDataBuilder() {
            // Builder must only be created by factory method.
        }

        private IrfDataBuilder(final IrfData objectToCopy) {
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            transactionType = objectToCopy.transactionType;
            impairmentGroupAdmission = objectToCopy.impairmentGroupAdmission;
        }

        /**
         * Sets the new value for {@link IrfData#transactionType} in the builder.
         * @param transactionType The new value for the field.
         * 1. Admission
         * 2. Discharge
         * 3. Discharge Revision
         * 4. Interrupted Stay
         * 5. Return To IRF
         * 6. Readmission
         * 7. Completed Admission Assessment
         * 8. Day 4 Assessment
         * 9. Day 5 Assessment
         * 10. Day 6 Assessment
         * 11. Two-Week Assessment
         * 12. Non-Control Depression
         * 13. Other Assessment Types (Initial Depression)
         * 14. Discharge Without Discharge Assessment
         * 15. Initial Preliminary Medicare Claim
         * 16. Controlled Depression
         * 17. Discharge Note
         * 18. Discharge Assessment
         * 99. Undefined Type
         * @return this
         */
        public IrfDataBuilder withTransactionType(final Integer transactionType) {
            // No check against the listed codes; any Integer, including null, is stored.
            this.transactionType = transactionType;
            return this;
        }

        /**
         * Sets the new value for {@link IrfData#impairmentGroupAdmission} in the builder.
         * @param impairmentGroupAdmission The new value for the field.
         * IPG used for the Admission Portion of the Claim.
         * @return this
         */
        public IrfDataBuilder withImpairmentGroupAdmission(final String impairmentGroupAdmission) {
            this.impairmentGroupAdmission = impairmentGroupAdmission;
            return this;
        }

        /**
         * Suppresses the deprecation warning for this override, which backs the deprecated
         * builder(objectToCopy) factory.
         */
        @SuppressWarnings("squid:S1133")
        @Override
        @Deprecated
        public IrfDataBuilder copyToBuilder(final IrfData objectToCopy) {
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            transactionType = objectToCopy.transactionType;
            impairmentGroupAdmission = objectToCopy.impairmentGroupAdmission;
            return this;
        }

        /**
         * Each call creates a new IrfData; Transfer values are attached only when non-null.
         */
        @Override
        public IrfData build() {
            final IrfData irfData = new IrfData(transactionType, impairmentGroupAdmission);
            if (additionalProperties != null) {
                Transfer.setProperties(irfData, additionalProperties);
            }
            if (componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(irfData, componentSpecificInput);
            }
            return irfData;
        }
    }
}
