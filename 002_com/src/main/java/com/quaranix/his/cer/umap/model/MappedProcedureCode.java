/*
 * Pairs a source procedure code with the mapper results that UmapComponent unloads for it: the
 * 1-based slot the code was loaded into, the validity and modified values as returned, and the
 * list of codes it maps to.
 */
package com.quaranix.his.cer.umap.model;

import com.quaranix.his.cer.foundation.model.ProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MappedProcedureCode extends ProcedureCode {

    private static final long serialVersionUID = -2602679418221033516L;

    private int occurrence;
    private int validity;
    private int modified;
    /**
     * Starts empty and mutable; UmapComponent appends to it through getMappedCodes rather than the
     * setter.
     */
    private List<ProcedureCode> mappedCodes = new ArrayList<>();

    /**
     * Copies only the value of the given procedure code.
     */
    public MappedProcedureCode(ProcedureCode procedure) {
        super(procedure.getValue());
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

    public List<ProcedureCode> getMappedCodes() {
        return this.mappedCodes;
    }

    public void setMappedCodes(List<ProcedureCode> mappedCodes) {
        this.mappedCodes = mappedCodes;
    }

    @Override
    public String toString() {
        String mappedCodes = "";
        for (ProcedureCode code : this.mappedCodes) {
            mappedCodes += code.getValue() + ",";
        }
        return "MappedProcedureCode{" +
                "occurrence=" + occurrence +
                ", validity=" + validity +
                ", modified=" + modified +
                ", mappedCodes=" + mappedCodes +
                '}';
    }
}
