package com.quaranix.his.cer.utility.resource;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Turns Jackson's read errors into {@link GhostRiderException}s that tell the client where its
 * JSON went wrong.
 */
public final class JacksonExceptionUtility {

    private JacksonExceptionUtility() {
    }

    public static GhostRiderException processException(JsonProcessingException exc) {
        // getOriginalMessage leaves out the location Jackson would append, so the location is
        // added only once, below.
        StringBuilder message = new StringBuilder("Invalid JSON input: ").append(exc.getOriginalMessage());
        JsonLocation location = exc.getLocation();
        if (location != null) {
            message.append(" (line ").append(location.getLineNr())
                    .append(", column ").append(location.getColumnNr()).append(')');
        }
        return new GhostRiderException(message.toString(), exc);
    }
}
