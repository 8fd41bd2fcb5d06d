package com.quaranix.his.cer.utility.converter;

import com.quaranix.his.cer.utility.dataformat.Patient;

/**
 * Converts one claim of a patient into a component's claim record, and the record's results back
 * onto that claim.
 *
 * @param <C> the component's claim record
 */
public interface ClaimConverter<C> {

    /**
     * Writes the component's results onto the container's claim and returns the container's
     * patient.
     */
    Patient convertClaimOutputToPatient(PatientClaimContainer patientClaimContainer, C componentClaim)
            throws ClaimConverterException;

    /**
     * Builds the component's claim record from the container's claim.
     */
    C convertPatientToClaimInput(PatientClaimContainer patientClaimContainer) throws ClaimConverterException;
}
