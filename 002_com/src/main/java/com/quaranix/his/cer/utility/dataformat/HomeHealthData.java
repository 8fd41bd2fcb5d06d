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
 * Additional data required for Home Health.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class HomeHealthData extends AdditionalPropertiesContainer implements
        ToDataFormatBuilder<HomeHealthData, HomeHealthData.HomeHealthDataBuilder> {

    /**
     * Boxed Integers let null stand for "not supplied"; getters turn null into an empty Optional.
     */
    private Integer periodTiming;
    private Integer referralSource;
    private FunctionalImpairment functionalImpairment;

    /**
     * Public but deprecated: kept for deserialization, while callers are steered towards
     * builder().
     */
    @Deprecated
    public HomeHealthData() {
        // Necessary for deserialization
    }

    /**
     * Constructor for building this object.
     * @param periodTiming Period Timing
     * @param referralSource Referral Source
     * @param functionalImpairment Impairment
     */
    private HomeHealthData(final Integer periodTiming, final Integer referralSource,
                           final FunctionalImpairment functionalImpairment) {
        super();
        this.periodTiming = periodTiming;
        this.referralSource = referralSource;
        this.functionalImpairment = functionalImpairment;
    }

    /**
     * Provides the builder to build an instance of this class.
     * @return The instant of the builder
     */
    public static HomeHealthDataBuilder builder() {
        return new HomeHealthDataBuilder();
    }

    /**
     * Creates a new instance of {@code HomeHealthDataBuilder} to build {@code HomeHealthData}
     * and pre-fill all fields based on an existing object.
     * @param objectToCopy The object to copy data from.
     * @return The instance of the builder.
     * @deprecated Please, use {@link #toBuilder()} instead.
     */
    @Deprecated
    public static HomeHealthDataBuilder builder(final HomeHealthData objectToCopy) {
        return builder().copyToBuilder(objectToCopy);
    }

    /**
     * Unlike the deprecated builder(objectToCopy), this path copies the nested
     * FunctionalImpairment through Transfer.copy instead of sharing it.
     */
    @Override
    public HomeHealthDataBuilder toBuilder() {
        return new HomeHealthDataBuilder(this);
    }

    /**
     * @return Period Timing
     */
    public Optional<Integer> getPeriodTiming() {
        return Optional.ofNullable(periodTiming);
    }

    /**
     * @return Referral Source
     */
    public Optional<Integer> getReferralSource() {
        return Optional.ofNullable(referralSource);
    }

    /**
     * @return Function Status Impairment
     */
    public Optional<FunctionalImpairment> getFunctionalImpairment() {
        return Optional.ofNullable(functionalImpairment);
    }

    /**
     * Exact class match is required, and the nested FunctionalImpairment is compared with its own
     * equals, which includes its additional properties.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final HomeHealthData objType = HomeHealthData.class.cast(obj);
        return super.equals(obj)
                && Objects.equals(periodTiming, objType.periodTiming)
                && Objects.equals(referralSource, objType.referralSource)
                && Objects.equals(functionalImpairment, objType.functionalImpairment);
    }

    /**
     * Includes the superclass hash and the nested object's hash so it agrees with equals().
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), periodTiming, referralSource, functionalImpairment);
    }

    /**
     * Builder for the class {@link HomeHealthData}.
     */
    public static final class HomeHealthDataBuilder
            implements DataFormatBuilder<HomeHealthData, HomeHealthDataBuilder> {

        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private Integer periodTiming;
        private Integer referralSource;
        private FunctionalImpairment functionalImpairment;

        private HomeHealthDataBuilder() {
            // Builder must only be created by factory method.
        }

        /**
         * Reached only from toBuilder(); the two scalar values are copied as they are, including
         * null.
         */
        private HomeHealthDataBuilder(final HomeHealthData objectToCopy) {
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            periodTiming = objectToCopy.periodTiming;
            referralSource = objectToCopy.referralSource;
            // The nested impairment is passed through Transfer.copy here, unlike copyToBuilder,
            // which shares the reference.
            functionalImpairment = Transfer.copy(objectToCopy.functionalImpairment);
        }

        /**
         * Sets the new value for {@link HomeHealthData#periodTiming} in the builder.
         * @param periodTiming The new value for the field.
         * 0 = SOC/ROC
         * 1 = Follow-Up
         * 2 = Therapy Visit
         * 3 = Discharge
         * 4 = OASIS Record (OASIS data only)
         * 5 = OASIS Follow-up Record (OASIS data only)
         * 7 = OASIS Discharge Record (all OASIS fields)
         * @return this
         */
        public HomeHealthDataBuilder withPeriodTiming(final Integer periodTiming) {
            // No validation against the listed codes; any Integer, including null or the unlisted
            // 6, is stored.
            this.periodTiming = periodTiming;
            return this;
        }

        /**
         * Sets the new value for {@link HomeHealthData#referralSource} in the builder.
         * @param referralSource The new value for the field.
         * Who referred the patient to your agency:
         * 1. physician-based clinician/physician practice
         * 2. other community-based clinician/physician practice
         * 3 outpatient/ambulatory surgery/same-day surgery
         * 4 patient self-referral
         * 5. family member/friend
         * 6. employer
         * 7. hospital emergency department
         * 8 inpatient hospital stay other than a swing bed stay.
         * 9 long-term nursing facility (including skilled nursing facilities,
         * immediate care facility and nursing rehabilitation),
         * 10 swing bed, 11 home care agency(using benchmark table),
         * 12 Psychiatric Hospitals or Distinct Psych Units of Acute Care Hospital
         * 13 Juvenile Court
         * 14 Transferred from another HHA, 15 Other
         * @return this
         */
        public HomeHealthDataBuilder withReferralSource(final Integer referralSource) {
            // No range check is made against the 1 to 15 list above; the value is stored as given.
            this.referralSource = referralSource;
            return this;
        }

        /**
         * Sets the new value for {@link HomeHealthData#functionalImpairment} in the builder.
         * @param functionalImpairment The new value for the field.
         * @return this
         */
        public HomeHealthDataBuilder withFunctionalImpairment(final FunctionalImpairment functionalImpairment) {
            this.functionalImpairment = functionalImpairment;
            return this;
        }

        @SuppressWarnings("squid:S1133")
        @Override
        @Deprecated
        public HomeHealthDataBuilder copyToBuilder(final HomeHealthData objectToCopy) {
            // Overwrites every builder field, so call it before the with methods if those values
            // should win.
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            periodTiming = objectToCopy.periodTiming;
            referralSource = objectToCopy.referralSource;
            // The nested object is shared with the source, not copied.
            functionalImpairment = objectToCopy.functionalImpairment;
            return this;
        }

        @Override
        public HomeHealthData build() {
            final HomeHealthData homeHealthData = new HomeHealthData(periodTiming, referralSource,
                    functionalImpairment);
            // Null properties are skipped rather than set, so the instance keeps its default from
            // the superclass constructor.
            if (additionalProperties != null) {
                Transfer.setProperties(homeHealthData, additionalProperties);
            }
            if (componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(homeHealthData, componentSpecificInput);
            }
            return homeHealthData;
        }
    }
}
