package com.quaranix.his.cer.umap.transfer;

import com.quaranix.his.cer.foundation.model.DiagnosisCode;
import com.quaranix.his.cer.foundation.model.ICodeList;
import com.quaranix.his.cer.foundation.model.ProcedureCode;
import com.quaranix.his.cer.foundation.transfer.IClaim;
import com.quaranix.his.cer.umap.model.MappedDiagnosisCode;
import com.quaranix.his.cer.umap.model.MappedProcedureCode;

import java.util.List;

/**
 * The interface for a UMAP Record containing the inputs and outputs.
 */
public interface IUmapRecord extends IClaim, ICodeList {

    /**
     * Gets the filename of the input Case file.
     *
     * @return the filename
     */
    public String getFilename();

    /**
     * Sets the filename of the input Case file.
     *
     * @param filename the filename
     */
    public void setFilename(String filename);

    /**
     * Gets the line number from the input Case file.
     *
     * @return the lineNum
     */
    public int getLineNum();

    /**
     * Sets the line number from the input Case file.
     *
     * @param lineNum the lineNum
     */
    public void setLineNum(int lineNum);

    /**
     * Gets the source version flag.
     *
     * @return the sourceVersionFlag
     */
    public int getSourceVersionFlag();

    /**
     * Sets the source version flag.
     *
     * @param sourceVersionFlag the sourceVersionFlag
     */
    public void setSourceVersionFlag(int sourceVersionFlag);

    /**
     * Gets the source version.
     *
     * @return the sourceVersion
     */
    public int getSourceVersion();

    /**
     * Sets the source version.
     *
     * @param sourceVersion the sourceVersion
     */
    public void setSourceVersion(int sourceVersion);

    /**
     * Gets the source date.
     *
     * @return the sourceDate
     */
    public String getSourceDate();

    /**
     * Sets the source date.
     *
     * @param sourceDate the sourceDate
     */
    public void setSourceDate(String sourceDate);

    /**
     * Gets the grouper family.
     *
     * @return the grprFamily
     */
    public int getGrprFamily();

    /**
     * Sets the grouper family.
     *
     * @param grprFamily the grprFamily
     */
    public void setGrprFamily(int grprFamily);

    /**
     * Gets the grouper Version.
     *
     * @return the grprVersion
     */
    public int getGrprVersion();

    /**
     * Sets the grouper Version.
     *
     * @param grprVersion the grprVersion
     */
    public void setGrprVersion(int grprVersion);

    /**
     * Gets the table type.
     *
     * @return the tableType
     */
    public int getTableType();

    /**
     * Sets the table type.
     *
     * @param tableType the tableType
     */
    public void setTableType(int tableType);

    /**
     * Gets the map type.
     *
     * @return the mapType
     */
    public int getMapType();

    /**
     * Sets the map type.
     *
     * @param mapType the mapType
     */
    public void setMapType(int mapType);

    /**
     * Gets the input code set indicator used by the mapper.
     *
     * @return the inputCodeSetIndicator
     */
    public int getInputCodeSetIndicator();

    /**
     * Sets the input code set indicator.
     *
     * @param inputCodeSetIndicator the inputCodeSetIndicator
     */
    public void setInputCodeSetIndicator(int inputCodeSetIndicator);

    /**
     * Gets the mapped code set indicator used by the mapper.
     *
     * @return the mappedCodeSetIndicator
     */
    public int getMappedCodeSetIndicator();

    /**
     * Sets the mapped code set indicator.
     *
     * @param mappedCodeSetIndicator the mappedCodeSetIndicator
     */
    public void setMappedCodeSetIndicator(int mappedCodeSetIndicator);

    /**
     * Gets the input diagnosis code width used by the mapper.
     *
     * @return the inputDxWidth
     */
    public int getInputDxWidth();

    /**
     * Sets the input diagnosis code width.
     *
     * @param inputDxWidth the inputDxWidth
     */
    public void setInputDxWidth(int inputDxWidth);

    /**
     * Gets the input procedure width used by the mapper.
     *
     * @return the inputPrWidth
     */
    public int getInputPrWidth();

    /**
     * Sets the input procedure width.
     *
     * @param inputPrWidth the inputPrWidth
     */
    public void setInputPrWidth(int inputPrWidth);

    /**
     * Gets the count of the diagnosis codes.
     *
     * @return the numDx
     */
    public int getNumDx();

    /**
     * Gets the diagnosis codes.
     *
     * @return the dx
     */
    public List<DiagnosisCode> getDiagnoses();

    /**
     * Gets the count of the procedure codes.
     *
     * @return the numPr
     */
    public int getNumPr();

    /**
     * Gets the procedure codes.
     *
     * @return the pr
     */
    public List<ProcedureCode> getProcedures();

    /**
     * Gets the admitting diagnosis.
     *
     * @return the admitDiagnosis
     */
    public DiagnosisCode getAdmitDiagnosis();

    /**
     * Sets the admitting diagnosis.
     *
     * @param admitDiagnosis the admitDiagnosis code object.
     */
    public void setAdmitDiagnosis(DiagnosisCode admitDiagnosis);
    
    /**
     * Gets the Mapper return code.
     *
     * @return the mapperReturnCode
     */
    public int getMapperReturnCode();

    /**
     * Sets the mapper return code.
     *
     * @param mapperReturnCode the mapper return code.
     */
    public void setMapperReturnCode(int mapperReturnCode);

    /**
     * Gets the version used.
     *
     * @return the versionUsed
     */
    public int getVersionUsed();

    /**
     * Sets the version used.
     *
     * @param versionUsed the version used.
     */
    public void setVersionUsed(int versionUsed);

    /**
     * Gets the mapped admitting diagnosis.
     *
     * @return the mapped admit diagnosis
     */
    public MappedDiagnosisCode getMappedAdmitDiagnosis();

    /**
     * Sets the mapped admitting diagnosis.
     *
     * @param mappedAdmitDiagnosis the mapped admit diagnosis
     */
    public void setMappedAdmitDiagnosis(MappedDiagnosisCode mappedAdmitDiagnosis);

    /**
     * Gets the list of mapped diagnosis codes.
     *
     * @return the mappedDx
     */
    public List<MappedDiagnosisCode> getMappedDx();

    /**
     * Sets the list of mapped diagnosis codes.
     *
     * @param mappedDx the mappedDx
     */
    public void setMappedDx(List<MappedDiagnosisCode> mappedDx);

    /**
     * Gets the list of mapped procedure codes.
     *
     * @return the mappedPr
     */
    public List<MappedProcedureCode> getMappedPr();

    /**
     * Sets the list of mapped procedure codes.
     *
     * @param mappedPr the mappedPr
     */
    public void setMappedPr(List<MappedProcedureCode> mappedPr);
}
