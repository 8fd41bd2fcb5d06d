package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Jackson key deserializer turning JSON field names into key instances.
 */
public class AdditionalPropertyMasterKeyDeserializer extends KeyDeserializer {

    /**
     * Cache of resolved keys by their string form, shared across threads.
     */
    private static final Map<String, AdditionalPropertyMasterKey> STRING_KEY_CLASSES = new ConcurrentHashMap<>();

    /**
     * Transforms the given key into the enum element or class instance it names by its full class path, if
     * available; otherwise an AdditionalPropertyStringKey instance is returned, never a plain String.
     *
     * @param key the string key to convert to an AdditionalPropertyMasterKey
     * @return the key instance of the given string, or AdditionalPropertyStringKey instance
     */
    public static AdditionalPropertyMasterKey stringToKey(String key) {
        AdditionalPropertyMasterKey masterKeyInstance = STRING_KEY_CLASSES.get(key);
        if (masterKeyInstance == null) {
            // A name without a dot cannot be a class path, so it stays a string key.
            if (!key.contains(".")) {
                // without a class path there is no class to look up
                masterKeyInstance = AdditionalPropertyStringKey.asKey(key);
                STRING_KEY_CLASSES.put(key, masterKeyInstance);
                return masterKeyInstance;
            }

            try {
                // Keys found through the class path are returned without being cached, so the
                // lookup repeats on the next call.
                masterKeyInstance = AdditionalPropertyJsonUtil.getKeyInstance(key, AdditionalPropertyMasterKey.class);
            } catch (ClassNotFoundException | ClassCastException | IllegalArgumentException exc) {
                // class path given, but no matching key class or constant found
                masterKeyInstance = AdditionalPropertyStringKey.asKey(key);
                STRING_KEY_CLASSES.put(key, masterKeyInstance);
            }
        }

        return masterKeyInstance;
    }

    @Override
    public Object deserializeKey(String key, DeserializationContext ctxt) {
        return stringToKey(key);
    }
}
