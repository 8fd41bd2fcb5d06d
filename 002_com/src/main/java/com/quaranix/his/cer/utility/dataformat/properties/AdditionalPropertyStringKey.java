package com.quaranix.his.cer.utility.dataformat.properties;

/**
 * Key for additional properties that are given as plain strings, e.g. keys read during deserialization that do
 * not name a known key class.
 */
public final class AdditionalPropertyStringKey implements AdditionalPropertyMasterKey, Comparable<AdditionalPropertyMasterKey> {

    /**
     * the actual additional key name
     */
    private final String name;

    /**
     * @param name the additional string key name
     */
    private AdditionalPropertyStringKey(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Always a new instance; instances with the same name are equal.
     */
    public static AdditionalPropertyStringKey asKey(String key) {
        return new AdditionalPropertyStringKey(key);
    }

    @Override
    public boolean equals(Object obj) {
        return AdditionalPropertiesMapKey.isEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return AdditionalPropertiesMapKey.calculateHashCode(this);
    }

    @Override
    public int compareTo(AdditionalPropertyMasterKey other) {
        return AdditionalPropertiesMapKey.compare(this, other);
    }

    @Override
    public String toString() {
        return name;
    }
}
