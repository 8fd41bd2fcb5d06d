package com.quaranix.his.cer.umap.access;

import com.quaranix.his.cer.umap.access.model.UmapDiagnosisCode;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisOutput;
import com.quaranix.his.cer.umap.access.model.UmapOutput;
import com.quaranix.his.cer.umap.access.model.UmapProcedureCode;
import com.quaranix.his.cer.umap.access.model.UmapProcedureOutput;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Class used to store and extract UMAP output on a claim and its codes.
 * 
 */
public class UmapOutputAccessor {

    private UmapOutputAccessor() {

    }

    /**
     * sets the output for the supplied claim.
     * 
     * @param patientClaim The claim to set the output against.
     * @param output The UmapOutput object to place into the supplied claim.
     */
    public static void setOutput(Claim patientClaim, UmapOutput output) {
        patientClaim.setAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_OUTPUT, output);
    }

    /**
     * gets the UMAP output for a claim.
     * 
     * @param patientClaim the claim
     * @return output for the claim, null if output not available.
     */
    public static UmapOutput getOutput(Claim patientClaim) {
        return patientClaim.getAdditionalProperty(UmapAdditionalPropertiesKey.UMAP_OUTPUT,
                UmapOutput.class);
    }

    /**
     * Retrieves the output for a given diagnosis code(s).
     * 
     * @param diagnosisCode is the diagnosis code(s).
     * @return output for the diagnosis code(s), null if output not available.
     */
    public static UmapDiagnosisOutput getDiagnosisOutput(PrincipalDx diagnosisCode) {
        return diagnosisCode.getAdditionalProperty(UmapAdditionalPropertiesKey.UMAP_OUTPUT,
                UmapDiagnosisOutput.class);
    }

    /**
     * Retrieves the output for a given diagnosis code(s).
     * 
     * @param diagnosisCode is the diagnosis code(s).
     * @return output for the diagnosis code(s), null if output not available.
     */
    public static UmapDiagnosisOutput getDiagnosisOutput(SecondaryDx diagnosisCode) {
        return diagnosisCode.getAdditionalProperty(UmapAdditionalPropertiesKey.UMAP_OUTPUT,
                UmapDiagnosisOutput.class);
    }

    /**
     * sets the UMAP output for a diagnosis(s).
     * 
     * @param pdx The diagnosis code
     * @param diagnosisOutput The UMAP output to set
     */
    public static void setDiagnosisOutput(PrincipalDx pdx, UmapDiagnosisOutput diagnosisOutput) {
        pdx.setAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_OUTPUT, diagnosisOutput);
    }

    /**
     * sets the UMAP output for a diagnosis(s).
     * 
     * @param sdx The diagnosis code
     * @param diagnosisOutput The UMAP output to set
     */
    public static void setDiagnosisOutput(SecondaryDx sdx, UmapDiagnosisOutput diagnosisOutput) {
        sdx.setAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_OUTPUT, diagnosisOutput);
    }

    /**
     * Retrieves the output for a given procedure code.
     * 
     * @param procedureCode is the procedure code.
     * @return output for the procedure code, null if output not available.
     */
    public static UmapProcedureOutput getProcedureOutput(Procedure procedureCode) {
        return procedureCode.getAdditionalProperty(UmapAdditionalPropertiesKey.UMAP_OUTPUT,
                UmapProcedureOutput.class);
    }

    /**
     * set the UmapProcedureOutput.
     *
     * @param procedure The Procedure to set.
     * @param procedureOutput The UmapProcedureOutput to set.
     */
    public static void setProcedureOutput(Procedure procedure, UmapProcedureOutput procedureOutput) {
        procedure.setAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_OUTPUT, procedureOutput);
    }

    /**
     * retrieves the mapped principal diagnosis code from the supplied claim.
     * 
     * @param claim Processed claim to retrieved mapped diagnosis code from.
     * @return The mapped principal diagnosis if available, otherwise, the unmapped principal diagnosis.
     * @throws ClaimConverterException thrown if the diagnosis mapped to more than one code or to no code
     */
    public static PrincipalDx getPrincipalDiagnosis(Claim claim) throws ClaimConverterException {

        // Returns null when the claim has no principal diagnosis, and the original code when it
        // carries no Umap output or no mapped list.
        PrincipalDx pdxCode = null;
        Optional<PrincipalDx> principalDx = claim.getPrincipalDx();
        if (principalDx.isPresent()) {
            pdxCode = principalDx.get();
        }

        if (pdxCode != null) {
            UmapDiagnosisOutput umapOutput = getDiagnosisOutput(pdxCode);
            if (umapOutput != null) {
                List<UmapDiagnosisCode> mappedDxCodes = umapOutput.getDiagnosisCodes();
                if (mappedDxCodes != null) {
                    // A principal diagnosis must map to exactly one code; more than one or none is
                    // rejected rather than guessed.
                    if (mappedDxCodes.size() > 1) {
                        throw new ClaimConverterException("Claim " + claim.getId() + " contains PDX " +
                                pdxCode.getValue() + " which mapped to multiple codes " + mappedDxCodes);
                    }

                    if (mappedDxCodes.isEmpty()) {
                        throw new ClaimConverterException("Claim " + claim.getId() + " contains PDX " +
                                pdxCode.getValue() + " which mapped to no code");
                    }

                    UmapDiagnosisCode mappedCode = mappedDxCodes.get(0);
                    String mappedValue = mappedCode.getCodeValue();
                    // Builds a new code rather than changing the claim's; only the POA flag
                    // carries over from the original.
                    PrincipalDx.PrincipalDxBuilder pdx = PrincipalDx.builder();
                    pdx.withValue(mappedValue);
                    pdxCode.getPoa().ifPresent(pdx::withPoa);
                    return pdx.build();
                } else {
                    return pdxCode;
                }
            } else {
                return pdxCode;
            }
        }
        return null;
    }

    /**
     * retrieves a list of mapped secondary diagnosis codes from the supplied claim.
     * 
     * @param claim Processed claim to retrieved list of mapped secondary diagnosis codes from.
     * @return List of mapped secondary diagnosis codes, otherwise, unmapped secondary diagnosis codes if a mapping does
     *         not exist.
     */
    public static List<SecondaryDx> getSecondaryDiagnoses(Claim claim) {

        // Always returns a new list, empty when the claim has no secondary diagnoses, so callers
        // never get null.
        List<SecondaryDx> allSdx = new ArrayList<>();

        List<SecondaryDx> sdxCodes = claim.getSecondaryDx();
        if (sdxCodes != null && !sdxCodes.isEmpty()) {
            for (SecondaryDx sdx : sdxCodes) {
                UmapDiagnosisOutput umapOutput = getDiagnosisOutput(sdx);
                if (umapOutput != null) {
                    List<UmapDiagnosisCode> sdxMappedCodes = umapOutput.getDiagnosisCodes();
                    if (sdxMappedCodes != null && !sdxMappedCodes.isEmpty()) {
                        // One secondary diagnosis may expand to several mapped codes, each keeping
                        // the original POA flag.
                        for (UmapDiagnosisCode mappedCode : sdxMappedCodes) {
                            String mappedValue = mappedCode.getCodeValue();
                            SecondaryDx.SecondaryDxBuilder newSdx = SecondaryDx.builder();
                            newSdx.withValue(mappedValue);
                            sdx.getPoa().ifPresent(newSdx::withPoa);
                            allSdx.add(newSdx.build());
                        }
                    } else {
                        // An empty or absent mapping keeps the original code so nothing is dropped
                        // from the list.
                        allSdx.add(sdx);
                    }
                } else {
                    allSdx.add(sdx);
                }
            }
        }

        return allSdx;
    }

    /**
     * retrieves a list of mapped procedure codes from the supplied claim.
     * 
     * @param claim Processed claim to retrieved list of mapped procedure codes from.
     * @return List of mapped procedure codes, otherwise, unmapped procedure codes if a mapping does not exist.
     */
    public static List<Procedure> getProcedures(Claim claim) {

        // Always returns a new list; a procedure with no mapped codes is kept as it was.
        List<Procedure> allProc = new ArrayList<>();

        List<Procedure> procCodes = claim.getProcedures();
        if (procCodes != null && !procCodes.isEmpty()) {
            for (Procedure proc : procCodes) {
                UmapProcedureOutput umapOutput = getProcedureOutput(proc);
                if (umapOutput != null) {
                    List<UmapProcedureCode> procMappedCodes = umapOutput.getProcedureCodes();
                    if (procMappedCodes != null && !procMappedCodes.isEmpty()) {
                        // One procedure may expand to several mapped codes, each keeping the
                        // original service date.
                        for (UmapProcedureCode mappedCode : procMappedCodes) {
                            String mappedValue = mappedCode.getCodeValue();
                            Procedure.ProcedureBuilder newProc = Procedure.builder();
                            newProc.withValue(mappedValue);
                            proc.getServiceDate().ifPresent(newProc::withServiceDate);
                            allProc.add(newProc.build());
                        }
                    } else {
                        allProc.add(proc);
                    }
                } else {
                    allProc.add(proc);
                }
            }
        }

        return allProc;
    }

    /**
     * Function to query if a Patient has details about a UMAP Output.
     *
     * @param patient The Patient with Claims potentially having Umap output
     * @return boolean indicating if a Claim in the Patient had UMAP output set
     */
    @Deprecated
    public static boolean hasAnyOutput(Patient patient) {
        for (Claim patientClaim : patient.getClaims()) {
            // Null claims are skipped, so they never count as having output.
            if (patientClaim != null && getOutput(patientClaim) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Function to query if a Patient has UMAP output for ALL of it's Claims.
     *
     * @param patient The Patient with Claims potentially having Umap output
     * @return boolean indicating if ALL Claims in the Patient had UMAP output set
     */
    @Deprecated
    public static boolean hasAllOutput(Patient patient) {
        for (Claim patientClaim : patient.getClaims()) {
            // Null claims are skipped, so a patient with only null claims, or no claims, counts as
            // having all output.
            if (patientClaim != null && getOutput(patientClaim) == null) {
                return false;
            }
        }
        return true;
    }
}
