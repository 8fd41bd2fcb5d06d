package com.quaranix.his.cer.utility.resource.writer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;
import com.quaranix.his.cer.utility.resource.GhostRiderError;

import java.util.Set;

/**
 * Writes data as JSON. When output keys are given, only additional properties of those key
 * classes are written.
 *
 * @param <D> the data written
 */
public class GhostRiderJsonWriter<D> {

    private final ObjectWriter writer;

    /**
     * @param dataType                the data written
     * @param serializationOutputKeys the key classes to write; null or empty writes every key
     */
    public GhostRiderJsonWriter(Class<D> dataType, Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys) {
        ObjectMapperUtil.ObjectMapperBuilder builder = ObjectMapperUtil.builder();
        // Null leaves output keys unset on the builder. A set, even an empty one, is passed on.
        if (serializationOutputKeys != null) {
            builder.withOutputKeys(serializationOutputKeys);
        }
        // Built once and bound to dataType, so every write shares these settings.
        this.writer = builder.build().writerFor(dataType);
    }

    public String write(D data) {
        // No configuration is given, so the writer for null is used.
        return write(null, data);
    }

    /**
     * @throws GhostRiderError when the data can't be written
     */
    public <T> String write(T config, D data) {
        try {
            return getWriter(config).writeValueAsString(data);
        } catch (JsonProcessingException exc) {
            throw new GhostRiderError("Failed to write the output as JSON", exc);
        }
    }

    /**
     * The writer for output of the given configuration; the same writer serves every
     * configuration, and null.
     */
    protected <T> ObjectWriter getWriter(T config) {
        // Subclasses may override this to choose a writer per configuration.
        return writer;
    }
}
