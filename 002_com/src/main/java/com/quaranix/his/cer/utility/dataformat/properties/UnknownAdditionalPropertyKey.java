package com.quaranix.his.cer.utility.dataformat.properties;

/**
 * Key made from a plain string through {@link AdditionalPropertyMasterKey#asKey(String)}. Like every
 * key it is equal to, hashed and ordered like any other key of the same name.
 *
 * @deprecated use the component's key enums, or {@link AdditionalPropertyStringKey}
 */
@Deprecated
public final class UnknownAdditionalPropertyKey implements AdditionalPropertyMasterKey, Comparable<AdditionalPropertyMasterKey> {

    private final String name;

    private UnknownAdditionalPropertyKey(String name) {
        this.name = name;
    }

    public static UnknownAdditionalPropertyKey asKey(String key) {
        // Every call gives a new instance. Equality rests on the name, not on identity.
        return new UnknownAdditionalPropertyKey(key);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegated so that a key made from a string matches any key of the same name, such as an
        // enum constant.
        return AdditionalPropertiesMapKey.isEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return AdditionalPropertiesMapKey.calculateHashCode(this);
    }

    @Override
    public int compareTo(AdditionalPropertyMasterKey other) {
        // Ordered by the shared rule, so these keys sort among other key types by name.
        return AdditionalPropertiesMapKey.compare(this, other);
    }

    @Override
    public String toString() {
        return name;
    }
}
