/*
 * Fixes GhostRiderJsonWriter's data type to Patient, so a whole patient is written with the same
 * output-key filtering; null or empty keys write every key.
 */
package com.quaranix.his.cer.utility.resource.writer;

import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;

import java.util.Set;

/**
 * Writes a processed {@link Patient} as JSON.
 */
public class GhostRiderPatientJsonWriter extends GhostRiderJsonWriter<Patient> {

    public GhostRiderPatientJsonWriter(Set<Class<? extends AdditionalPropertyMasterKey>> serializationOutputKeys) {
        super(Patient.class, serializationOutputKeys);
    }
}
