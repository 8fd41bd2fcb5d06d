package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.quaranix.his.cer.utility.dataformat.util.FullClassPathSerializer;

import java.io.IOException;

/**
 * Serializes additional property keys as JSON field names.
 * <p>
 * {@link AdditionalPropertiesMapKey} wrappers are unwrapped first. Keys of classes annotated with
 * {@link FullClassPathSerializer} are written with their full class path
 * ({@link AdditionalPropertyJsonUtil#keyToStringFullPath}), other keys by {@link #keyToString}.
 */
public class AdditionalPropertyMasterKeySerializer extends StdSerializer<Object> {
    private static final long serialVersionUID = -6622283892599004745L;

    /**
     * Handles keys of any type, because wrapped, string and plain keys can all reach here.
     */
    protected AdditionalPropertyMasterKeySerializer() {
        super(Object.class);
    }

    /**
     * Converts the given key to its unique string key.
     *
     * @param key the key to serialize
     * @return the unique key of the given key
     * @see AdditionalPropertyMasterKey#uniqueKey(AdditionalPropertyMasterKey)
     */
    public static String keyToString(AdditionalPropertyMasterKey key) {
        return AdditionalPropertyMasterKey.uniqueKey(key);
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider)
            throws IOException {
        // The wrapper is written as the key it wraps.
        if (value instanceof AdditionalPropertiesMapKey) {
            value = ((AdditionalPropertiesMapKey) value).getKey();
        } // else not wrapped, so write either String or AdditionalPropertyMasterKey
        
        if (value instanceof AdditionalPropertyMasterKey) {
            // Only annotated key classes keep their class path, so deserialization can resolve
            // them back to the same instance.
            if (value.getClass().isAnnotationPresent(FullClassPathSerializer.class)) {
                gen.writeFieldName(AdditionalPropertyJsonUtil.keyToStringFullPath((AdditionalPropertyMasterKey) value));
            } else {
                gen.writeFieldName(keyToString((AdditionalPropertyMasterKey) value));
            }
        } else {
            // any other key is written as its string form
            gen.writeFieldName(value.toString());
        }
    }
}
