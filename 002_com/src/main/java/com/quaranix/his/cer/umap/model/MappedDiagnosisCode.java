/*
 * Pairs a source diagnosis code with the mapper results that UmapComponent unloads for it: the
 * 1-based slot the code was loaded into, the validity and modified values as returned, and the
 * list of codes it maps to.
 */
package com.quaranix.his.cer.umap.model;

import com.quaranix.his.cer.foundation.model.DiagnosisCode;

import java.util.ArrayList;
import java.util.List;

public class MappedDiagnosisCode extends DiagnosisCode {

    private static final long serialVersionUID = 227789387324992121L;

    private int occurrence;
    private int validity;
    private int modified;
    /**
     * Starts empty and mutable; UmapComponent appends to it through getMappedCodes rather than the
     * setter.
     */
    private List<DiagnosisCode> mappedCodes = new ArrayList<>();

    /**
     * Copies only the value and present-on-admission setting of the given code.
     */
    public MappedDiagnosisCode(DiagnosisCode diagnosis) {
        super(diagnosis.getValue(), diagnosis.getPresentOnAdmissionEnum());
    }

    public int getOccurrence() {
        return this.occurrence;
    }

    public void setOccurrence(int occurrence) {
        this.occurrence = occurrence;
    }

    public int getValidity() {
        return this.validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public int getModified() {
        return this.modified;
    }

    public void setModified(int modified) {
        this.modified = modified;
    }

    public List<DiagnosisCode> getMappedCodes() {
        return this.mappedCodes;
    }

    public void setMappedCodes(List<DiagnosisCode> mappedCodes) {
        this.mappedCodes = mappedCodes;
    }

    @Override
    public String toString() {
        String mappedCodes = "";
        for (DiagnosisCode code : this.mappedCodes) {
            mappedCodes += code.getValue() + ",";
        }
        return "MappedDiagnosisCode{" +
                "occurrence=" + occurrence +
                ", validity=" + validity +
                ", modified=" + modified +
                ", mappedCodes=" + mappedCodes +
                '}';
    }
}
