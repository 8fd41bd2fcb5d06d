package com.quaranix.his.cer.utility.dataformat.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.std.MapProperty;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;

import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Filters the additional properties of data objects when they are written. A property is left
 * out when the level predicate answers false for the {@link SerializationLevel} of its key (read
 * from the key's enum constant, else its class), or when output keys are given and the key's
 * class is none of them. The data objects' own fields are always written.
 */
public class LevelFilter extends SimpleBeanPropertyFilter {

    private final Function<Level, Optional<Boolean>> levelPredicate;
    private final Set<Class<? extends AdditionalPropertyMasterKey>> outputKeys;

    public LevelFilter(Function<Level, Optional<Boolean>> levelPredicate,
                       Set<Class<? extends AdditionalPropertyMasterKey>> outputKeys) {
        this.levelPredicate = levelPredicate;
        this.outputKeys = outputKeys;
    }

    @Override
    public void serializeAsField(Object pojo, JsonGenerator gen, SerializerProvider provider, PropertyWriter writer)
            throws Exception {
        // Only a map property of an additional-properties container is judged by its key. Any
        // other property, or any other object, is written unchanged.
        if (!(writer instanceof MapProperty) || !(pojo instanceof AdditionalPropertiesContainer)
                || include(findKey((AdditionalPropertiesContainer) pojo, writer.getName()))) {
            writer.serializeAsField(pojo, gen, provider);
        } else if (!gen.canOmitFields()) {
            writer.serializeAsOmittedField(pojo, gen, provider);
        }
    }

    /**
     * Matches the written name against the key's name() or its toString(). Answers null when no
     * key matches.
     */
    private static AdditionalPropertyMasterKey findKey(AdditionalPropertiesContainer container, String name) {
        for (AdditionalPropertyMasterKey key : container.getAdditionalPropertyKeys()) {
            if (key.name().equals(name) || key.toString().equals(name)) {
                return key;
            }
        }
        return null;
    }

    private boolean include(AdditionalPropertyMasterKey key) {
        // A name that matches no key is written, so this filter never drops an unknown entry.
        if (key == null) {
            return true;
        }
        // Null or empty output keys lets every key class pass. Otherwise the key must be an
        // instance of one of them.
        if (outputKeys != null && !outputKeys.isEmpty()
                && outputKeys.stream().noneMatch(keyClass -> keyClass.isInstance(key))) {
            return false;
        }
        SerializationLevel level = getSerializationLevel(key);
        // A key with no annotation is kept, and so is one whose predicate answers empty.
        return level == null || levelPredicate.apply(level.value()).orElse(Boolean.TRUE);
    }

    private static SerializationLevel getSerializationLevel(AdditionalPropertyMasterKey key) {
        // An annotation on the enum constant wins over one on the key's class.
        if (key instanceof Enum) {
            try {
                SerializationLevel level = ((Enum<?>) key).getDeclaringClass()
                        .getField(((Enum<?>) key).name())
                        .getAnnotation(SerializationLevel.class);
                if (level != null) {
                    return level;
                }
            } catch (NoSuchFieldException exc) {
                // not a declared constant: fall back to the class
            }
        }
        return key.getClass().getAnnotation(SerializationLevel.class);
    }
}
