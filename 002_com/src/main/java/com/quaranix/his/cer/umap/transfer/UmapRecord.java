/*
 * Holds one claim's UMAP inputs and outputs on top of the base Claim, created with
 * ComponentType.Umap. Callers fill the input fields, the output fields carry the return code,
 * version used and mapped codes, and two string helpers render each half for logging. Diagnosis
 * and procedure codes are not stored here. They are read from the base claim's code list by type,
 * so their counts follow whatever that list holds.
 */
package com.quaranix.his.cer.umap.transfer;

import com.quaranix.his.cer.foundation.ComponentType;
import com.quaranix.his.cer.foundation.model.DiagnosisCode;
import com.quaranix.his.cer.foundation.model.ProcedureCode;
import com.quaranix.his.cer.foundation.transfer.Claim;
import com.quaranix.his.cer.umap.model.MappedDiagnosisCode;
import com.quaranix.his.cer.umap.model.MappedProcedureCode;

import java.util.List;

/**
 * The record for a Claim being run through UMAP.
 *
 */
public class UmapRecord extends Claim implements IUmapRecord {

    // Input

    /**
     * The filename of the input Case file.
     */
    private String filename;
    /**
     * lineNum - The line number from the input Case file.
     */
    private int lineNum;
    /**
     * The source version flag.
     */
    protected int sourceVersionFlag;
    /**
     * The source version.
     */
    protected int sourceVersion;
    /**
     * The source date.
     */
    protected String sourceDate;
    /**
     * The grouper family.
     */
    protected int grprFamily;
    /**
     * The grouper version.
     */
    protected int grprVersion;
    /**
     * The table type.
     */
    protected int tableType;
    /**
     * The map type.
     */
    protected int mapType;
    /**
     * The input code set indicator.
     */
    protected int inputCodeSetIndicator;
    /**
     * The mapped code set indicator.
     */
    protected int mappedCodeSetIndicator;
    /**
     * The input diagnosis code width.
     */
    protected int inputDxWidth;
    /**
     * The input procedure width.
     */
    protected int inputPrWidth;
    /**
     * The admitting diagnosis.
     */
    protected DiagnosisCode admitDiagnosis;

    // Output

    /**
     * The mapper return code.
     */
    protected int mapperReturnCode;
    /** The version used. */
    protected int versionUsed;
    /** The mapped admit diagnosis. */
    protected MappedDiagnosisCode mappedAdmitDiagnosis;
    /** The mapped diagnosis codes. */
    protected List<MappedDiagnosisCode> mappedDx;
    /** The mapped procedure codes. */
    protected List<MappedProcedureCode> mappedPr;

    /**
     * Constructor.
     */
    public UmapRecord() {
        // Tags the record for the UMAP component, and every field declared here starts at zero or
        // null until it is set.
        super(ComponentType.Umap);
    }

    /**
     * filename and lineNum are private, unlike the other fields, so subclasses can reach them only
     * through these accessors.
     */
    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public int getLineNum() {
        return lineNum;
    }

    @Override
    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    @Override
    public int getSourceVersionFlag() {
        return sourceVersionFlag;
    }

    @Override
    public void setSourceVersionFlag(int sourceVersionFlag) {
        this.sourceVersionFlag = sourceVersionFlag;
    }

    @Override
    public int getSourceVersion() {
        return sourceVersion;
    }

    @Override
    public void setSourceVersion(int sourceVersion) {
        this.sourceVersion = sourceVersion;
    }

    @Override
    public String getSourceDate() {
        return sourceDate;
    }

    @Override
    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    @Override
    public int getGrprFamily() {
        return grprFamily;
    }

    /**
     * Like every setter here, no range check is applied, so the value is stored as given.
     */
    @Override
    public void setGrprFamily(int grprFamily) {
        this.grprFamily = grprFamily;
    }

    @Override
    public int getGrprVersion() {
        return grprVersion;
    }

    @Override
    public void setGrprVersion(int grprVersion) {
        this.grprVersion = grprVersion;
    }

    @Override
    public int getTableType() {
        return tableType;
    }

    @Override
    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * inputsToString labels the two code set indicators as Input ICD Version and Mapped ICD
     * Version.
     */
    @Override
    public int getInputCodeSetIndicator() {
        return inputCodeSetIndicator;
    }

    @Override
    public void setInputCodeSetIndicator(int inputCodeSetIndicator) {
        this.inputCodeSetIndicator = inputCodeSetIndicator;
    }

    @Override
    public int getMappedCodeSetIndicator() {
        return mappedCodeSetIndicator;
    }

    @Override
    public void setMappedCodeSetIndicator(int mappedCodeSetIndicator) {
        this.mappedCodeSetIndicator = mappedCodeSetIndicator;
    }

    @Override
    public int getInputDxWidth() {
        return inputDxWidth;
    }

    @Override
    public void setInputDxWidth(int inputDxWidth) {
        this.inputDxWidth = inputDxWidth;
    }

    @Override
    public int getInputPrWidth() {
        return inputPrWidth;
    }

    @Override
    public void setInputPrWidth(int inputPrWidth) {
        this.inputPrWidth = inputPrWidth;
    }

    /**
     * No count field exists, so the size is recomputed from the base code list on every call. This
     * is why there is no setter and why the count cannot drift from getDiagnoses.
     */
    @Override
    public int getNumDx() {
        return getDiagnoses().size();
    }

