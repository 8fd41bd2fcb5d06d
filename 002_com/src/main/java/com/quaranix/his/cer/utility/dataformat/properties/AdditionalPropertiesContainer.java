package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Supports flattened additional properties if {@link JsonAnyGetter} is set.
 * Use this class as the base for types being used with additionalProperties or componentSpecificInput.
 */
public abstract class AdditionalPropertiesContainer implements ComponentSpecificInputContainer {

    /**
     * Ignored as a field; its entries are written flat through the any-getter below instead.
     */
    @JsonIgnore
    private AdditionalProperties additionalProperties = new AdditionalProperties();

    @JsonProperty
    private ComponentSpecificInput componentSpecificInput;

    @JsonIgnore
    public Object getAdditionalProperty(AdditionalPropertyMasterKey masterKey) {
        return additionalProperties.get(masterKey);
    }

    @JsonIgnore
    public <T> T getAdditionalProperty(AdditionalPropertyMasterKey masterKey, Class<T> propertyType) throws ClassCastException {
        return additionalProperties.get(masterKey, propertyType);
    }

    @JsonIgnore
    public <T> T getAdditionalProperty(AdditionalPropertyMasterKey masterKey, TypeReference<T> propertyType)
            throws ClassCastException {
        return additionalProperties.get(masterKey, propertyType);
    }

    @JsonIgnore
    public Object removeAdditionalProperty(AdditionalPropertyMasterKey masterKey) {
        return additionalProperties.remove(masterKey);
    }

    /**
     * Returns all keys involved in the additional properties.
     * {@link AdditionalPropertiesMapKey} entries are replaced by their internally wrapped key.
     *
     * @return additional properties keys set
     */
    @JsonIgnore
    public Set<AdditionalPropertyMasterKey> getAdditionalPropertyKeys() {
        // Keys are unwrapped so callers get back the enum or class instances they used, not the
        // internal wrappers.
        return Collections.unmodifiableSet(additionalProperties.keySet()
                .stream()
                .map(key -> {
                    if (key instanceof AdditionalPropertiesMapKey) {
                        return ((AdditionalPropertiesMapKey) key).getKey();
                    } else {
                        return key;
                    }
                })
                .collect(Collectors.toSet()));
    }

    /**
     * Removes the value of each given key that is present in the additional properties and inserts it again
     * under the given key instance.
     *
     * @param deprecatedUpdateKeys the keys whose entries are to be replaced in the additional properties
     */
    @JsonIgnore
    public void replaceAdditionalPropertyKey(AdditionalPropertyMasterKey... deprecatedUpdateKeys) {
        // Removing and putting again swaps the stored key instance for the given one while keeping
        // the value; keys not present are skipped.
        for (AdditionalPropertyMasterKey key : deprecatedUpdateKeys) {
            if (additionalProperties.containsKey(key)) {
                Object value = additionalProperties.remove(key);
                additionalProperties.put(key, value);
            }
        }
    }

    /**
     * Each entry is written as a top-level JSON field, with the key converted by the master-key
     * serializer.
     */
    @JsonAnyGetter
    @JsonSerialize(keyUsing = AdditionalPropertyMasterKeySerializer.class)
    AdditionalProperties getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * replaces the additional properties with a new instance of {@link AdditionalProperties}
     *
     * @param additionalProperties the new additional properties
     */
    @JsonIgnore
    void setAdditionalProperties(AdditionalProperties additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Sets a property whose key is given as string, e.g. during JSON deserialization.
     *
     * @param masterKey the string form of the property key
     * @param property the object that represents the property
     */
    @JsonAnySetter
    private void setAdditionalProperty(String masterKey, Object property) {
        additionalProperties.put(masterKey, property);
    }

    @JsonIgnore
    public void setAdditionalProperty(AdditionalPropertyMasterKey masterKey, Object property) {
        additionalProperties.put(masterKey, property);
    }

    @Override
    @JsonIgnore
    public <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, Class<T> valueType) {
        // No component specific input yet: nothing to look up.
        if (componentSpecificInput == null) {
            return Optional.empty();
        }

        return componentSpecificInput.getComponentSpecificInput(key, valueType);
    }

