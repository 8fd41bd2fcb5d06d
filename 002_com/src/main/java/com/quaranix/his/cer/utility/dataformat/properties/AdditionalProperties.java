/*
 * Holds extra properties in a sorted concurrent map keyed by AdditionalPropertyMasterKey. Every
 * key given to get, put, remove or containsKey first passes through
 * AdditionalPropertiesMapKey.asKey, so entries are found and ordered by key name. Typed reads
 * convert stored collections or maps with one shared Jackson mapper and write the converted value
 * back. String keys given to put are first resolved into a key instance by
 * AdditionalPropertyMasterKeyDeserializer.
 */
package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public final class AdditionalProperties implements Map<AdditionalPropertyMasterKey, Object> {
    @JsonIgnore
    private static final ObjectMapper mapper;

    static {
        mapper = ObjectMapperUtil.builder()
                .build();
    }


    @JsonIgnore
    private final Map<AdditionalPropertyMasterKey, Object> prop;

    AdditionalProperties() {
        // The skip list orders keys by their compareTo, so keys must be comparable with one
        // another; wrapped keys and string keys compare by name. The map rejects null keys and
        // null values.
        this.prop = new ConcurrentSkipListMap<>();
    }

    AdditionalProperties(Map<? extends AdditionalPropertyMasterKey, ?> map) {
        // Entries are copied as given, without passing their keys through asKey.
        this.prop = new ConcurrentSkipListMap<>(map);
    }

    /**
     * Example: a JSON object stored as a LinkedHashMap and read as some bean class is converted
     * once and replaces the stored map. The next read with that class then takes the isInstance
     * branch. Any other mismatch, such as a String read as Integer, raises ClassCastException.
     */
    public <T> T get(AdditionalPropertyMasterKey key, Class<T> propertyType) throws ClassCastException {
        if (propertyType == null) {
            throw new IllegalArgumentException("NULL property type not allowed");
        }

        AdditionalPropertyMasterKey typedKey = AdditionalPropertiesMapKey.asKey(key);
        Object data = prop.get(typedKey);

        if (data == null) {
            return null;
        }

        if (propertyType.isInstance(data)) {
            @SuppressWarnings("unchecked")
            T dataTmp = (T) data;
            return dataTmp;
        }

        if (data instanceof Collection || data instanceof Map) {
            T value = mapper.convertValue(data, propertyType);
            prop.put(typedKey, value);

            return value;
        }

        throw new ClassCastException("Failed to retrieve property for key '" + key + "'. Could not cast/map " + data.getClass()
                .getName() + " to type " + propertyType.getName());
    }

    public <T> T get(AdditionalPropertyMasterKey key, TypeReference<T> propertyType) throws ClassCastException {
        if (propertyType == null) {
            throw new IllegalArgumentException("NULL property type not allowed");
        }

        AdditionalPropertyMasterKey typedKey = AdditionalPropertiesMapKey.asKey(key);
        Object data = prop.get(typedKey);
        if (data == null) {
            return null;
        }

        // A TypeReference can name a generic type that isInstance can't check. So the value is
        // always converted and the result is stored in its place, even when it already had that
        // type.
        T value = mapper.convertValue(data, propertyType);
        prop.put(typedKey, value);
        return value;
    }

    @Override
    public Object get(Object key) {
        return prop.get(AdditionalPropertiesMapKey.asKey(key));
    }

    public void put(String masterKey, Object property) {
        // A full class path ending in an enum constant name resolves to that constant; a name
        // without a dot becomes an AdditionalPropertyStringKey.
        AdditionalPropertyMasterKey masterKeyInstance = AdditionalPropertyMasterKeyDeserializer.stringToKey(masterKey);
        this.put(masterKeyInstance, property);
    }

    @Override
    public Object put(AdditionalPropertyMasterKey key, Object value) {
        return doPut(AdditionalPropertiesMapKey.asKey(key), value);
    }

    private Object doPut(AdditionalPropertyMasterKey key, Object value) {
        // Removing first makes the new key instance the stored one, because a put on an existing
        // key keeps the old key object and only swaps the value.
        Object removedValue = remove(key);
        prop.put(AdditionalPropertiesMapKey.asKey(key), value);

        return removedValue;
    }

    @Override
    public void putAll(Map<? extends AdditionalPropertyMasterKey, ? extends Object> map) {
        // Each entry goes through put, so its key is normalized and replaces any equal key already
        // present.
        for (Map.Entry<? extends AdditionalPropertyMasterKey, ? extends Object> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Object remove(Object key) {
        return prop.remove(AdditionalPropertiesMapKey.asKey(key));
    }

    @Override
    public int size() {
        if (prop == null) {
            return 0;
        }

        return prop.size();
    }

    @Override
    public boolean isEmpty() {
        return prop.isEmpty();
    }

    @Override
    public boolean containsValue(Object value) {
        return prop.containsValue(value);
    }

    @Override
    public void clear() {
        prop.clear();
    }

    @Override
    public Set<AdditionalPropertyMasterKey> keySet() {
        // The returned view is backed by the map and shows keys as stored, so enum keys appear
        // wrapped in AdditionalPropertiesMapKey.
        return prop.keySet();
    }

    @Override
    public Collection<Object> values() {
        return prop.values();
    }

    @Override
    public Set<Entry<AdditionalPropertyMasterKey, Object>> entrySet() {
        return prop.entrySet();
    }

    @Override
    public boolean containsKey(Object key) {
        return prop.containsKey(AdditionalPropertiesMapKey.asKey(key));
    }

    @Override
    public int hashCode() {
        if (prop == null) {
            return Objects.hash(prop);
        }

        return prop.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || prop == null || this.getClass() != obj.getClass()) {
            return false;
        }

        return prop.equals(obj);
    }
}
