package com.quaranix.his.cer.utility.dataformat.properties;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Hands the properties of data objects to their builders, and copies data objects.
 */
public final class Transfer {

    /**
     * One mapper is shared by all copies made through JSON.
     */
    private static final ObjectMapper mapper = ObjectMapperUtil.builder().build();

    private Transfer() {
    }

    /**
     * Returns a copy of the container's additional properties; the values are shared.
     */
    public static AdditionalProperties getProperties(AdditionalPropertiesContainer container) {
        return new AdditionalProperties(container.getAdditionalProperties());
    }

    /**
     * Gives the container a copy of the properties, so one builder can build several objects.
     */
    public static void setProperties(AdditionalPropertiesContainer container, AdditionalProperties properties) {
        container.setAdditionalProperties(new AdditionalProperties(properties));
    }

    /**
     * Returns a copy of the container's component specific input, or null when it has none.
     */
    public static ComponentSpecificInput getComponentSpecificInput(AdditionalPropertiesContainer container) {
        ComponentSpecificInput input = container.getComponentSpecificInput();
        return input == null ? null : new ComponentSpecificInput(input);
    }

    public static void setComponentSpecificInput(AdditionalPropertiesContainer container, ComponentSpecificInput input) {
        // The input is copied, so one builder's instance is never shared with the objects it
        // builds.
        container.setComponentSpecificInput(input == null ? null : new ComponentSpecificInput(input));
    }

    /**
     * Copies a data object: through its builder when it has one, otherwise, for a container,
     * through its JSON form. Other values are returned as they are. Null gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T value) {
        // Checked first: a data object with a builder, such as Patient, is also a container, and
        // the builder path copies it without JSON.
        if (value instanceof ToDataFormatBuilder) {
            return ((ToDataFormatBuilder<T, ?>) value).toBuilder().build();
        }
        if (value instanceof AdditionalPropertiesContainer) {
            // The round trip through JSON gives a new object of the same runtime class. Whatever
            // Jackson does not write is lost.
            return (T) mapper.convertValue(value, value.getClass());
        }
        // Strings, numbers and other plain values are returned as they are, so they are shared,
        // not copied.
        return value;
    }

    /**
     * Returns a new, modifiable list of copies of the elements. Null gives null.
     */
    public static <T> List<T> copy(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(list.size());
        for (T element : list) {
            // Each element goes through copy(T), so a null element stays null and plain values are
            // shared.
            copy.add(copy(element));
        }
        return copy;
    }

    /**
     * Returns a new, modifiable list of the elements, each rebuilt through the builder that
     * toBuilder gives for it. Null gives null.
     */
    public static <T, B extends DataFormatBuilder<T, B>> List<T> copy(List<T> list, Function<T, B> toBuilder) {
        if (list == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(list.size());
        for (T element : list) {
            // Null elements stay null instead of reaching toBuilder.
            copy.add(element == null ? null : toBuilder.apply(element).build());
        }
        return copy;
    }
}
