package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The {@code HcpcsModifier} is a value object to store the value of a Healthcare Common Procedure Coding System (HCPCS)
 * modifier for a medical service or some other txn.
 *
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class HcpcsModifier extends AdditionalPropertiesContainer implements StringValueObject {

    /**
     * Null is allowed and is returned as an empty Optional by getValue().
     */
    private String value;

    /**
     * Empty constructor kept for deserialization, which fills value reflectively.
     */
    private HcpcsModifier() { }

    private HcpcsModifier(final String value) {
        super();
        this.value = value;
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    /**
     * Creates a new instance of {@code HcpcsModifierBuilder} to build a {@code HcpcsModifier} instance.
     * @return The new instance of {@code HcpcsModifierBuilder}.
     */
    public static HcpcsModifierBuilder builder() {
        return new HcpcsModifierBuilder();
    }

    /**
     * Creates a new instance of {@code HcpcsModifierBuilder} to build {@code HcpcsModifier}
     * and pre-fill all fields based on an existing object.
     * @param objectToCopy The object to copy data from.
     * @return The instance of the builder.
     * @deprecated Please, use {@link #toBuilder()} instead.
     */
    @Deprecated
    public static HcpcsModifierBuilder builder(final HcpcsModifier objectToCopy) {
        // Builds a fresh builder and copies the source into it; only additionalProperties and
        // value are carried, as this builder has no component specific input.
        return new HcpcsModifierBuilder().copyToBuilder(objectToCopy);
    }

    /**
     * Creates a new instance of {@code HcpcsModifierBuilder} to build {@code HcpcsModifier}
     * and pre-fill all fields based on the existing object.
     * @return The instance of the builder.
     */
    public HcpcsModifierBuilder toBuilder() {
        // Goes through copyToBuilder, so the new builder holds the same AdditionalProperties
        // returned by Transfer for this object.
        return builder().copyToBuilder(this);
    }

    /**
     * Creates a new instance of {@code HcpcsModifier} with the specified value.
     * @param value the HCPCS modifier value.
     * @return new instance of {@code HcpcsModifier} class.
     */
    public static HcpcsModifier of(final String value) {
        // A null argument yields a modifier whose getValue() is empty rather than throwing.
        return builder().withValue(value).build();
    }

    /**
     * Transforms array of string values in a list of {@code HcpcsModifier} class instances.
     * @param values the HCPCS modifier values.
     * @return list of new instances of {@code HcpcsModifier} class.
     */
    public static List<HcpcsModifier> asListOf(final String... values) {
        // Order and duplicates are kept; for example, asListOf of three strings where two are
        // equal gives three modifiers, two of them equal. A null array throws a
        // NullPointerException from Arrays.stream.
        return Arrays.stream(values).map(HcpcsModifier::of).collect(Collectors.toList());
    }

    /**
     * Exact class match plus superclass comparison, so additional properties take part in
     * equality.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final HcpcsModifier objType = HcpcsModifier.class.cast(obj);
        return super.equals(obj)
                && Objects.equals(value, objType.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }

    /**
     * Builder for the class {@link HcpcsModifier}.
     */
    public static final class HcpcsModifierBuilder implements DataFormatBuilder<HcpcsModifier, HcpcsModifierBuilder> {

        private AdditionalProperties additionalProperties;
        private String value;

        private HcpcsModifierBuilder() {
            // Builder must only be created by factory method.
        }

        /**
         * Sets the new value for {@link HcpcsModifier#value} in the builder.
         * @param value The new value for the field.
         * @return this
         */
        public HcpcsModifierBuilder withValue(final String value) {
            this.value = value;
            return this;
        }

        @Override
        @Deprecated
        public HcpcsModifierBuilder copyToBuilder(final HcpcsModifier objectToCopy) {
            // Replaces both fields on this builder; values set earlier through withValue are lost.
            additionalProperties = Transfer.getProperties(objectToCopy);
            value = objectToCopy.value;
            return this;
        }

        @Override
        public HcpcsModifier build() {
            final HcpcsModifier hcpcsModifier = new HcpcsModifier(value);
            // Properties are only attached when present, leaving the default from the superclass
            // constructor otherwise.
            if (additionalProperties != null) {
                Transfer.setProperties(hcpcsModifier, additionalProperties);
            }
            return hcpcsModifier;
        }
    }
}
