/*
 * Holds the result of one grouping call. Callers append diagnosis and procedure codes, with their
 * returned flags, through the two add methods, which build code objects into private lists.
 * Callers set the public in- and fi-prefixed result fields and descriptions directly. The lists
 * start empty and are read only through the two getters.
 */
package com.quaranix.his.msgmce.model.response;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;

public class GuniComponentResponseData extends ResponseData {

    private ArrayList<DiagnosisCode> outputDxCodes = new ArrayList<>();
    private ArrayList<ProcedureCode> outputSgCodes = new ArrayList<>();

    public GuniRecord guniRecord;
    public int grc, fiMdc, fiBaseDrg, fiSeverity, fiDrg, fiMedSurg;
    public int inGrc, inMdc, inBaseDrg, inSeverity, inDrg, inMedSurg;
    public String grouperFlags;
    public String inDrgDescription;
    public String fiDrgDescription;
    public String inMdcDescription;
    public String fiMdcDescription;
    public String inBaseDrgDescription;
    public String fiBaseDrgDescription;

    public GuniComponentResponseData() {
    }

    /**
     * Builds a new diagnosis code on each call and appends it, so adding the same code twice keeps
     * two entries in insertion order.
     */
    public void addDxCodeAndFlags(String code, String grouperFlags, String hacFlags, int hacCount) {
        DiagnosisCode dxCode = new DiagnosisCode();
        dxCode.setCodeValue(code);
        dxCode.setReturnFlags(grouperFlags);
        dxCode.setHacFlags(hacFlags);
        dxCode.setHacCount(hacCount);
        outputDxCodes.add(dxCode);
    }

    /**
     * Works like the diagnosis version, but procedure codes carry no HAC count; the third argument
     * is stored as the HAC flags.
     */
    public void addSgCodeAndFlags(String code, String grouperFlags, String hacValues) {
        ProcedureCode sgCode = new ProcedureCode();
        sgCode.setCodeValue(code);
        sgCode.setReturnFlags(grouperFlags);
        sgCode.setHacFlags(hacValues);
        outputSgCodes.add(sgCode);
    }

    /**
     * Returns the internal list itself, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<DiagnosisCode> getOutputDiagnoses() {
        return outputDxCodes;
    }

    public ArrayList<ProcedureCode> getOutputProcedures() {
        return outputSgCodes;
    }

    /**
     * Reads the case id from guniRecord first, so guniRecord must be set before this is called;
     * grouperFlags is not printed.
     */
    @Override
    public String toString() {
        return "GuniComponentResponseData{" +
                "case id=" + guniRecord.getCaseId() +
                ", outputDxCodes=" + outputDxCodes +
                ", guniRecord=" + guniRecord +
                ", grc=" + grc +
                ", fiMdc=" + fiMdc +
                ", fiBaseDrg=" + fiBaseDrg +
                ", fiSeverity=" + fiSeverity +
                ", fiDrg=" + fiDrg +
                ", fiMedSurg=" + fiMedSurg +
                ", inGrc=" + inGrc +
                ", inMdc=" + inMdc +
                ", inBaseDrg=" + inBaseDrg +
                ", inSeverity=" + inSeverity +
                ", inDrg=" + inDrg +
                ", inMedSurg=" + inMedSurg +
                ", outputSgCodes=" + outputSgCodes +
                ", inDrgDescription='" + inDrgDescription + '\'' +
                ", fiDrgDescription='" + fiDrgDescription + '\'' +
                ", inMdcDescription='" + inMdcDescription + '\'' +
                ", fiMdcDescription='" + fiMdcDescription + '\'' +
                ", inBaseDrgDescription='" + inBaseDrgDescription + '\'' +
                ", fiBaseDrgDescription='" + fiBaseDrgDescription + '\'' +
                '}';
    }
}
