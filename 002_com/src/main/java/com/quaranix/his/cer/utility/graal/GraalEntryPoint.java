package com.quaranix.his.cer.utility.graal;

import com.quaranix.his.cer.utility.resource.GhostRiderResource;

/**
 * Base Class for GraalVM Native Image entrypoint classes.
 */
@Deprecated
public abstract class GraalEntryPoint<C, T extends GhostRiderResource<C>> {
    private final T resource;

    /**
     * Constructor for the GraalEntryPoint class
     *
     * @param resource the resource for which this entrypoint will be the {@code GhostRiderResource}
     */
    public GraalEntryPoint(T resource) {
        this.resource = resource;
    }

    /**
     * Process the provided JSON and output the result JSON
     *
     * @param configAndPatientJson a JSON string containing the patient claim and component configuration
     * @return the processed claim JSON string or an error JSON string
     */
    public String execute(String configAndPatientJson) {
        // All handling, including error JSON, is delegated to the resource.
        return resource.executeForGraal(configAndPatientJson);
    }
}
