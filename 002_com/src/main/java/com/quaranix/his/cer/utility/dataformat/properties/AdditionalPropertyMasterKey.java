package com.quaranix.his.cer.utility.dataformat.properties;

public interface AdditionalPropertyMasterKey {

    /**
     * <b>DEPRECATED:</b> do not use this!
     *
     * @param key the key to convert to an AdditionalPropertyMasterKey instance
     * @return the UnknownAdditionalPropertyKey of the given string
     */
    @Deprecated
    static UnknownAdditionalPropertyKey asKey(String key) {
        return UnknownAdditionalPropertyKey.asKey(key);
    }

    /**
     * The key name alone identifies a key across all key classes.
     */
    static String uniqueKey(AdditionalPropertyMasterKey key) {
        return key.name();
    }

    /**
     * @deprecated used only as helper to transform keys back to String
     * @return name()
     * @see Enum#name()
     */
    @Deprecated
    default String asStringKey() {
        return name();
    }

    /**
     * @return see {@link Enum#name()}
     */
    String name();
}
