package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.graal.Response;
import com.quaranix.his.cer.utility.graal.writer.GhostRiderResponseJsonWriter;
import com.quaranix.his.cer.utility.resource.reader.GhostRiderJsonReader;
import com.quaranix.his.cer.utility.resource.writer.GhostRiderPatientJsonWriter;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class DefaultGhostRiderResource<T> implements GhostRiderResource<T> {

    /**
     * Exact prefix, case sensitive, that turns on full stack traces; it is removed before the
     * input is parsed.
     */
    public static final String DEBUG_FLAG = "DEBUG_MODE";

    protected final GhostRiderPatientJsonWriter writer;
    protected final GhostRiderResponseJsonWriter graalWriter;
    protected final GhostRiderJsonReader<T> jsonReader;

    /**
     * Instantiate the reader and writer to their default values
     */
    protected DefaultGhostRiderResource() {
        // Calls the abstract getComponentConfigType from the constructor, so the subclass's
        // override runs before the subclass fields are initialized.
        this.jsonReader = new GhostRiderJsonReader<>(getComponentConfigType());
        // One key set is shared by the patient writer and the Graal writer, so both outputs are
        // filtered the same way.
        Set<Class<? extends AdditionalPropertyMasterKey>> keys = getSerializationOutputKeys();
        this.writer = new GhostRiderPatientJsonWriter(keys);
        this.graalWriter = new GhostRiderResponseJsonWriter(keys);
    }

    /**
     * Protected constructor that allows for setting an {@link ObjectMapper} on the child class
     *
     * @param mapper  an {@link ObjectMapper} that the child class wants to set on the {@link GhostRiderJsonReader}
     */
    protected DefaultGhostRiderResource(ObjectMapper mapper) {
        // Only the reader uses the supplied mapper; both writers still build their own from the
        // output keys.
        this.jsonReader  = new GhostRiderJsonReader<>(getComponentConfigType(), mapper);
        Set<Class<? extends AdditionalPropertyMasterKey>> keys = getSerializationOutputKeys();
        this.writer = new GhostRiderPatientJsonWriter(keys);
        this.graalWriter = new GhostRiderResponseJsonWriter(keys);
    }

    /**
     * Method executing component on Patient claim data
     *
     * @param configAndPatientJson combination of component config and patient data in JSON format
     * @return patient result in JSON format
     * @throws GhostRiderException to indicate detail error information to client back to client side
     */
    @Override
    public String execute(String configAndPatientJson) throws GhostRiderException {
        PatientConfigContainer<T> patientConfigContainer = parseJsonInput(configAndPatientJson);
        // This path runs the null checks in parseJsonInput(String), so a missing part is rejected
        // before execution.
        return executeAndWrite(patientConfigContainer.getConfiguration(), patientConfigContainer.getPatient());
    }

    /**
     * Method executing component on Patient claim data
     *
     * @param componentConfigJson component configuration in JSON format
     * @param patientJson         patient claim data in JSON format
     * @return patient result in JSON format
     * @throws GhostRiderException to indicate detail error information to client back to client side
     */
    @Override
    public String execute(String componentConfigJson, String patientJson) throws GhostRiderException {
        PatientConfigContainer<T> container = parseJsonInput(componentConfigJson, patientJson);
        return executeAndWrite(container.getConfiguration(), container.getPatient());
    }

    /**
     * Executes the resource on input JSON strings and returns {@link Patient} as an Object
     *
     * @param componentConfigJson component configuration in JSON format
     * @param patientJson         patient claim data in JSON format
     * @return patient result in {@link Patient}
     * @throws GhostRiderException to indicate detail error information to client back to client side
     */
    @Override
    public Patient executeToObject(String componentConfigJson, String patientJson) throws GhostRiderException {
        PatientConfigContainer<T> container = parseJsonInput(componentConfigJson, patientJson);
        return execute(container.getConfiguration(), container.getPatient());
    }


    /**
     * Executes the resource on an input JSON string and returns {@link Patient} as an Object
     *
     * @param configAndPatientJson combination of component config and patient data in JSON format
     * @return patient result in {@link Patient}
     * @throws GhostRiderException to indicate detail error information to client back to client side
     */
    @Override
    public Patient executeToObject(String configAndPatientJson) throws GhostRiderException {
        PatientConfigContainer<T> patientConfigContainer = parseJsonInput(configAndPatientJson);
        return execute(patientConfigContainer.getConfiguration(), patientConfigContainer.getPatient());
    }

    private String executeAndWrite(T config, Patient patient) throws GhostRiderException {
        // Execution comes first; a failure skips writing and propagates as GhostRiderException.
        patient = execute(config, patient);
        return writer.write(config, patient);
    }

    /**
     * Execute for final Graal VM deployment
     *
     * @param configAndPatientJson combination of component config and patient data in JSON format
     * @return patient result in JSON format
     */
    @Override
    public String executeForGraal(String configAndPatientJson) {
        // Every result from this method is a JSON string; failures never escape as exceptions.
        if (configAndPatientJson == null) {
            return Response.status(Response.ResponseBuilder.Status.UNPROCESSABLE_ENTITY)
                    .entity("Input JSON string is required").buildSimpleJsonResponse();
        }
        boolean enableDebug = false;
        if (configAndPatientJson.startsWith(DEBUG_FLAG)) {
            // Removes only the leading flag, and treats it as a regular expression; the flag holds
            // no special characters.
            configAndPatientJson = configAndPatientJson.replaceFirst(DEBUG_FLAG, "");
            enableDebug = true;
        }
        PatientConfigContainer<T> patientConfigContainer;
        try {
            patientConfigContainer = parseJsonInput(configAndPatientJson);
        } catch (GhostRiderException exc) {
            return Response.status(Response.ResponseBuilder.Status.UNPROCESSABLE_ENTITY)
                    .entity(getGraalExceptionMessage(exc, enableDebug)).buildSimpleJsonResponse();
        }
        return executeAndWriteForGraal(
                patientConfigContainer.getConfiguration(),
                patientConfigContainer.getPatient(),
                enableDebug);
    }

    private String executeAndWriteForGraal(T config, Patient patient, boolean enableDebug) {
        Response response;
        try {
            patient = execute(config, patient);
            response = Response.ok().entity(patient).buildResponse();
        } catch (Exception exc) {
            response = Response.status(Response.ResponseBuilder.Status.PROCESSING_ERROR)
                    .entity(getGraalExceptionMessage(exc, enableDebug)).buildResponse();
        }
        // Also used for error responses, so the config filters those responses as well.
        return graalWriter.write(config, response);
    }

    private PatientConfigContainer<T> parseJsonInput(String componentConfigJson, String patientJson)
            throws GhostRiderException {
        try {
            return jsonReader.readPatientWithConfig(componentConfigJson, patientJson);
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
    }

    /**
     * Utility to parse Patient data and configuration data
     *
     * @param claimJson combination of component config and patient data in JSON format
     * @return patient result in {@link PatientConfigContainer}
     * @throws GhostRiderException to indicate detail error information to client back to client side
     */
    private PatientConfigContainer<T> parseJsonInput(String claimJson)
            throws GhostRiderException {
        PatientConfigContainer<T> patientConfigContainer;
        try {
            patientConfigContainer = jsonReader.readPatientWithConfig(claimJson);
        } catch (JsonProcessingException exc) {
            throw JacksonExceptionUtility.processException(exc);
        }
        // Ensures that callers never receive a container with a missing part.
        if (patientConfigContainer == null) {
            throw new GhostRiderException("Could not parse input into Configuration or Patient");
        }
        if (patientConfigContainer.getConfiguration() == null) {
            throw new GhostRiderException("Configuration does not exist in the combined JSON input");
        }
        if (patientConfigContainer.getPatient() == null) {
            throw new GhostRiderException("Patient does not exist in the combined JSON input");
        }
        return patientConfigContainer;
    }

    /**
     * Utility to define the component Configuration type
     *
     * @return {@code Class<T>} of the component
     */
    public abstract Class<T> getComponentConfigType();

    /**
     * Without debug, only the top frame is shown, e.g. "Error type: X | Class: Y | Method: z |
     * Line #: 42". A trace with no frames would throw here.
     */
    private static String getGraalExceptionMessage(Exception exc, boolean enableDebug) {
        StringBuilder message = new StringBuilder();
        if (exc.getMessage() != null) {
            message.append("Message: ").append(exc.getMessage()).append(" | ");
        }
        if (!enableDebug) {
            message.append("Error type: ").append(exc.getClass().getName())
                    .append(" | Class: ").append(exc.getStackTrace()[0].getClassName())
                    .append(" | Method: ").append(exc.getStackTrace()[0].getMethodName())
                    .append(" | Line #: ").append(exc.getStackTrace()[0].getLineNumber());
        } else {
            message.append("Stack trace: ");
            Throwable cause = exc;
            // Walks the cause chain until it ends; each cause adds its own complete frame list.
            while (cause != null) {
                if (cause != exc) {
                    message.append("Caused by: ");
                }
                message.append(cause.getClass().getCanonicalName()).append(": ").append(cause.getMessage())
                        .append(Arrays.stream(cause.getStackTrace())
                                .map(StackTraceElement::toString)
                                .collect(Collectors.joining(" | at ")));
                cause = cause.getCause();
                message.append(" | ");
            }
        }
        return message.toString();
    }
}
