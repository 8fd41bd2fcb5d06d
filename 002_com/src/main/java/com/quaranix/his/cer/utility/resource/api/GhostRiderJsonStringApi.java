package com.quaranix.his.cer.utility.resource.api;

import com.quaranix.his.cer.utility.resource.GhostRiderException;

/**
 * Runs a component on JSON input and answers JSON.
 */
public interface GhostRiderJsonStringApi {

    /**
     * @param configAndPatientJson {@code {"configuration": {...}, "patient": {...}}}
     * @return the processed patient as JSON
     */
    String execute(String configAndPatientJson) throws GhostRiderException;

    /**
     * @return the processed patient as JSON
     */
    String execute(String componentConfigJson, String patientJson) throws GhostRiderException;

    /**
     * Like {@link #execute(String)}, but never throws: answers a status envelope with the patient
     * or the error message.
     */
    String executeForGraal(String configAndPatientJson);
}
