/*
 * Gives every AdditionalPropertyMasterKey an identity based only on name(): equality, hash and
 * ordering all compare the unique key name. As a result, a wrapped enum constant and a string key
 * with the same name address the same map entry. asKey wraps enum keys and any key outside the
 * three listed classes, returns those three unchanged and turns Strings into
 * AdditionalPropertyStringKey. AdditionalPropertyStringKey also uses isEquals, calculateHashCode
 * and compare, which keeps the two key kinds consistent.
 */
package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;

/**
 * Wraps an {@link AdditionalPropertyMasterKey}, so that map keys are compared, hashed and ordered by their
 * unique key name.
 */
public final class AdditionalPropertiesMapKey implements AdditionalPropertyMasterKey, Comparable<AdditionalPropertyMasterKey> {
    @JsonIgnore
    private final AdditionalPropertyMasterKey key;

    @JsonIgnore
    private final String keyName;

    private AdditionalPropertiesMapKey(AdditionalPropertyMasterKey key) {
        Objects.requireNonNull(key, "Key can not be null");

        this.key = key;
        // The name is read once here, so this wrapper keeps the name it had when it was created.
        this.keyName = key.name();
    }

    public static AdditionalPropertyMasterKey asKey(AdditionalPropertyMasterKey key) {
        // A null key goes to the constructor, which rejects it. Enum constants and other key
        // classes are wrapped so that they compare by name; the three listed classes are returned
        // as they are.
        if (key == null || key.getClass().isEnum()
                || !(key instanceof AdditionalPropertiesMapKey || key instanceof AdditionalPropertyStringKey
                        || key instanceof UnknownAdditionalPropertyKey)) {
            return new AdditionalPropertiesMapKey(key);
        } else {
            return key;
        }
    }

    /**
     * Each call creates a new wrapper, but two wrappers of the same constant are still equal by
     * name.
     */
    public static <E extends Enum<?> & AdditionalPropertyMasterKey> AdditionalPropertiesMapKey asKey(E key) {
        return new AdditionalPropertiesMapKey((AdditionalPropertyMasterKey) key);
    }

    public static AdditionalPropertiesMapKey asKey(AdditionalPropertiesMapKey key) {
        return key;
    }

    public static AdditionalPropertyStringKey asKey(AdditionalPropertyStringKey key) {
        return key;
    }

    public static AdditionalPropertyStringKey asKey(String key) {
        return AdditionalPropertyStringKey.asKey(key);
    }

    public static UnknownAdditionalPropertyKey asKey(UnknownAdditionalPropertyKey key) {
        return key;
    }

    /**
     * Converts a key given as {@link AdditionalPropertyMasterKey} or String; any other type is rejected.
     *
     * @param key the key to convert
     * @return instance of AdditionalPropertyMasterKey
     */
    public static AdditionalPropertyMasterKey asKey(Object key) {
        if (key instanceof AdditionalPropertyMasterKey) {
            return asKey((AdditionalPropertyMasterKey) key);
        } else if (key instanceof String) {
            return asKey((String) key);
        }

        // Reached only when key is neither a master key nor a String, so null raises
        // NullPointerException here and any other type raises IllegalArgumentException.
        Objects.requireNonNull(key, "Key can not be null");
        throw new IllegalArgumentException("Invalid key of type " + key.getClass()
                .getSimpleName() + ". No keys other than string or " + AdditionalPropertyMasterKey.class.getSimpleName()
                + " allowed.");
    }

    @Override
    public String name() {
        return keyName;
    }

    public AdditionalPropertyMasterKey getKey() {
        return key;
    }

    public static int calculateHashCode(AdditionalPropertyMasterKey key) {
        // Hashes the name alone, matching isEquals, so equal keys of any class share a hash.
        return Objects.hash(AdditionalPropertyMasterKey.uniqueKey(key));
    }

    public static boolean isEquals(AdditionalPropertyMasterKey thisObj, Object otherObj) {
        if (thisObj == otherObj) {
            return true;
        }

        if (!(otherObj instanceof AdditionalPropertyMasterKey)) {
            return false;
        }

        AdditionalPropertyMasterKey objType = (AdditionalPropertyMasterKey) otherObj;

        // Only names are compared, so an enum constant FOO wrapped here equals
        // AdditionalPropertyStringKey.asKey("FOO").
        return Objects.equals(AdditionalPropertyMasterKey.uniqueKey(objType),
                AdditionalPropertyMasterKey.uniqueKey(thisObj));
    }

    public static int compare(AdditionalPropertyMasterKey thisObj, AdditionalPropertyMasterKey otherObj) {
        // Orders keys by plain string order of their names, so "ALPHA" sorts before "BETA".
        return AdditionalPropertyMasterKey.uniqueKey(thisObj)
                .compareTo(AdditionalPropertyMasterKey.uniqueKey(otherObj));
    }

    @Override
    public int hashCode() {
        return calculateHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        return isEquals(this, obj);
    }

    @Override
    public int compareTo(AdditionalPropertyMasterKey other) {
        return compare(this, other);
    }

    @Override
    public String toString() {
        // Shows the wrapped key's own text rather than the stored name.
        return key.toString();
    }

}
