package com.quaranix.his.cer.utility.converter;

/**
 * A claim could not be converted to or from a component's claim record.
 */
public class ClaimConverterException extends Exception {

    /**
     * Kept fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 3021487312868913462L;

    public ClaimConverterException(String message) {
        super(message);
    }

    public ClaimConverterException(Throwable cause) {
        super(cause);
    }
}
