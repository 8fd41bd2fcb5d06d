package com.quaranix.his.cer.utility.dataformat.util;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Util to configure and get Object Mapper. This class should be reused for all component Jackson configurations.
 */
public class ObjectMapperUtil {

    public static final String LEVEL_FILTER_NAME = "serialization-level";

    /**
     * Empty mixin that carries only the filter annotation, so that AdditionalPropertiesContainer
     * is filtered without the annotation being placed on it.
     */
    @JsonFilter(LEVEL_FILTER_NAME)
    private static class OutputLevelFilterMixin {
    }

    /**
     * Static utility; not meant to be instantiated.
     */
    private ObjectMapperUtil() {
    }

    /**
     * Returns the default ObjectMapper.
     *
     * @return a plain ObjectMapper.
     * @deprecated use {@link #builder()}
     */
    @Deprecated
    public static ObjectMapper getObjectMapper() {
        return ObjectMapperBuilder.builder().build();
    }

    /**
     * Returns an ObjectMapper which filters additional properties using the specified
     * {@link Level}; this filter will be inherited by any properties class with a tag
     * {@link SerializationLevel}.
     *
     * @param level the {@code Level} to filter with.
     * @return an ObjectMapper configured with a {@link LevelFilter}.
     * @deprecated use {@link #builder()}
     */
    @Deprecated
    public static ObjectMapper getObjectMapper(Level level) {
        return ObjectMapperBuilder.builder().withLevel(level).build();
    }

    /**
     * Returns an ObjectMapper which removes empty properties, including and beneath the root node.
     *
     * @return an ObjectMapper which removes empty properties.
     * @deprecated use {@link #nonEmptyBuilder()}.
     */
    @Deprecated
    public static ObjectMapper getNonEmptyObjectMapper() {
        return nonEmptyBuilder().build();
    }

    /**
     * Returns an ObjectMapper which removes empty properties, using the specified {@link Level} to determine whether
     * or not to include property tags, and their subsequent values, in the root node and beneath.
     *
     * @param level the {@code Level} to filter with.
     * @return an ObjectMapper which removes empty properties.
     * @deprecated use {@link #nonEmptyBuilder()}.
     */
    @Deprecated
    public static ObjectMapper getNonEmptyObjectMapper(Level level) {
        return nonEmptyBuilder().withLevel(level).build();
    }

    /**
     * Returns an ObjectMapper which removes null properties, including and beneath the root node.
     *
     * @return an ObjectMapper which removes null properties
     * @deprecated use {@link #nonNullBuilder()}.
     */
    @Deprecated
    public static ObjectMapper getNonNullObjectMapper() {
        return nonNullBuilder().build();
    }

    /**
     * Returns an ObjectMapper which removes null properties, using the specified level to determine whether or not to
     * include property tags, and their subsequent values, in the root node and beneath.
     *
     * @param level the {@code Level} to filter with.
     * @return an ObjectMapper which removes null properties.
     * @deprecated use {@link #nonNullBuilder()}
     */
    @Deprecated
    public static ObjectMapper getNonNullObjectMapper(Level level) {
        return nonNullBuilder().withLevel(level).build();
    }

    /**
     * Returns an ObjectMapperBuilder to build an ObjectMapper.
     *
     * @return {@link ObjectMapperBuilder}
     */
    public static ObjectMapperBuilder builder() {
        return ObjectMapperBuilder.builder();
    }

    /**
     * Returns an ObjectMapperBuilder to build an ObjectMapper which removes empty properties, including and beneath
     * the root node.
     *
     * @return an {@link ObjectMapperBuilder} which removes empty properties.
     */
    public static ObjectMapperBuilder nonEmptyBuilder() {
        // Built directly instead of through builder(), so that the inclusion can be preset;
        // build() keeps a non-null preset and does not replace it with ALWAYS.
        ObjectMapperBuilder objectMapperBuilder = new ObjectMapperBuilder();
        objectMapperBuilder.objectMapperInclude = Include.NON_EMPTY;
        return objectMapperBuilder;
    }

    /**
     * Returns an ObjectMapperBuilder to build an ObjectMapper which removes null properties, including and beneath
     * the root node.
     *
     * @return an {@link ObjectMapperBuilder} which removes null properties.
     */
    public static ObjectMapperBuilder nonNullBuilder() {
        ObjectMapperBuilder objectMapperBuilder = new ObjectMapperBuilder();
        objectMapperBuilder.objectMapperInclude = Include.NON_NULL;
        return objectMapperBuilder;
    }

