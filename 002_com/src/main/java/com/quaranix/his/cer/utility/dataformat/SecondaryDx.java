/*
 * Models a secondary diagnosis as an optional string value and POA, serialized by Jackson with
 * snake_case names such as "value" and "poa". The nested builder is the public way to create
 * instances, because both constructors are private. The builder gathers the two strings together
 * with the container's additional properties and component-specific input, and build() transfers
 * them onto a new object. toBuilder() and the deprecated copy paths do the reverse, reading every
 * field of an existing instance into a builder.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.common.PoaValueObject;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * A secondary diagnose item with a value and a POA, both represented by a String.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class SecondaryDx extends AdditionalPropertiesContainer
        implements StringValueObject, PoaValueObject,
        ToDataFormatBuilder<SecondaryDx, SecondaryDx.SecondaryDxBuilder> {

    private String value;
    private String poa;

    // Needed to build the default constructor for Jackson
    private SecondaryDx() {
    }

    private SecondaryDx(final String value, final String poa) {
        this.value = value;
        this.poa = poa;
    }

    @Override
    public Optional<String> getValue() {
        // Wraps the field in an Optional, so callers test for presence instead of checking for
        // null.
        return Optional.ofNullable(value);
    }

    @Override
    public Optional<String> getPoa() {
        return Optional.ofNullable(poa);
    }

    public static SecondaryDxBuilder builder() {
        return new SecondaryDxBuilder();
    }

    @Deprecated
    public static SecondaryDxBuilder builder(final SecondaryDx objectToCopy) {
        // Deprecated route to the same builder state that toBuilder() gives, reached through
        // copyToBuilder on a fresh builder.
        return builder().copyToBuilder(objectToCopy);
    }

    @Override
    public SecondaryDxBuilder toBuilder() {
        return new SecondaryDxBuilder(this);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this getClass test accepts exactly the same objects that an
        // instanceof test would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final SecondaryDx objType = (SecondaryDx) obj;
        // Equality also depends on the superclass state, so it is more than a comparison of the
        // two strings.
        return super.equals(obj)
                && Objects.equals(this.value, objType.value)
                && Objects.equals(this.poa, objType.poa);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.value, this.poa);
    }

    public static final class SecondaryDxBuilder implements DataFormatBuilder<SecondaryDx,
            SecondaryDxBuilder> {

        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private String value;
        private String poa;

        private SecondaryDxBuilder() {
        }

        private SecondaryDxBuilder(final SecondaryDx objectToCopy) {

            this.additionalProperties = Transfer.getProperties(objectToCopy);
            this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            this.value = objectToCopy.value;
            this.poa = objectToCopy.poa;
        }

        public SecondaryDxBuilder withValue(final String value) {
            this.value = value;
            return this;
        }

        public SecondaryDxBuilder withPoa(final String poa) {
            this.poa = poa;
            return this;
        }

        @Override
        @Deprecated
        public SecondaryDxBuilder copyToBuilder(final SecondaryDx objectToCopy) {

            // Overwrites every field, including with nulls taken from the source, so any
            // with-calls made before this are lost. Call it first and the with-methods afterwards.
            this.additionalProperties = Transfer.getProperties(objectToCopy);
            this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            this.value = objectToCopy.value;
            this.poa = objectToCopy.poa;

            return this;
        }

        @Override
        public SecondaryDx build() {
            // Transfer calls run only for non-null builder fields. A builder that never received a
            // copy therefore produces an object whose container state is left as the constructor
            // set it.
            final SecondaryDx secondaryDx = new SecondaryDx(this.value, this.poa);
            if (this.additionalProperties != null) {
                Transfer.setProperties(secondaryDx, this.additionalProperties);
            }
            if (this.componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(secondaryDx, this.componentSpecificInput);
            }
            return secondaryDx;
        }
    }
}
