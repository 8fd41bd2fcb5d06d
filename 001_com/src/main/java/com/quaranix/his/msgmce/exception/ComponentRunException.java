/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.quaranix.his.msgmce.exception;

public class ComponentRunException extends Exception {

    public ComponentRunException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
