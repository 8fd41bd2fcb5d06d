/*
 * Base claim record that keeps diagnosis and procedure codes in a single list in insertion order
 * and filters them by class on request. The component type is fixed at construction, while the
 * claim id stays settable.
 */
package com.quaranix.his.cer.foundation.transfer;

import com.quaranix.his.cer.foundation.ComponentType;
import com.quaranix.his.cer.foundation.model.DiagnosisCode;
import com.quaranix.his.cer.foundation.model.ICodeList;
import com.quaranix.his.cer.foundation.model.ProcedureCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the component claim records: the claim id, the component the record is made for, and
 * the diagnosis and procedure codes in one list.
 */
public class Claim implements IClaim, ICodeList, Serializable {

    private static final long serialVersionUID = -1425129733860938744L;

    protected String claimId;

    private final ComponentType componentType;

    /**
     * Holding both kinds of code in one list keeps their relative order, which is why the element
     * type is only Serializable.
     */
    private final List<Serializable> codes = new ArrayList<>();

    public Claim(ComponentType componentType) {
        this.componentType = componentType;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    @Override
    public String getClaimId() {
        return claimId;
    }

    @Override
    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    @Override
    public void addCode(DiagnosisCode code) {
        codes.add(code);
    }

    @Override
    public void addCode(ProcedureCode code) {
        codes.add(code);
    }

    @Override
    public <T> List<T> getCodes(Class<T> type) {
        // Builds a new list on every call, so changes to the result never touch the record. For
        // example, adding diagnosis D1, procedure P1 and diagnosis D2, then asking for
        // DiagnosisCode.class, gives [D1, D2]. isInstance also matches subclasses.
        List<T> result = new ArrayList<>();
        for (Serializable code : codes) {
            if (type.isInstance(code)) {
                result.add(type.cast(code));
            }
        }
        return result;
    }
}
