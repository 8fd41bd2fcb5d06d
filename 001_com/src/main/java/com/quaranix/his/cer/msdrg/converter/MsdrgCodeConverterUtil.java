package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.MsdrgOutputAccessor;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrDxOutput;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrPrOutput;
import com.quaranix.his.cer.msdrg.converter.transfer.UmapLinkedPdx;
import com.quaranix.his.cer.msdrg.converter.transfer.UmapLinkedProc;
import com.quaranix.his.cer.msdrg.converter.transfer.UmapLinkedSdx;
import com.quaranix.his.cer.msdrg.converter.transfer.generic.LinkedData;
import com.quaranix.his.cer.msdrg.converter.transfer.generic.LinkedDataList;
import com.quaranix.his.cer.msdrg.converter.util.MsdrgInputUtil;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisCode;
import com.quaranix.his.cer.umap.access.model.UmapProcedureCode;
import com.quaranix.his.cer.utility.dataformat.AdmitDx;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Transfers the additional properties from DRG component to MMModel and vice
 * versa.
 *
 */
public class MsdrgCodeConverterUtil {
    
    
    /**
     * Shared across calls, so the mapping classes are instantiated once per class load.
     */
    private static final UmapLinkedPdx umapLinkedPdx = new UmapLinkedPdx();
    private static final UmapLinkedSdx umapLinkedSdx = new UmapLinkedSdx();
    private static final UmapLinkedProc umapLinkedProc = new UmapLinkedProc();

    private MsdrgCodeConverterUtil() {
    }

    /**
     * Maps the diagnosis codes of the claim.
     *
     * @param patientClaim the patients claim
     * @param inputBuilder the MsdrgClaim builder
     * @return the builder with added values
     */
    protected static MsdrgInput.MsdrgInputBuilder mapDiagnosesToClaim(Claim patientClaim,
            MsdrgInput.MsdrgInputBuilder inputBuilder) {

        final Optional<AdmitDx> maybeAdmitDx = patientClaim.getAdmitDx();
        if (maybeAdmitDx.isPresent()) {
            // The admission diagnosis is passed as given and never goes through code mapping.
            MsdrgInputDxCode msdrgDx = MsdrgInputUtil.createAdxCode(maybeAdmitDx.get());
            inputBuilder.withAdmissionDiagnosisCode(msdrgDx);
        }

        final Optional<PrincipalDx> maybeInputPdxCode = patientClaim.getPrincipalDx();
        if (maybeInputPdxCode.isPresent()) {
            final PrincipalDx inputPdx = maybeInputPdxCode.get();

            /* try to map */
            LinkedData<PrincipalDx, UmapDiagnosisCode> pdxLinked = umapLinkedPdx.createLinked(inputPdx);
            final Optional<UmapDiagnosisCode> mayBeMappedPdx = pdxLinked.getLinked();

            // When a mapped code exists the input pdx is sent with the mapped value; otherwise the
            // pdx is sent as entered.
            MsdrgInputDxCode msdrgDx = mayBeMappedPdx
                    .map(umapDiagnosisCode -> MsdrgInputUtil.createMappedPdxCode(inputPdx, umapDiagnosisCode.getCodeValue()))
                    .orElseGet(() -> MsdrgInputUtil.createPdxCode(inputPdx));
            inputBuilder.withPrincipalDiagnosisCode(msdrgDx);
        }

        final List<SecondaryDx> inputSdx = patientClaim.getSecondaryDx();
        LinkedDataList<SecondaryDx, UmapDiagnosisCode> sdxLinkedUmap = umapLinkedSdx.createLinked(inputSdx);
        List<MsdrgInputDxCode> msdrgSdx = null;
        // An empty linked list means no mapping took place, and the unmapped secondary codes are
        // sent instead. An empty input list yields an empty list, never null.
        if (!sdxLinkedUmap.isEmpty()) {
            msdrgSdx = sdxLinkedUmap.map((inputCode, mappedValue, index) -> {
                return MsdrgInputUtil.createMappedSdxCode(inputCode, mappedValue.getCodeValue());
            });
        } else {
            msdrgSdx = inputSdx.stream()
                .map(MsdrgInputUtil::createSdxCode)
                .collect(Collectors.toList());
        }
        inputBuilder.withSecondaryDiagnosisCodes(msdrgSdx);
        
        return inputBuilder;
    }

