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
 * This class represents functional status impairment.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class FunctionalImpairment extends AdditionalPropertiesContainer implements
        ToDataFormatBuilder<FunctionalImpairment, FunctionalImpairment.FunctionalImpairmentBuilder> {

    /**
     * Every score field is a boxed Integer so that null can mean "not supplied"; getters turn null
     * into an empty Optional rather than a zero score.
     */
    private Integer grooming;
    private Integer dressUpperBody;
    private Integer dressLowerBody;
    private Integer bathing;
    private Integer toileting;
    private Integer transferring;
    private Integer ambulation;
    private RiskForHospitalization riskForHospitalization;

    /**
     * Left without arguments and empty so Jackson can create the instance and fill the fields
     * reflectively; snake_case names such as dress_upper_body map onto these fields.
     */
    private FunctionalImpairment() {
        // Necessary for deserialization
    }

    /**
     * Constructor for building object.
     * @param grooming Grooming score
     * @param dressUpperBody Upper Body Dressing
     * @param dressLowerBody Lower Body Score
     * @param bathing Bathing Score
     * @param toileting Toileting Score
     * @param transferring Transferring Score
     * @param ambulation Ambulation Score
     * @param riskForHospitalization Risk for Hospitalization
     */
    private FunctionalImpairment(final Integer grooming, final Integer dressUpperBody, final Integer dressLowerBody,
                                 final Integer bathing, final Integer toileting, final Integer transferring,
                                 final Integer ambulation, final RiskForHospitalization riskForHospitalization) {
        // The fields are assigned once here and have no setters, so an instance is not changed
        // after build() returns apart from the properties Transfer attaches.
        super();
        this.grooming = grooming;
        this.dressUpperBody = dressUpperBody;
        this.dressLowerBody = dressLowerBody;
        this.bathing = bathing;
        this.toileting = toileting;
        this.transferring = transferring;
        this.ambulation = ambulation;
        this.riskForHospitalization = riskForHospitalization;
    }

    /**
     * Provides the builder to build an instance of this class.
     * @return The instant of the builder
     */
    public static FunctionalImpairmentBuilder builder() {
        return new FunctionalImpairmentBuilder();
    }

    /**
     * Provides the builder to build an instance of this class and pre-fill all fields based on a copied object.
     * @param objectToCopy The object to copy data from
     * @return The instance of the builder
     * @deprecated Please use {@link #toBuilder()} instead.
     */
    @Deprecated
    public static FunctionalImpairmentBuilder builder(final FunctionalImpairment objectToCopy) {
        // Unlike toBuilder(), this path goes through copyToBuilder, which shares the
        // riskForHospitalization reference with the source instead of passing it through
        // Transfer.copy.
        return builder().copyToBuilder(objectToCopy);
    }

    @Override
    public FunctionalImpairmentBuilder toBuilder() {
        // Uses the copying constructor, which passes the nested riskForHospitalization through
        // Transfer.copy, so the new builder does not hold the same nested reference the copying
        // path shares.
        return new FunctionalImpairmentBuilder(this);
    }

    /**
     * @return Grooming Score
     */
    public Optional<Integer> getGrooming() {
        return Optional.ofNullable(grooming);
    }

    /**
     * @return Upper body dressing
     */
    public Optional<Integer> getDressUpperBody() {
        return Optional.ofNullable(dressUpperBody);
    }

    /**
     * @return Lower Body score
     */
    public Optional<Integer> getDressLowerBody() {
        return Optional.ofNullable(dressLowerBody);
    }

    /**
     * @return Bathing score
     */
    public Optional<Integer> getBathing() {
        return Optional.ofNullable(bathing);
    }

    /**
     * @return Toileting Score
     */
    public Optional<Integer> getToileting() {
        return Optional.ofNullable(toileting);
    }

    /**
     * @return transferring score
     */
    public Optional<Integer> getTransferring() {
        return Optional.ofNullable(transferring);
    }

    /**
     * @return Ambulation Score
     */
    public Optional<Integer> getAmbulation() {
        return Optional.ofNullable(ambulation);
    }

    /**
     * @return Risk for Hospitalization
     */
    public Optional<RiskForHospitalization> getRiskForHospitalization() {
        return Optional.ofNullable(riskForHospitalization);
    }

    /**
     * Equality requires the exact same runtime class and also defers to the superclass, so two
     * impairments with equal scores but different additional properties are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail because the class check above has already matched getClass().
        final FunctionalImpairment objType = FunctionalImpairment.class.cast(obj);
        return super.equals(obj)
                && Objects.equals(grooming, objType.grooming)
                && Objects.equals(dressUpperBody, objType.dressUpperBody)
                && Objects.equals(dressLowerBody, objType.dressLowerBody)
                && Objects.equals(bathing, objType.bathing)
                && Objects.equals(toileting, objType.toileting)
                && Objects.equals(transferring, objType.transferring)
                && Objects.equals(ambulation, objType.ambulation)
                && Objects.equals(riskForHospitalization, objType.riskForHospitalization);
    }

    /**
     * Includes super.hashCode() so the hash agrees with equals(), which also compares the
     * superclass state.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), grooming, dressUpperBody, dressLowerBody,
                bathing, toileting, transferring, ambulation, riskForHospitalization);
    }

    /**
     * Builder for the class {@link FunctionalImpairment}.
     */
    public static final class FunctionalImpairmentBuilder implements
            DataFormatBuilder<FunctionalImpairment, FunctionalImpairmentBuilder> {

        /**
         * additionalProperties and componentSpecificInput are not constructor arguments of
         * FunctionalImpairment; they are held here and attached through Transfer after
         * construction.
         */
        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private Integer grooming;
        private Integer dressUpperBody;
        private Integer dressLowerBody;
        private Integer bathing;
        private Integer toileting;
        private Integer transferring;
        private Integer ambulation;
        private RiskForHospitalization riskForHospitalization;

        private FunctionalImpairmentBuilder() {
            // Builder must only be created by factory method.
        }

        /**
         * Reached only from toBuilder(); nullable values are copied as they are, so an unset score
         * stays null in the new builder.
         */
        private FunctionalImpairmentBuilder(final FunctionalImpairment objectToCopy) {
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            grooming = objectToCopy.grooming;
            dressUpperBody = objectToCopy.dressUpperBody;
            dressLowerBody = objectToCopy.dressLowerBody;
            bathing = objectToCopy.bathing;
            toileting = objectToCopy.toileting;
            transferring = objectToCopy.transferring;
            ambulation = objectToCopy.ambulation;
            // Unlike copyToBuilder, the nested risk object is passed through Transfer.copy here
            // instead of sharing the reference.
            riskForHospitalization = Transfer.copy(objectToCopy.riskForHospitalization);
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#grooming} in the builder.
         * Personal hygiene to include washing hands, face, hair, teeth, and nails.
         * 0 = Able to groom self unaided, with or without the use of assistive devices or accommodations
         * (optional prompting will result in loss of points).
         * 1 = Grooming utensils must be placed within reach before able to groom self
         * 2 = Someone must assist the patient to groom self
         * 3 = Patient depends entirely upon someone else for grooming needs.
         * @param grooming The new value for the field.
         * @return this
         */
        public FunctionalImpairmentBuilder withGrooming(final Integer grooming) {
            // No range check is made; values outside the 0 to 3 scale described above, and null,
            // are stored as given.
            this.grooming = grooming;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#dressUpperBody} in the builder.
         * Ability to dress upper body without assistance if safely able to put on and
         * remove clothing and dressing accessories.
         * 0 = Able to get clothes, including private items normally worn on the upper body,
         * out of closets and drawers, put them on the body, and fasten any desired (based on personal preference)
         * front or side closures, with or without the use of assistive devices
         * 1 = Upper body dressing aids must be placed within reach before able to dress upper body safely.
         * 2 = Someone must help the patient put on upper body clothing.
         * 3 = Patient depends entirely upon another person to dress the upper body.
         * @param dressUpperBody The new value for the field.
         * @return this
         */
        public FunctionalImpairmentBuilder withDressUpperBody(final Integer dressUpperBody) {
            this.dressUpperBody = dressUpperBody;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#dressLowerBody} in the builder.
         * @param dressLowerBody The new value for the field.
         * Ability to dress lower body without assistance if safely
         * able to put on and remove clothing and dressing accessories. Dressing aids
         * include long-handled shoe horns, long-handled reachers, Velcro fasteners, elastic shoelaces,
         * zipper pulls that are large enough to grasp, and one-handed knot tying techniques.
         * 0 = Able to get clothes, including private items normally worn on the lower body,
         * out of closets and drawers, put them on the body, and fasten them,
         * with or without the use of assistive devices.
         * 1 = Lower body dressing aids must be placed within reach before
         * able to dress lower body safely.
         * 2 = Someone must help the patient put on clothing items that are
         * normally worn on the lower body.
         * 3 = Patient depends entirely upon another person to dress the lower body.
         * @return this
         */
        public FunctionalImpairmentBuilder withDressLowerBody(final Integer dressLowerBody) {
            this.dressLowerBody = dressLowerBody;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#bathing} in the builder.
         * @param bathing The new value for the field.
         * Completion of all bathing activities
         * 0 = Able to bathe self in tub, shower, or bed wash unaided (with or
         * without the use of devices such as a shower seat or bath rail) or does not use
         * these methods.
         * 1 = The device in which the patient bathes (such as a shower seat)
         * must be placed within reach before able to bathe self safely.
         * 2 = The assistance of another person is necessary to supervise or
         * to physically help the patient to complete bath safely.
         * 3 = Patient depends entirely upon another person to complete bath.
         * @return this
         */
        public FunctionalImpairmentBuilder withBathing(final Integer bathing) {
            this.bathing = bathing;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#toileting} in the builder.
         * @param toileting The new value for the field.
         * @return this
         */
        public FunctionalImpairmentBuilder withToileting(final Integer toileting) {
            this.toileting = toileting;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#transferring} in the builder.
         * @param transferring The new value for the field.
         * 0 = Able to transfer self safely to and from a toilet/commode, tub/shower,
         * chair (in and out of a chair with arms or in and out of a chair without arms), or
         * to and from bed to chair (including wheelchair), with or without the use of
         * assistive devices or accommodations in the home.
         * 1 = Able to transfer self if a translate device is placed within reach.
         * 2 = Someone must help the patient to transfer.
         * 3 = Patient depends entirely on another person to move from place to place.
         * @return this
         */
        public FunctionalImpairmentBuilder withTransferring(final Integer transferring) {
            this.transferring = transferring;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#ambulation} in the builder.
         * @param ambulation The new value for the field.
         * Ability to walk safely, with or without a gait device (e.g. cane, crutch,
         * walker), once standing (with or without the use of assistive devices) or ability to
         * use a wheelchair,
         * 0 = Able to independently walk on even and uneven surfaces and
         * negotiate stairs with or without railings (i.e., needs no human assistance)
         * or with the use of a gait device.
         * 1 = Able to walk only with the supervision or assistance of another
         * person at all times
         * 2 = Unable to walk safely even with the supervision or assistance of
         * another person but able to wheel self independently.
         * 3 = Totally immobile
         * @return this
         */
        public FunctionalImpairmentBuilder withAmbulation(final Integer ambulation) {
            this.ambulation = ambulation;
            return this;
        }

        /**
         * Sets the new value for {@link FunctionalImpairment#riskForHospitalization}
         * in the builder.
         * @param riskForHospitalization The new value for the field.
         * Prior to Admission to Home Health, was Patient at Risk for
         * Hospitalization Because the Patient: (A = Most Problematic, B = Second Most Problematic)
         * A. Exhaustion
         * B. Apathy
         * C. Frequent dizziness
         * D. Feeling of unsteadiness
         * E. Poor eyesight
         * F. Inattentiveness
         * G. Difficulty getting up from a sitting position
         * H. Feeling of depression
         * I. Other:
         * J. None of the above.
         * @return this
         */
        public FunctionalImpairmentBuilder withRiskForHospitalization(
                final RiskForHospitalization riskForHospitalization) {
            this.riskForHospitalization = riskForHospitalization;
            return this;
        }

        /**
         * Suppresses the static-analysis warning about deprecated code, since this override is
         * kept for the deprecated builder(objectToCopy) factory.
         */
        @SuppressWarnings("squid:S1133")
        @Override
        @Deprecated
        public FunctionalImpairmentBuilder copyToBuilder(final FunctionalImpairment objectToCopy) {
            // Overwrites every builder field, including any set earlier through the with methods,
            // so call it before those setters rather than after.
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            grooming = objectToCopy.grooming;
            dressUpperBody = objectToCopy.dressUpperBody;
            dressLowerBody = objectToCopy.dressLowerBody;
            bathing = objectToCopy.bathing;
            toileting = objectToCopy.toileting;
            transferring = objectToCopy.transferring;
            ambulation = objectToCopy.ambulation;
            // The reference is shared with the source object, unlike the copying constructor which
            // uses Transfer.copy.
            riskForHospitalization = objectToCopy.riskForHospitalization;
            return this;
        }

        /**
         * A builder can be built more than once; each call creates a new instance from the current
         * field values.
         */
        @Override
        public FunctionalImpairment build() {
            final FunctionalImpairment functionalImpairment = new FunctionalImpairment(grooming, dressUpperBody,
                    dressLowerBody, bathing, toileting, transferring, ambulation, riskForHospitalization);
            // A null value is skipped, so the new instance keeps whatever properties its
            // superclass constructor gave it rather than receiving null.
            if (additionalProperties != null) {
                Transfer.setProperties(functionalImpairment, additionalProperties);
            }
            // Same rule as above: component specific input is attached only when one was copied or
            // set.
            if (componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(functionalImpairment, componentSpecificInput);
            }
            return functionalImpairment;
        }

    }
}
