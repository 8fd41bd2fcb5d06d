package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Input meant for one component only, written in JSON as the object {@code component_specific_input}
 * whose fields are the keys. Keys are matched by name like additional properties, and a value read
 * from JSON is converted to the requested type on first access.
 */
public final class ComponentSpecificInput {

    /**
     * Hidden from Jackson as a field. The entries are written one by one through the any-getter,
     * as fields of this object.
     */
    @JsonIgnore
    private final AdditionalProperties input;

    public ComponentSpecificInput() {
        this.input = new AdditionalProperties();
    }

    /**
     * Copy of the given input's entries; the values themselves are shared.
     */
    ComponentSpecificInput(ComponentSpecificInput inputToCopy) {
        this.input = new AdditionalProperties(inputToCopy.input);
    }

    @JsonIgnore
    public <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, Class<T> valueType) {
        return Optional.ofNullable(input.get(key, valueType));
    }

    @JsonIgnore
    public <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, TypeReference<T> valueType) {
        return Optional.ofNullable(input.get(key, valueType));
    }

    @JsonAnySetter
    public void setComponentSpecificInput(String key, Object value) {
        // Every JSON field of this object lands here under its own name. Its value is converted
        // only when it is asked for with a type.
        input.put(key, value);
    }

    @JsonIgnore
    public void setComponentSpecificInput(AdditionalPropertyMasterKey key, Object value) {
        input.put(key, value);
    }

    @JsonIgnore
    public void setComponentSpecificInput(Map<? extends AdditionalPropertyMasterKey, ?> map) {
        input.putAll(map);
    }

    @JsonIgnore
    public boolean hasComponentSpecificData() {
        // True as soon as one entry is held, even when its value is null.
        return !input.isEmpty();
    }

    @JsonAnyGetter
    @JsonSerialize(keyUsing = AdditionalPropertyMasterKeySerializer.class)
    Map<AdditionalPropertyMasterKey, Object> getInput() {
        return input;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equal when the entries are equal, whatever type each value is later read as.
        return Objects.equals(input, ((ComponentSpecificInput) obj).input);
    }

    @Override
    public int hashCode() {
        return Objects.hash(input);
    }
}