    @Override
    @JsonIgnore
    public <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, TypeReference<T> valueType) {
        if (componentSpecificInput == null) {
            return Optional.empty();
        }

        return componentSpecificInput.getComponentSpecificInput(key, valueType);
    }

    ComponentSpecificInput getComponentSpecificInput() {
        return componentSpecificInput;
    }

    @Override
    @JsonIgnore
    public void setComponentSpecificInput(String key, Object value) {
        // Created lazily on the first write so objects without such input keep it null.
        if (componentSpecificInput == null) {
            componentSpecificInput = new ComponentSpecificInput();
        }

        componentSpecificInput.setComponentSpecificInput(key, value);
    }

    @Override
    @JsonIgnore
    public void setComponentSpecificInput(AdditionalPropertyMasterKey key, Object value) {
        if (componentSpecificInput == null) {
            componentSpecificInput = new ComponentSpecificInput();
        }

        componentSpecificInput.setComponentSpecificInput(key, value);
    }

    @Override
    @JsonIgnore
    public void setComponentSpecificInput(Map<? extends AdditionalPropertyMasterKey, ?> map) {
        if (componentSpecificInput == null) {
            componentSpecificInput = new ComponentSpecificInput();
        }

        componentSpecificInput.setComponentSpecificInput(map);
    }

    void setComponentSpecificInput(ComponentSpecificInput componentSpecificInput) {
        this.componentSpecificInput = componentSpecificInput;
    }

    @Override
    @JsonIgnore
    public boolean hasComponentSpecificInput() {
        // An existing but empty component specific input counts as absent.
        return componentSpecificInput != null && componentSpecificInput.hasComponentSpecificData();
    }

    /**
     * Returns whether any of the given property keys is present at least once as key in AdditionalProperties map.
     *
     * @param propKeys the property keys to check for
     * @return true if at least one of the given properties is present as key, otherwise false
     * @see #hasAdditionalProperties(AdditionalPropertyMasterKey...)
     */
    @JsonIgnore
    public boolean hasAdditionalProperty(AdditionalPropertyMasterKey... propKeys) {
        // Null or no keys gives false, not true.
        if (propKeys == null || propKeys.length == 0) {
            return false;
        }

        if (propKeys.length == 1) {
            return additionalProperties.containsKey(propKeys[0]);
        }

        // Keys are normalized first so an enum key matches a stored wrapper with the same name.
        List<AdditionalPropertyMasterKey> keys = Arrays.stream(propKeys)
                .map(AdditionalPropertiesMapKey::asKey)
                .collect(Collectors.toList());
        return additionalProperties.keySet()
                .stream()
                .anyMatch(keys::contains);
    }

    /**
     * Returns whether all of the given property keys are present each at least once as key in AdditionalProperties map.
     *
     * @param propKeys the property keys to check for
     * @return true if all of the given properties are present as keys, otherwise false
     * @see #hasAdditionalProperty(AdditionalPropertyMasterKey...)
     */
    @JsonIgnore
    public boolean hasAdditionalProperties(AdditionalPropertyMasterKey... propKeys) {
        // Null or no keys gives false, even though "all of none" would hold.
        if (propKeys == null || propKeys.length == 0) {
            return false;
        }

        if (propKeys.length == 1) {
            return additionalProperties.containsKey(propKeys[0]);
        }

        List<AdditionalPropertyMasterKey> keys = Arrays.stream(propKeys)
                .map(AdditionalPropertiesMapKey::asKey)
                .collect(Collectors.toList());

        return keys.stream()
                .allMatch(additionalProperties::containsKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AdditionalPropertiesContainer objType = (AdditionalPropertiesContainer) obj;
        return Objects.equals(additionalProperties, objType.additionalProperties)
                && Objects.equals(componentSpecificInput, objType.componentSpecificInput);
    }

    @Override
    public int hashCode() {
        return Objects.hash(additionalProperties, componentSpecificInput);
    }
}
