package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * Value object to hold a lab code.
 * Refer the services documentation for possible values.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class LabCode extends AdditionalPropertiesContainer
        implements StringValueObject, ToDataFormatBuilder<LabCode, LabCode.LabCodeBuilder> {

    /**
     * Null is allowed and appears as an empty Optional from getValue().
     */
    private String value;

    /**
     * Empty constructor kept for deserialization, which fills value reflectively.
     */
    private LabCode() {
        // Necessary for deserialization
    }

    private LabCode(final String value) {
        super();
        this.value = value;
    }

    /**
     * Provides the builder to build an instance of this class.
     * @return The instant of the builder
     */
    public static LabCodeBuilder builder() {
        return new LabCodeBuilder();
    }

    /**
     * Provides the builder to build an instance of this class and pre-fill all fields based on a copied object.
     * @param objectToCopy The object to copy data from
     * @return The instant of the builder
     * @deprecated Please use {@link #toBuilder()} instead.
     */
    @Deprecated
    public static LabCodeBuilder builder(final LabCode objectToCopy) {
        return builder().copyToBuilder(objectToCopy);
    }

    /**
     * Copies value, additional properties and component specific input through the private copying
     * constructor.
     */
    @Override
    public LabCodeBuilder toBuilder() {
        return new LabCodeBuilder(this);
    }

    /**
     * Provides the lab code value.
     * @return The lab code value.
     */
    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    /**
     * Exact class match plus superclass comparison, so two codes with the same value but different
     * additional properties are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final LabCode objType = LabCode.class.cast(obj);
        return super.equals(obj)
                && Objects.equals(value, objType.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }

    /**
     * Builder for the class {@link LabCode}.
     */
    public static final class LabCodeBuilder implements DataFormatBuilder<LabCode, LabCodeBuilder> {

        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private String value;

        private LabCodeBuilder() {
            // Builder must only be created by factory method.
        }

        private LabCodeBuilder(final LabCode objectToCopy) {
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            value = objectToCopy.value;
        }

        /**
         * Sets the new value for {@link LabCode#value} in the builder.
         * @param value The new value for the field.
         * @return this
         */
        public LabCodeBuilder withValue(final String value) {
            this.value = value;
            return this;
        }

        @SuppressWarnings("squid:S1133")
        @Override
        @Deprecated
        public LabCodeBuilder copyToBuilder(final LabCode objectToCopy) {
            // Overwrites all three builder fields, discarding any value set earlier through
            // withValue.
            additionalProperties = Transfer.getProperties(objectToCopy);
            componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            value = objectToCopy.value;
            return this;
        }

        @Override
        public LabCode build() {
            final LabCode labCode = new LabCode(value);
            // Properties and component specific input are attached only when non-null, leaving the
            // superclass defaults otherwise.
            if (additionalProperties != null) {
                Transfer.setProperties(labCode, additionalProperties);
            }
            if (componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(labCode, componentSpecificInput);
            }
            return labCode;
        }
    }
}
