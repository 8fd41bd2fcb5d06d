package com.quaranix.his.cer.utility.resource;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.api.GhostRiderJsonObjectApi;
import com.quaranix.his.cer.utility.resource.api.GhostRiderJsonStringApi;

import java.util.Collections;
import java.util.Set;

/**
 * GhostRiderResource defines operations of an HTTP resource of a GhostRider microservice.
 * The intended use case is rules execution of <code>Patient</code> claim data.
 */
public interface GhostRiderResource<C> extends GhostRiderJsonStringApi, GhostRiderJsonObjectApi<C> {

    /**
     * Gets the set of the {@link Class}es of the {@link AdditionalPropertyMasterKey}s to
     * include in the output.
     *
     * @return the set of {@link Class}es of the {@link AdditionalPropertyMasterKey}s to
     * include in the output.
     */
    default Set<Class<? extends AdditionalPropertyMasterKey>> getSerializationOutputKeys() {
        // With an empty set, no output key filtering is requested.
        return Collections.emptySet();
    }

    /**
     * Performs no filtering; the given {@link Patient} is returned unchanged.
     *
     * @param componentConfig the component configuration
     * @param patient the patient
     * @return the given {@code patient}.
     * @throws GhostRiderException declared for implementations.
     */
    @Deprecated
    default Patient filterAdditionalProperties(C componentConfig, Patient patient) throws GhostRiderException {
        // Returns the same instance, leaving the patient unchanged.
        return patient;
    }
}