    /**
     * Maps the procedure codes of the claim.
     *
     * @param patientClaim the patients claim
     * @param inputBuilder the MsdrgClaim builder
     * @return the builder with added values
     */
    protected static MsdrgInput.MsdrgInputBuilder mapProceduresToClaim(
            Claim patientClaim, MsdrgInput.MsdrgInputBuilder inputBuilder) {

        final List<Procedure> inputProc = patientClaim.getProcedures();
        LinkedDataList<Procedure, UmapProcedureCode> procLinkedUmap = umapLinkedProc.createLinked(inputProc);
        final List<MsdrgInputPrCode> msdrgProc;
        // Mapped procedures are built from the mapped value alone; the input procedure is not
        // passed in that branch.
        if (!procLinkedUmap.isEmpty()) {
            msdrgProc = procLinkedUmap.map((inputCode, mappedValue, index) -> {
                return MsdrgInputUtil.createMappedPrCode(mappedValue.getCodeValue());
            });
        } else {
            msdrgProc = inputProc.stream()
                .map(MsdrgInputUtil::createPrCode)
                .collect(Collectors.toList());
        }
        
        return inputBuilder.withProcedureCodes(msdrgProc);
    }


    /**
     * Transfers the diagnosis flags from DRG component to the MMModel additional
     * properties. If codes were mapped the codes used by the DRG are saved to
     * the MMModel using the linking util.
     *
     * @param patientClaim the MMModel claim object
     * @param output the DRG component output object
     */
    protected static void transferDiagnosesFlags(Claim patientClaim,
            MsdrgOutputData output) {
        final MsdrgOutputDxCode pdxOutput = output.getPdxOutput();
        final Optional<PrincipalDx> maybeInputPdxCode = patientClaim.getPrincipalDx();
        // Flags are only written when both the claim has a pdx and the grouper returned pdx
        // output.
        if (maybeInputPdxCode.isPresent() && pdxOutput != null) {
            final PrincipalDx inputPdx = maybeInputPdxCode.get();
            MsdrgOutputSetter.setDiagnosisOutput(inputPdx, new MsdrgGrDxOutput(pdxOutput));
        }

        final List<MsdrgOutputDxCode> sdxFlags = output.getSdxOutput();
        final List<SecondaryDx> inputSdx = patientClaim.getSecondaryDx();

        // The linking is rebuilt with the same inputs as during input mapping, so the indexes here
        // line up with the order the codes were sent in.
        LinkedDataList<SecondaryDx, UmapDiagnosisCode> sdxLinkedUmap = umapLinkedSdx.createLinked(inputSdx);
        if (!sdxLinkedUmap.isEmpty()) {
            sdxLinkedUmap.forEach((inputCode, mappedValue, index) -> {
                //We assume that if no flag is set then we have not set it
                if (!MsdrgOutputAccessor.getDiagnosisFlags(inputCode).isPresent()) {
                    // The output list is indexed by the mapped position; it must hold at least as
                    // many entries as the linked list or get throws.
                    MsdrgOutputSetter.setDiagnosisOutput(inputCode, new MsdrgGrDxOutput(sdxFlags.get(index)));
                }
            });
        } else {
            // Without mapping, input codes and output flags are paired by position.
            LinkedDataList<SecondaryDx, MsdrgOutputDxCode> sdxLinked = new LinkedDataList<>(inputSdx, sdxFlags);
            sdxLinked.forEach((inputCode, outputFlags, index) -> {
                MsdrgOutputSetter.setDiagnosisOutput(inputCode, new MsdrgGrDxOutput(outputFlags));
            });
        }

    }

    /**
     * Transfers the procedure flags from DRG component to the MMModel additional
     * properties. If codes were mapped the codes used by the DRG are saved to
     * the MMModel using the linking util.
     *
     * @param patientClaim the MMModel claim object
     * @param output the DRG component output object
     */
    protected static void transferProcedureFlags(Claim patientClaim,
            MsdrgOutputData output) {
        List<MsdrgOutputPrCode> procFlags = output.getProcOutput();
        final List<Procedure> inputProc = patientClaim.getProcedures();
        // Same pairing rules as for secondary diagnoses: linked indexes when mapped, positional
        // pairing otherwise.
        LinkedDataList<Procedure, UmapProcedureCode> procLinkedUmap = umapLinkedProc.createLinked(inputProc);
        if (!procLinkedUmap.isEmpty()) {
            procLinkedUmap.forEach((inputCode, mappedValue, index) -> {
                //We assume that if no flag is set then we have not set it
                if (!MsdrgOutputAccessor.getProcedureFlags(inputCode).isPresent()) {
                    MsdrgOutputSetter.setProcedureFlags(inputCode, new MsdrgGrPrOutput(procFlags.get(index)));
                }
            });
        } else {
            LinkedDataList<Procedure, MsdrgOutputPrCode> procLinked = new LinkedDataList<>(inputProc, procFlags);
            procLinked.forEach((inputCode, outputFlags, index) -> {
                MsdrgOutputSetter.setProcedureFlags(inputCode, new MsdrgGrPrOutput(outputFlags));
            });
        }
    }

}
