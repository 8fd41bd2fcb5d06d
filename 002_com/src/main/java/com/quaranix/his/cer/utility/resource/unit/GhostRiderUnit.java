package com.quaranix.his.cer.utility.resource.unit;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

/**
 * Runs one component on every claim of a patient.
 *
 * @param <C> the unit configuration
 */
public interface GhostRiderUnit<C> {

    /**
     * Processes the patient's claims with the configuration, writing the results on them.
     */
    Patient execute(C config, Patient patient) throws GhostRiderException;
}
