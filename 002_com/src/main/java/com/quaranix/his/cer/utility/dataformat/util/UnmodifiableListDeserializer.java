package com.quaranix.his.cer.utility.dataformat.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Class for generating deserializers for Component Configuration classes, returning field values of type
 * {@code List} wrapped in an unmodifiable {@code List} wrapper. This handles deserialization of the contained
 * values such that parametric properties will be correctly set.
 */
public class UnmodifiableListDeserializer extends StdDeserializer<List<?>> implements ContextualDeserializer {

    /**
     * Fixed so that the serialized form stays stable across builds.
     */
    private static final long serialVersionUID = 224508522419445125L;

    /**
     * Null until createContextual supplies the property type; deserialize relies on it being set
     * by then.
     */
    private final JavaType valueType;

    /**
     * Default constructor for building the deserializer.
     */
    protected UnmodifiableListDeserializer() {
        // Registered form with no type; Jackson is expected to call createContextual before any
        // value is read.
        super(List.class);
        valueType = null;
    }

    /**
     * The preferred constructor for building the deserializer. The given {@link JavaType} provides type
     * information for the data that will populate the list.
     * @param type the {@link JavaType} for the list data.
     */
    protected UnmodifiableListDeserializer(JavaType type) {
        super(type);
        this.valueType = type;
    }

    /**
     * Creates a deserializer that uses the {@code property} for additional information about the type of data that
     * should populate the list.
     *
     * @param ctxt the current {@link DeserializationContext}
     * @param property the {@link BeanProperty} corresponding to the position in the input when deserialization starts.
     * @return the {@link JsonDeserializer} for List data.
     * @throws JsonMappingException if mapping cannot be reconciled for the given {@code property}.
     */
    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property)
            throws JsonMappingException {
        // A new instance is made for each property, so every list field is read with its own
        // declared element type.
        return new UnmodifiableListDeserializer(property.getType());
    }

    /**
     * Deserializes the list JSON data using the {@link JavaType} taken from the {@link BeanProperty} passed to
     * {@code createContextual}.
     *
     * @param parser the current {@link JsonParser}.
     * @param ctxt the current {@link DeserializationContext}.
     * @return an unmodifiable {@link List} of deserialized JSON data.
     * @throws IOException I/O exceptions.
     */
    @Override
    public List<?> deserialize(JsonParser parser, DeserializationContext ctxt)
            throws IOException {

        // Reads with the full property type, so element types and their parametric properties are
        // set correctly; the cast needs that type to resolve to a List.
        List<?> list = (List<?>) ctxt.readValue(parser, valueType);
        // Wraps the list instead of copying it, and any later change through the wrapper throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }
}
