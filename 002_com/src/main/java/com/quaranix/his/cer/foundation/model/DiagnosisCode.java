/*
 * Serializable, mutable diagnosis code holding a value and a present-on-admission indicator. The
 * no-argument constructor leaves both fields null, so the record can be filled field by field
 * through the setters.
 */
package com.quaranix.his.cer.foundation.model;

import java.io.Serializable;

/**
 * A diagnosis code value with its present-on-admission indicator.
 */
public class DiagnosisCode implements Serializable {

    private static final long serialVersionUID = 6059435427744152735L;

    private String value;
    private GfcPoa presentOnAdmission;

    public DiagnosisCode() {
    }

    public DiagnosisCode(String value, GfcPoa presentOnAdmission) {
        this.value = value;
        this.presentOnAdmission = presentOnAdmission;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GfcPoa getPresentOnAdmissionEnum() {
        return presentOnAdmission;
    }

    public void setPresentOnAdmission(GfcPoa presentOnAdmission) {
        this.presentOnAdmission = presentOnAdmission;
    }
}
