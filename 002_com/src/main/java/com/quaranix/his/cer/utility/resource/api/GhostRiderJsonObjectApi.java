package com.quaranix.his.cer.utility.resource.api;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

/**
 * Runs a component and answers the processed {@link Patient}.
 *
 * @param <C> the component configuration
 */
public interface GhostRiderJsonObjectApi<C> {

    Patient execute(C componentConfig, Patient patient) throws GhostRiderException;

    /**
     * Config and patient come in one object: {"configuration": ..., "patient": ...}.
     */
    Patient executeToObject(String configAndPatientJson) throws GhostRiderException;

    /**
     * Config and patient come as two separate JSON documents.
     */
    Patient executeToObject(String componentConfigJson, String patientJson) throws GhostRiderException;
}
