/*
 * Serializable wrapper for one procedure code string, fixed at construction because the class has
 * no setter.
 */
package com.quaranix.his.cer.foundation.model;

import java.io.Serializable;

/**
 * A procedure code value.
 */
public class ProcedureCode implements Serializable {

    private static final long serialVersionUID = -4000406563367465313L;

    private String value;

    public ProcedureCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
