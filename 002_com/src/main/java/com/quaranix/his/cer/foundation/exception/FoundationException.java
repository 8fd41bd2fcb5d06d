/*
 * Checked exception for component failures; the three constructors take a message, a cause, or
 * both, and pass them straight to Exception.
 */
package com.quaranix.his.cer.foundation.exception;

/**
 * Failure of a component or of creating one.
 */
public class FoundationException extends Exception {

    private static final long serialVersionUID = -2915526331475813402L;

    public FoundationException(String message) {
        super(message);
    }

    public FoundationException(Throwable cause) {
        super(cause);
    }

    public FoundationException(String message, Throwable cause) {
        super(message, cause);
    }
}
