package com.quaranix.his.cer.foundation.model;

import java.util.List;

/**
 * A record holding diagnosis and procedure codes in one list, in the order they were added.
 */
public interface ICodeList {

    void addCode(DiagnosisCode code);

    void addCode(ProcedureCode code);

    /**
     * Returns the codes of the given type, in the order they were added.
     */
    <T> List<T> getCodes(Class<T> type);
}