    /**
     * Asks the base claim for its codes of type DiagnosisCode.
     */
    @Override
    public List<DiagnosisCode> getDiagnoses() {
        return getCodes(DiagnosisCode.class);
    }

    /**
     * Uses the same recomputation as getNumDx, over procedure codes.
     */
    @Override
    public int getNumPr() {
        return getProcedures().size();
    }

    @Override
    public List<ProcedureCode> getProcedures() {
        return getCodes(ProcedureCode.class);
    }

    @Override
    public int getMapperReturnCode() {
        return mapperReturnCode;
    }

    @Override
    public void setMapperReturnCode(int mapperReturnCode) {
        this.mapperReturnCode = mapperReturnCode;
    }

    @Override
    public int getVersionUsed() {
        return versionUsed;
    }

    @Override
    public void setVersionUsed(int versionUsed) {
        this.versionUsed = versionUsed;
    }

    /**
     * Returns the same list reference as getMappedDiagnoses, so a change made through either is
     * seen by both, and IUmapRecord still requires this name.
     */
    @Override
    @Deprecated
    public List<MappedDiagnosisCode> getMappedDx() {
        return mappedDx;
    }

    /**
     * This method is not declared in IUmapRecord, so callers that hold only the interface type
     * must use getMappedDx.
     */
    public List<MappedDiagnosisCode> getMappedDiagnoses() {
        return mappedDx;
    }

    @Override
    public void setMappedDx(List<MappedDiagnosisCode> mappedDx) {
        // Stores the caller's list itself rather than a copy, so later edits to that list show up
        // in the record.
        this.mappedDx = mappedDx;
    }

    /**
     * Follows the same pairing as getMappedDx and returns the same field as getMappedProcedures.
     */
    @Override
    @Deprecated
    public List<MappedProcedureCode> getMappedPr() {
        return mappedPr;
    }

    public List<MappedProcedureCode> getMappedProcedures() {
        return mappedPr;
    }

    @Override
    public void setMappedPr(List<MappedProcedureCode> mappedPr) {
        this.mappedPr = mappedPr;
    }

    /**
     * Gets a description of the inputs in the UmapRecord.
     *
     * @return the string
     */
    public String inputsToString() {
        // Builds a one-line summary of the input half, covering the claim ID, the version and
        // table settings, the code set indicators, and each code list with its count and width.
        StringBuilder result = new StringBuilder();
        result.append("UmapRecordInputs{");
        // claimId is inherited from the base Claim.
        result.append("Case ID='").append(claimId).append('\'');
        result.append(", sourceVersionFlag=").append(sourceVersionFlag);
        result.append(", sourceVersion=").append(sourceVersion);
        result.append(", sourceDate='").append(sourceDate).append('\'');
        result.append(", grprFamily=").append(grprFamily);
        result.append(", grprVersion=").append(grprVersion);
        result.append(", tableType=").append(tableType);
        result.append(", mapType=").append(mapType);
        result.append(", Input ICD Version=").append(inputCodeSetIndicator);
        result.append(", Mapped ICD Version=").append(mappedCodeSetIndicator);
        // The counts here come from the code lists directly rather than from getNumDx, but they
        // give the same values.
        result.append(", DX COUNT=").append(getDiagnoses().size());
        result.append(", DX WIDTH=").append(inputDxWidth);
        result.append(", DX CODES=").append(getDiagnoses().toString());
        result.append(", PR COUNT=").append(getProcedures().size());
        result.append(", PR WIDTH=").append(inputPrWidth);
        result.append(", PR CODES=").append(getProcedures().toString());
        result.append('}');
        return result.toString();
    }


    /**
     * Gets a description of the mapped outputs in the UmapRecord.
     *
     * @return the string
     */
    public String outputsToString() {
        // mappedDx and mappedPr must be set first, because toString is called on them directly and
        // a null list throws NullPointerException.
        StringBuilder result = new StringBuilder();
        result.append("UmapRecordOutputs{");
        result.append("Return Code=").append(mapperReturnCode);
        result.append(", versionUsed=").append(versionUsed);
        result.append(", DX Mapped Codes=").append(mappedDx.toString());
        // Procedure mappings are labelled SG in this output, not PR as in inputsToString.
        result.append(", SG Mapped Codes=").append(mappedPr.toString());
        result.append('}');
        return result.toString();
    }

    /**
     * This value is held in its own field, rather than read from the base code list the way
     * getDiagnoses reads its codes.
     */
    @Override
    public DiagnosisCode getAdmitDiagnosis()
    {
        return this.admitDiagnosis;
    }


    @Override
    public void setAdmitDiagnosis(DiagnosisCode admitDiagnosis)
    {
        this.admitDiagnosis = admitDiagnosis;
    }


    /**
     * This is the output counterpart of admitDiagnosis and is declared with the output fields, but
     * outputsToString does not include it.
     */
    @Override
    public MappedDiagnosisCode getMappedAdmitDiagnosis()
    {
        return this.mappedAdmitDiagnosis;
    }


    @Override
    public void setMappedAdmitDiagnosis(MappedDiagnosisCode mappedAdmitDiagnosis)
    {
        this.mappedAdmitDiagnosis = mappedAdmitDiagnosis;
    }
}
