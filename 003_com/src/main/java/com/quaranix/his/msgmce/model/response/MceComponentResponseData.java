/*
 * Builds up the editor's results one code at a time: each add call wraps a code and its flag
 * string in a new code object and appends it, so the order of each list matches the order of the
 * calls.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;

/**
 * What the code editor returns for one record: the admit diagnosis, the diagnosis and procedure
 * codes with their edit flags, and the record's edit flag.
 */
public class MceComponentResponseData extends ResponseData {

    private DiagnosisCode admitDiagnosis;
    /**
     * Both lists start empty rather than null and have no setter, so their getters never return
     * null, even when no codes were added.
     */
    private ArrayList<DiagnosisCode> outputDxCodes = new ArrayList<>();
    private ArrayList<ProcedureCode> outputSgCodes = new ArrayList<>();
    private String editFlag;

    public MceComponentResponseData() {
    }

    /**
     * Replaces any earlier admit diagnosis; until this is first called, getAdmitDiagnosis returns
     * null.
     */
    public void setAdmitDx(String code, String editFlags) {
        admitDiagnosis = new DiagnosisCode();
        admitDiagnosis.setCodeValue(code);
        admitDiagnosis.setReturnFlags(editFlags);
    }

    public void addDxCodeAndEdits(String code, String editFlags) {
        DiagnosisCode dxCode = new DiagnosisCode();
        dxCode.setCodeValue(code);
        dxCode.setReturnFlags(editFlags);
        outputDxCodes.add(dxCode);
    }

    public void addSgCodeAndEdits(String code, String editFlags) {
        ProcedureCode sgCode = new ProcedureCode();
        sgCode.setCodeValue(code);
        sgCode.setReturnFlags(editFlags);
        outputSgCodes.add(sgCode);
    }

    public DiagnosisCode getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    /**
     * Returns the internal list itself, so any change the caller makes to it alters this response.
     */
    public ArrayList<DiagnosisCode> getOutputDiagnoses() {
        return outputDxCodes;
    }

    public ArrayList<ProcedureCode> getOutputProcedures() {
        return outputSgCodes;
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }
}
