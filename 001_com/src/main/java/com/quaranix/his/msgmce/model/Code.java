/*
 * Abstract base holding the fields that DiagnosisCode and ProcedureCode share: the code value, its
 * description, two flag strings, an edit description and a count. It has no logic of its own
 * beyond getters and setters. The subclasses base equality on codeValue, and ProcedureCode
 * rewrites the edit description when it is set.
 */
package com.quaranix.his.msgmce.model;

/**
 * <p>Base model for diagnosis and procedure codes.</p>
 *
 */
public abstract class Code {

    protected String codeValue;
    protected String codeDescription;
    protected String returnFlags;
    protected String hacFlags;
    protected String editDescription;
    /**
     * Stays 0 until setHacCount is called, since nothing else here assigns it.
     */
    protected int hacCount;

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public String getReturnFlags() {
        return returnFlags;
    }

    public void setReturnFlags(String returnFlags) {
        this.returnFlags = returnFlags;
    }

    public String getHacFlags() {
        return hacFlags;
    }

    public void setHacFlags(String hacFlags) {
        this.hacFlags = hacFlags;
    }

    public String getEditDescription() {
        return editDescription;
    }

    public void setEditDescription(String editDescription) {
        this.editDescription = editDescription;
    }

    public void setHacCount(int hacCount) {
        this.hacCount = hacCount;
    }

    public int getHacCount() {
        return hacCount;
    }

}
