/*
 * Reads JSON into a PatientConfigContainer of a configuration of type T and a Patient, either from
 * one combined object or from two separate strings. The mapper and the generic container type are
 * fixed at construction and reused by every read, and read errors come out as
 * JsonProcessingException.
 */
package com.quaranix.his.cer.utility.resource.reader;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;
import com.quaranix.his.cer.utility.resource.PatientConfigContainer;

/**
 * Reads a component configuration and a patient from JSON.
 *
 * @param <T> the component configuration
 */
public class GhostRiderJsonReader<T> {

    private final Class<T> configType;
    private final ObjectMapper mapper;
    /**
     * Built once from configType so Jackson knows the container's type parameter; without it
     * Jackson could not tell which class to read the configuration as.
     */
    private final JavaType containerType;

    public GhostRiderJsonReader(Class<T> configType) {
        this(configType, ObjectMapperUtil.builder().build());
    }

    public GhostRiderJsonReader(Class<T> configType, ObjectMapper mapper) {
        this.configType = configType;
        this.mapper = mapper;
        this.containerType = mapper.getTypeFactory().constructParametricType(PatientConfigContainer.class, configType);
    }

    /**
     * Reads {@code {"configuration": {...}, "patient": {...}}}; a missing part is left null.
     */
    public PatientConfigContainer<T> readPatientWithConfig(String configAndPatientJson) throws JsonProcessingException {
        return mapper.readValue(configAndPatientJson, containerType);
    }

    public PatientConfigContainer<T> readPatientWithConfig(String componentConfigJson, String patientJson)
            throws JsonProcessingException {
        // Reads the configuration first, then the patient; if either read fails, the exception is
        // thrown and no container is built.
        return new PatientConfigContainer<>(mapper.readValue(componentConfigJson, configType),
                mapper.readValue(patientJson, Patient.class));
    }
}
