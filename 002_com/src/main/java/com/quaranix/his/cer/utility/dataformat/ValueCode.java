/*
 * Pairs an optional code string with an optional value string, exposed to Jackson under snake_case
 * keys. The value accessor comes from a shared string-value interface, while the code accessor
 * belongs to this class alone. Instances are made through the nested builder, which collects the
 * code, the value, and the container's additional properties and component-specific input, and
 * build() writes them into a new object. toBuilder() reverses this by reading every field of an
 * existing instance into a builder.
 */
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
 * Represents a code together with its value.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class ValueCode extends AdditionalPropertiesContainer
        implements StringValueObject, ToDataFormatBuilder<ValueCode, ValueCode.ValueCodeBuilder> {

    private String code;
    private String value;

    // Needed to build the default constructor for Jackson
    private ValueCode() {
    }

    /**
     * The parameter order is code, then value, and build() keeps that order when it calls this
     * constructor.
     */
    private ValueCode(final String code, final String value) {
        this.code = code;
        this.value = value;
    }

    public static ValueCodeBuilder builder() {
        return new ValueCodeBuilder();
    }

    @Deprecated
    public static ValueCodeBuilder builder(final ValueCode objectToCopy) {
        // Deprecated: this starts an empty builder and overwrites all of its fields from the
        // source, which leaves the same state that toBuilder() gives.
        return builder().copyToBuilder(objectToCopy);
    }

    @Override
    public ValueCodeBuilder toBuilder() {
        return new ValueCodeBuilder(this);
    }

    public Optional<String> getCode() {
        // Returns empty when no code was set, even if a value is present; for example,
        // builder().withValue("5").build().getCode() is empty.
        return Optional.ofNullable(code);
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ValueCode objType = (ValueCode) obj;
        // The superclass comparison must succeed as well as the comparisons of code and value, so
        // equality covers the container state too.
        return super.equals(obj)
                && Objects.equals(this.code, objType.code)
                && Objects.equals(this.value, objType.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal instances share a hash code.
        return Objects.hash(super.hashCode(), this.code, this.value);
    }

    public static final class ValueCodeBuilder implements DataFormatBuilder<ValueCode,
            ValueCodeBuilder> {

        private AdditionalProperties additionalProperties;
        private ComponentSpecificInput componentSpecificInput;
        private String code;
        private String value;

        private ValueCodeBuilder() {
        }

        /**
         * Reading objectToCopy's fields is unguarded, so passing null throws a
         * NullPointerException at the latest on the field read.
         */
        private ValueCodeBuilder(final ValueCode objectToCopy) {

            this.additionalProperties = Transfer.getProperties(objectToCopy);
            this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            this.code = objectToCopy.code;
            this.value = objectToCopy.value;
        }

        public ValueCodeBuilder withCode(final String code) {
            this.code = code;
            return this;
        }

        public ValueCodeBuilder withValue(final String value) {
            this.value = value;
            return this;
        }

        @Override
        @Deprecated
        public ValueCodeBuilder copyToBuilder(final ValueCode objectToCopy) {

            // Replaces every builder field with the source's values, nulls included, so earlier
            // with-calls are discarded.
            this.additionalProperties = Transfer.getProperties(objectToCopy);
            this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
            this.code = objectToCopy.code;
            this.value = objectToCopy.value;

            return this;
        }

        @Override
        public ValueCode build() {
            // Each call produces a new object from the current builder state. Transfer runs only
            // for non-null container data, which leaves an object from a fresh builder with the
            // container state its constructor set.
            final ValueCode valueCode = new ValueCode(this.code, this.value);
            if (this.additionalProperties != null) {
                Transfer.setProperties(valueCode, this.additionalProperties);
            }
            if (this.componentSpecificInput != null) {
                Transfer.setComponentSpecificInput(valueCode, this.componentSpecificInput);
            }
            return valueCode;
        }
    }
}
