package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;
import java.util.Optional;

/**
 * An object that carries input meant for one component only, keyed by the component's keys.
 */
public interface ComponentSpecificInputContainer {

    <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, Class<T> valueType);

    <T> Optional<T> getComponentSpecificInput(AdditionalPropertyMasterKey key, TypeReference<T> valueType);

    /**
     * Puts the value under a key given only by its name.
     */
    void setComponentSpecificInput(String key, Object value);

    void setComponentSpecificInput(AdditionalPropertyMasterKey key, Object value);

    void setComponentSpecificInput(Map<? extends AdditionalPropertyMasterKey, ?> map);

    boolean hasComponentSpecificInput();
}
