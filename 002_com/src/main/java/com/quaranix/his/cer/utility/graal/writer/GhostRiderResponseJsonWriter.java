package com.quaranix.his.cer.utility.graal.writer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.graal.Response;
import com.quaranix.his.cer.utility.resource.writer.GhostRiderJsonWriter;

import java.util.Set;

/**
 * The {@link GhostRiderResponseJsonWriter} extends {@link GhostRiderJsonWriter} and acts as a final step in the GraalVM
 * native image. This is the final step to serialise a {@link Response} instance into a JSON string
 */
public class GhostRiderResponseJsonWriter extends GhostRiderJsonWriter<Response> {

    /**
     * Constructor for {@code GhostRiderResponseJsonWriter}.
     *
     * @param serializationOutputKeys optional param.  Constructs an {@code ObjectMapper}
     *                                optimized to filter keys for output.
     */
    public GhostRiderResponseJsonWriter(Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys) {
        super(Response.class, serializationOutputKeys);
    }

    /**
     * Constructor for {@code GhostRiderResponseJsonWriter}.
     */
    public GhostRiderResponseJsonWriter() {
        // A null key set is passed on to the parent writer, which decides how to treat it.
        this(null);
    }

    @Override
    public String write(Response data) {
        // A null config selects the writer's default ObjectWriter.
        return write(null, data);
    }

    /**
     * Method to serialize data into JSON string
     *
     * @param config component configuration object
     * @param data data to be serialized
     * @param <T> component configuration type to be serialized
     *
     * @return the serialized data as a JSON string
     */
    @Override
    public <T> String write(T config, Response data) {
        ObjectWriter writer = getWriter(config);
        try {
            return writer.writeValueAsString(data);
        } catch (JsonProcessingException exc) {
            // Avoids the ObjectMapper because serializing has just failed; the message goes out as
            // a quoted string.
            return Response.status(Response.ResponseBuilder.Status.PROCESSING_ERROR)
                    .entity(exc.getMessage()).buildSimpleJsonResponse();
        }
    }
}
