/*
 * Wraps a umap mapper so that each IUmapRecord's admit, diagnosis and procedure codes go through
 * it, and the mapped results are written back onto the record. Each constructor calls reconfigure,
 * which calls initialize once to build the environment and mapper from a control-file path.
 * process then drives the mapper in a fixed order: init record, load codes, map, read clusters,
 * unload results, soft close. The cluster list is shared state, replaced on every process call and
 * exposed read-only through getClusters; close ends the mapper session.
 */
package com.quaranix.his.cer.umap.legacy;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.model.DiagnosisCode;
import com.quaranix.his.cer.foundation.model.ProcedureCode;
import com.quaranix.his.cer.umap.UmapOption;
import com.quaranix.his.cer.umap.UmapRuntimeOption;
import com.quaranix.his.cer.umap.model.Cluster;
import com.quaranix.his.cer.umap.model.MappedDiagnosisCode;
import com.quaranix.his.cer.umap.model.MappedProcedureCode;
import com.quaranix.his.cer.umap.transfer.IUmapRecord;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;
import com.ralmemex.mappers.umap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UmapComponent implements Processable<IUmapRecord, UmapOption, UmapRuntimeOption> {

    /**
     * Set by initialize and cleared by close; reconfigure builds a new mapper only while this is
     * false.
     */
    private boolean initialized;
    private DomainEnvironment env;
    private umap theUmap;
    private List<Cluster> clusters;
    /**
     * Optional control file that replaces the default "/umap.ctl" path; null keeps the default.
     * Each constructor sets it before calling reconfigure so that initialize sees it.
     */
    private File ctlPath;

    public UmapComponent() throws FoundationException {
        this.reconfigure(null);
    }

    public UmapComponent(File ctlPath) throws FoundationException {
        this.ctlPath = ctlPath;
        this.reconfigure(null);
    }

    /**
     * Reads the control path stored under CTL_PATH; that value must be a File or null, or the cast
     * throws ClassCastException.
     */
    public UmapComponent(UmapRuntimeOption option) throws FoundationException {
        this.ctlPath = (File) option.get(UmapOption.CTL_PATH);
        this.reconfigure(null);
    }

    @Override
    public void close() throws IOException {
        this.theUmap.umap_VarClose();
        this.initialized = false;
    }

    @Override
    public void process(IUmapRecord record) {

        // Cleared first so clusters from the previous record never mix with this record's
        // clusters.
        this.clusters.clear();

        this.theUmap.umap_VarInitRecord(
                record.getClaimId(),
                record.getSourceVersionFlag(),
                record.getSourceVersion(),
                record.getSourceDate(),
                record.getGrprFamily(),
                record.getGrprVersion(),
                record.getTableType(),
                record.getMapType(),
                record.getInputCodeSetIndicator(),
                record.getMappedCodeSetIndicator());

        DiagnosisCode admitDiagnosis = record.getAdmitDiagnosis();

        // The admit diagnosis is mapped in its own pass: it is loaded into diagnosis slot 1,
        // mapped, and unloaded as occurrence 1. The session is then soft-closed and the record
        // re-initialized, so the claim's own diagnoses can reuse slot 1 without the admit code.
        if (admitDiagnosis != null) {
            theUmap.umap_VarLoadDxCode(1, admitDiagnosis.getValue());

            DomainInteger admitMrc = new DomainInteger();
            DomainInteger admitVersUsed = new DomainInteger();
            DomainInteger admitDxMaxCoVar = new DomainInteger();
            DomainInteger admitSgMaxCoVar = new DomainInteger();

            theUmap.umap_VarMap(admitMrc, admitVersUsed, admitDxMaxCoVar, admitSgMaxCoVar);

            MappedDiagnosisCode mappedAdmitDiagnosis = new MappedDiagnosisCode(admitDiagnosis);
            unloadDiagnosisMappings(1, mappedAdmitDiagnosis);
            record.setMappedAdmitDiagnosis(mappedAdmitDiagnosis);

            theUmap.umap_VarSoftClose();

            theUmap.umap_VarInitRecord(
                    record.getClaimId(),
                    record.getSourceVersionFlag(),
                    record.getSourceVersion(),
                    record.getSourceDate(),
                    record.getGrprFamily(),
                    record.getGrprVersion(),
                    record.getTableType(),
                    record.getMapType(),
                    record.getInputCodeSetIndicator(),
                    record.getMappedCodeSetIndicator());
        }

        // Codes are loaded into 1-based slots. The lists must hold at least numDx and numPr
        // entries, or get throws IndexOutOfBoundsException.
        int numDx = record.getNumDx();
        List<DiagnosisCode> diagnoses = record.getDiagnoses();
        for (int i = 0; i < numDx; i++) {
            theUmap.umap_VarLoadDxCode(i + 1, diagnoses.get(i).getValue());
        }

        int numPr = record.getNumPr();
        List<ProcedureCode> procedures = record.getProcedures();
        for (int i = 0; i < numPr; i++) {
            theUmap.umap_VarLoadSgCode(i + 1, procedures.get(i).getValue());
        }

        // umap_VarMap fills these holders; MRC and versUsed are copied onto the record below.
        DomainInteger MRC = new DomainInteger();
        DomainInteger versUsed = new DomainInteger();
        DomainInteger noDx = new DomainInteger();
        DomainInteger noSg = new DomainInteger();

        theUmap.umap_VarMap(MRC, versUsed, noDx, noSg);

        // The mapper writes cluster data into these 100-slot arrays. Each slot starts as an empty
        // string, so an unfilled slot can be told apart.
        int DEFAULT_SIZE = 100;
        DomainString[] clusters = initializeDomainStringArray(DEFAULT_SIZE);
        DomainString[] mapIndexes = initializeDomainStringArray(DEFAULT_SIZE);
        DomainString[] clusterMappedValues = initializeDomainStringArray(DEFAULT_SIZE);

        theUmap.umap_ClustersInfo(clusters, mapIndexes, clusterMappedValues);

        // Stops at the first empty cluster name or after 100 slots. For example, if slots 0 and 1
        // are filled and slot 2 is empty, two clusters are added.
        for (int i = 0; (i < clusters.length) && (!clusters[i].getValue().isEmpty()); i++) {
            this.clusters.add(new Cluster(clusters[i].getValue(), mapIndexes[i].getValue(), clusterMappedValues[i].getValue()));
        }

        record.setMapperReturnCode(MRC.getValue());
        record.setVersionUsed(versUsed.getValue());

        // unload the results via the UMAP_XXUnload entry points
        List<MappedDiagnosisCode> mappedDiagnoses = new ArrayList<>();
        // Unloading uses the same 1-based index each code was loaded with, so slot i + 1 maps back
        // to diagnoses.get(i).
        for (int i = 0; i < numDx; i++) {
            MappedDiagnosisCode mappedDiagnosisCode = new MappedDiagnosisCode(diagnoses.get(i));
            unloadDiagnosisMappings(i + 1, mappedDiagnosisCode);
            mappedDiagnoses.add(mappedDiagnosisCode);
        }
        record.setMappedDx(mappedDiagnoses);

        List<MappedProcedureCode> mappedProcedures = new ArrayList<>();
        for (int i = 0; i < numPr; i++) {
            MappedProcedureCode mappedProcedureCode = new MappedProcedureCode(procedures.get(i));
            unloadProcedureMappings(i + 1, mappedProcedureCode);
            mappedProcedures.add(mappedProcedureCode);
        }
        record.setMappedPr(mappedProcedures);

        // Ends this record's session so the next process call can init a new record.
        theUmap.umap_VarSoftClose();
    }

    /**
     * Reads back the mapper's results for the diagnosis in the given 1-based slot and stores them
     * on the mapped code. The mapped codes arrive as one string of numCodes fixed-width fields.
     * With width 7 and two codes, field 0 is characters 0 to 7 and field 1 is characters 7 to 14;
     * each is trimmed and given the source code's present-on-admission value. The string must be
     * at least numCodes times width long.
     */
    private void unloadDiagnosisMappings(final int index, final MappedDiagnosisCode mappedDiagnosisCode) {
        mappedDiagnosisCode.setOccurrence(index);

        DomainInteger validity = new DomainInteger();
        DomainInteger numCodes = new DomainInteger();
        DomainInteger widthCodes = new DomainInteger();
        DomainString mappedCodes = new DomainString();
        DomainInteger modified = new DomainInteger();

        theUmap.umap_VarUnloadDxResults2(index, validity, numCodes, widthCodes, mappedCodes, modified);
        mappedDiagnosisCode.setValidity(validity.getValue());
        mappedDiagnosisCode.setModified(modified.getValue());
        List<DiagnosisCode> diagnosisMappedCodes = mappedDiagnosisCode.getMappedCodes();
        for (int j = 0; j < numCodes.getValue(); j++) {
            diagnosisMappedCodes.add(
                    new DiagnosisCode(
                            mappedCodes.getValue()
                                    .substring((j * widthCodes.getValue()), (j * widthCodes.getValue()) + widthCodes.getValue())
                                    .trim(),
                            mappedDiagnosisCode.getPresentOnAdmissionEnum()
                    )
            );
        }
    }

    /**
     * Works like unloadDiagnosisMappings for procedure slots, except the fixed-width fields are
     * kept untrimmed and carry no present-on-admission value.
     */
    private void unloadProcedureMappings(final int index, final MappedProcedureCode mappedProcedureCode) {
        mappedProcedureCode.setOccurrence(index);

        DomainInteger validity = new DomainInteger();
        DomainInteger numCodes = new DomainInteger();
        DomainInteger widthCodes = new DomainInteger();
        DomainString mappedCodes = new DomainString();
        DomainInteger modified = new DomainInteger();

        theUmap.umap_VarUnloadSgResults2(index, validity, numCodes, widthCodes, mappedCodes, modified);
        mappedProcedureCode.setValidity(validity.getValue());
        mappedProcedureCode.setModified(modified.getValue());
        List<ProcedureCode> procedureMappedCodes = mappedProcedureCode.getMappedCodes();
        for (int j = 0; j < numCodes.getValue(); j++) {
            procedureMappedCodes.add(
                    new ProcedureCode(
                            mappedCodes.getValue()
                                    .substring((j * widthCodes.getValue()), (j * widthCodes.getValue()) + widthCodes.getValue())
                    )
            );
        }
    }

    /**
     * Ignores the option and builds the mapper only if it is not yet initialized, wrapping any
     * failure in FoundationException. Calling it after close rebuilds the mapper.
     */
    @Override
    public void reconfigure(UmapRuntimeOption option) throws FoundationException {
        try {
            if (!this.initialized) {
                this.initialize();
            }
        } catch (Exception e) {
            throw new FoundationException(e);
        }
    }

    /**
     * Builds the environment and mapper from a resource array of key/value pairs that ends in two
     * nulls. The database path is the bundled "/umap.ctl" unless ctlPath is set, in which case
     * ctlPath's absolute path is used.
     */
    protected void initialize() throws Exception {
        String pathToCtl = "/umap.ctl";
        if (ctlPath != null) {
            System.out.println("Over ride jar .ctl with provided file path");
            System.out.println("File being used: " + ctlPath.getAbsolutePath());
            pathToCtl = ctlPath.getAbsolutePath();
        }
        String[] resources = new String[]{
                "controls/limit", "0",
                "controls/fixed", "0",
                "/DATABASE/PATH", pathToCtl, null, null};
        String args[] = {""};

        this.env = new DomainEnvironment(args);
        this.theUmap = new umap(env, resources);
        this.clusters = new ArrayList<>();
        this.initialized = true;
    }

    /**
     * Returns size new holders, each set to the empty string, which the end-of-data check in
     * process relies on.
     */
    private DomainString[] initializeDomainStringArray(final int size) {
        DomainString[] domainStrings = new DomainString[size];

        for (int i = 0; i < size; i++) {
            domainStrings[i] = new DomainString("");
        }
        return domainStrings;
    }

    /**
     * The view is not a copy, so it changes when the next process call replaces the clusters.
     */
    public List<Cluster> getClusters() {
        return Collections.unmodifiableList(this.clusters);
    }

}