    /**
     * A Builder to construct a default {@link ObjectMapper}.
     */
    public static class ObjectMapperBuilder {

        /**
         * Null until build(), which falls back to Level.DEBUG.
         */
        private Level level;
        /**
         * Null until build(), which falls back to an empty set; the empty set also results from
         * includeAllOutputKeys().
         */
        private Set<Class<? extends AdditionalPropertyMasterKey>> outputKeysToInclude;
        /**
         * Null until build(), which falls back to Include.ALWAYS; the nonEmpty and nonNull
         * factories preset it.
         */
        private Include objectMapperInclude;

        private ObjectMapperBuilder() {
        }

        private static ObjectMapperBuilder builder() {
            return new ObjectMapperBuilder();
        }

        /**
         * Adds a filter which filters additional properties using the specified {@link Level}; this filter will be
         * inherited by any properties class with a tag {@link SerializationLevel}.
         *
         * @param level the level to set.
         * @return the {@code ObjectMapperBuilder}.
         */
        public ObjectMapperBuilder withLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * Filters additional properties as specified by the {@code outputKeysToInclude} set, which defines keys that
         * should be output in the resulting json.
         *
         * @param outputKeysToInclude the set of {@link AdditionalPropertyMasterKey}s to include.
         * @return the {@code ObjectMapperBuilder}.
         */
        public ObjectMapperBuilder withOutputKeys(Set<Class<? extends AdditionalPropertyMasterKey>> outputKeysToInclude) {
            this.outputKeysToInclude = outputKeysToInclude;
            return this;
        }

        /**
         * Resets the output keys to an empty set, so that no output key filtration is requested.
         *
         * @return the {@code ObjectMapperBuilder}.
         */
        public ObjectMapperBuilder includeAllOutputKeys() {
            // Gives the same result as never calling withOutputKeys, because build() also turns
            // null into the empty set.
            this.outputKeysToInclude = Collections.emptySet();
            return this;
        }


        private static LevelFilter getLevelFilter(Level serLevel,
                                                  Set<Class<? extends AdditionalPropertyMasterKey>> keysToInclude) {
            // The predicate always returns a present Optional, so the outcome for each record is
            // decided by serLevel.includes alone.
            return new LevelFilter(levelFromRecord -> Optional.of(serLevel.includes(levelFromRecord)), keysToInclude);
        }

        /**
         * Returns an ObjectMapper configured with the specified settings.
         *
         * @return ObjectMapper An {@code ObjectMapper} that parses correct objects in a component JSON.
         */
        public ObjectMapper build() {
            // Defaults are written back into the builder fields, so a second build() call reuses
            // them unless they are set again.
            if (level == null) {
                level = Level.DEBUG;
            }
            if (outputKeysToInclude == null) {
                outputKeysToInclude = Collections.emptySet();
            }
            if (objectMapperInclude == null) {
                objectMapperInclude = Include.ALWAYS;
            }

            ObjectMapper mapper = new ObjectMapper();
            Jdk8Module jdk8Module = new Jdk8Module();
            // With absents treated as nulls, an empty Optional counts as null, so NON_NULL and
            // NON_EMPTY inclusion drop it.
            jdk8Module.configureAbsentsAsNulls(true);
            mapper.registerModule(jdk8Module);
            mapper.registerModule(new JavaTimeModule());
            mapper.setSerializationInclusion(objectMapperInclude);
            SimpleFilterProvider simpleFilterProvider = new SimpleFilterProvider();
            // Registered under LEVEL_FILTER_NAME so the mixin's @JsonFilter resolves to this
            // LevelFilter.
            simpleFilterProvider.addFilter(LEVEL_FILTER_NAME, getLevelFilter(level, outputKeysToInclude));
            // The mixin attaches the filter to AdditionalPropertiesContainer and, through Jackson
            // mixin rules, to its subtypes.
            mapper.addMixIn(AdditionalPropertiesContainer.class, OutputLevelFilterMixin.class);
            mapper.setFilterProvider(simpleFilterProvider);
            return mapper;
        }
    }
}
