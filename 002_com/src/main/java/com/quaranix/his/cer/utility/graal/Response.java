package com.quaranix.his.cer.utility.graal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

/**
 * This class represent POJO response for GraalVM native image execution
 * <p>
 * The getter methods are needed for Jackson annotation, they should not be accessed by the client code.
 * The response status can be accessed from client side inside Jackson serialized message.
 */

public class Response {

    @JsonProperty
    private int status;

    @JsonProperty
    private String reasonPhrase;

    @JsonProperty
    private Object response;

    private Response() {
    }

    /**
     * This returns the status as integer
     *
     * @return status as integer
     */
    public int getStatus() {
        return status;
    }

    /**
     * This returns the reasonPhrase String
     *
     * @return reasonPhrase string
     */
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * This returns the response Object.
     * The response object is then used for Jackson serialisation
     *
     * @return response object
     */
    public Object getResponse() {
        return response;
    }

    public static ResponseBuilder ok() {
        return status(ResponseBuilder.Status.OK);
    }

    public static ResponseBuilder status(ResponseBuilder.StatusType status) {
        return ResponseBuilder.newInstance().status(status);
    }

    /**
     * Builder class for Response.
     */
    public static class ResponseBuilder {

        /**
         * Built once for each builder instance; only build() uses it, and writer() can replace it.
         */
        @Deprecated
        private ObjectWriter mapper = ObjectMapperUtil.nonEmptyBuilder().build().writer();
        private StatusType status;
        private Object entity;

        public static ResponseBuilder newInstance() {
            return new ResponseBuilder();
        }

        public ResponseBuilder status(StatusType status) {
            this.status = status;
            return this;
        }

        public ResponseBuilder entity(Object entity) {
            this.entity = entity;
            return this;
        }

        @Deprecated
        public ResponseBuilder writer(ObjectWriter writer) {
            this.mapper = writer;
            return this;
        }

        @Deprecated
        public String build() {
            Response response = new Response();
            // status must be set before building; with no status this line throws
            // NullPointerException.
            response.status = this.status.getStatusInt();
            response.reasonPhrase = this.status.getReasonPhrase();
            response.response = entity;
            try {
                return mapper.writeValueAsString(response);
            } catch (JsonProcessingException exc) {
                // String.valueOf turns a null message into "null"; quoting escapes it so the
                // fallback JSON stays well formed.
                String message = new String(
                        JsonStringEncoder.getInstance().quoteAsString(String.valueOf(exc.getMessage())));
                // Hand-written fallback so that a failure to serialize still produces a
                // PROCESSING_ERROR body.
                return "{\"status\":" + ResponseBuilder.Status.PROCESSING_ERROR.getStatusInt() + ", \"reasonPhrase\":\"" +
                        ResponseBuilder.Status.PROCESSING_ERROR.reasonPhrase + "\",\"response\":\"" + message +
                        "\"}";
            }
        }

        /**
         * Build a {@link Response}. No serialization of the result is performed.
         *
         * @return a {@code Response} instance.
         */
        public Response buildResponse() {
            Response response = new Response();
            response.status = this.status.getStatusInt();
            response.reasonPhrase = this.status.getReasonPhrase();
            response.response = entity;
            return response;
        }

        /**
         * Build a very simple JSON string based on the {@code entity} field.
         * The method will call {@code entity.toString()} to be the value of the {@code entity} field.
         * This method should only be used for displaying the {@code entity} as a string value.
         *
         * @return JSON string that display status, reasonPhrase, and a string of the {@code entity} object.
         */
        public String buildSimpleJsonResponse() {
            // A null entity becomes the text "null", not a JSON null.
            String entityString = String.valueOf(entity);
            StringBuilder resp = new StringBuilder(entityString.length());
            JsonStringEncoder.getInstance().quoteAsString(entityString, resp);
            // The reason phrase is inserted unescaped, so it must not contain quotes or
            // backslashes.
            return "{\"status\":" + this.status.getStatusInt() + ", \"reasonPhrase\":\"" +
                    this.status.getReasonPhrase() + "\",\"response\": \"" + resp + "\"}";
        }

        /**
         * An interface {@code StatusType} in the Jackson serialized message for {@link Response}.
         * Both the status reason and integer are needed to be consistent for Jackson serialisation.
         */
        public interface StatusType {
            String getReasonPhrase();

            int getStatusInt();
        }

        public enum Status implements StatusType {
            /**
             * Representing 20xx OK status codes
             */
            OK(2000, "OK"),
            /**
             * Representing 422x Unprocessable Entity status codes
             */
            UNPROCESSABLE_ENTITY(4220, "UNPROCESSABLE_ENTITY"),
            /**
             * Representing the 500x status code
             */
            PROCESSING_ERROR(5000, "PROCESSING_ERROR");

            private final int statusInt;
            private final String reasonPhrase;

            Status(int statusInt, String reasonPhrase) {
                this.statusInt = statusInt;
                this.reasonPhrase = reasonPhrase;
            }

            @Override
            public String getReasonPhrase() {
                return this.reasonPhrase;
            }

            @Override
            public int getStatusInt() {
                return this.statusInt;
            }
        }
    }
}
