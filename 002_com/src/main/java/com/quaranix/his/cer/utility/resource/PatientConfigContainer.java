package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.utility.dataformat.Patient;

/**
 * A component configuration together with the patient to run it on, written in JSON as
 * {@code {"configuration": {...}, "patient": {...}}}.
 *
 * @param <T> the component configuration
 */
public class PatientConfigContainer<T> {

    @JsonProperty("configuration")
    private final T configuration;

    @JsonProperty("patient")
    private final Patient patient;

    /**
     * Jackson builds the object through this constructor, so the final fields need no setters. A
     * part missing from the JSON arrives as null.
     */
    @JsonCreator
    public PatientConfigContainer(@JsonProperty("configuration") T configuration,
                                  @JsonProperty("patient") Patient patient) {
        this.configuration = configuration;
        this.patient = patient;
    }

    public T getConfiguration() {
        return configuration;
    }

    public Patient getPatient() {
        return patient;
    }
}
