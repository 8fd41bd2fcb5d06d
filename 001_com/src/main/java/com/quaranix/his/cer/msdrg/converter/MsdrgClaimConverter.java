package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.output.MsdrgGrDescriptions;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrOutput;
import com.quaranix.his.cer.udsm.access.UdsmAccessor;
import com.quaranix.his.cer.utility.converter.ClaimConverter;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

import java.util.Optional;

/**
 * Converts the {@link Patient} object from the commons format to the
 * component specific {@link MsdrgClaim} and back.
 *
 */
public class MsdrgClaimConverter implements ClaimConverter<MsdrgClaim> {
    /**
     * Placeholder passed for discharge status and the three age fields when the claim leaves them
     * absent, so the builder always receives a value.
     */
    public static final int UNKNOWN_INT_VALUE = -1;

    /**
     * Converts the component specific {@link MsdrgClaim} to the commons
     * Patient object including the additional properties.
     *
     * @param patientClaimContainer the container holding the commons patient and claim
     * @param msdrgClaim the component specific claim
     * @return the converted Patient object
     * @throws ClaimConverterException if the component claim has no output
     */
    @Override
    public Patient convertClaimOutputToPatient(PatientClaimContainer patientClaimContainer, MsdrgClaim msdrgClaim) throws ClaimConverterException {

        // Fails before anything is written to the claim, so a claim without output is left with no
        // partial results.
        final MsdrgOutputData componentOutput = msdrgClaim.getOutput()
                .orElseThrow(() -> new ClaimConverterException("No output on component claim"));
        final MsdrgGrOutput output = new MsdrgGrOutput(componentOutput);
        final MsdrgGrDescriptions descriptions = new MsdrgGrDescriptions(componentOutput);

        final Claim claim = patientClaimContainer.getClaim();
        // The claim-level output and descriptions are set before the per-code flags; all of them
        // go on the same claim held by the container.
        MsdrgOutputSetter.setOutput(claim, output);
        MsdrgOutputSetter.setDescriptions(claim, descriptions);
        MsdrgCodeConverterUtil.transferDiagnosesFlags(claim, componentOutput);
        MsdrgCodeConverterUtil.transferProcedureFlags(claim, componentOutput);
        // The patient is returned as held; all changes were made on the container's claim.
        return patientClaimContainer.getPatient();
    }
    
    
    /**
     * Converts the commons {@link Patient} to a component specific
     * {@link MsdrgClaim} claim.
     *
     * @param patientClaimContainer the container holding the commons patient and claim
     * @return the converted component claim
     */
    @Override
    public MsdrgClaim convertPatientToClaimInput(PatientClaimContainer patientClaimContainer) throws ClaimConverterException {
        final MsdrgInput.MsdrgInputBuilder inputBuilder = MsdrgInput.builder();
        
        final Claim patientClaim = patientClaimContainer.getClaim();
        // Without a claim there is nothing to map, so an empty input is built; this skips
        // discharge status, ages, sex and the patient lookup entirely.
        if(patientClaim == null) {
            return new MsdrgClaim(MsdrgInput.builder().build());
        }
        
        // A missing status becomes -1 before the enum lookup; when the lookup yields null, the
        // builder's discharge status is left unset.
        final MsdrgDischargeStatus dischStatus = MsdrgDischargeStatus.getEnumFromInt(
                UdsmAccessor.getDischargeStatus(patientClaim).orElse(UNKNOWN_INT_VALUE));
        if (dischStatus != null) {
            inputBuilder.withDischargeStatus(dischStatus);
        }
        
        inputBuilder.withAgeDaysAdmit(patientClaim.getAgeInDaysAdmission().orElse(UNKNOWN_INT_VALUE))
            .withAgeDaysDischarge(patientClaim.getAgeInDaysDischarge().orElse(UNKNOWN_INT_VALUE))
            .withAgeInYears(patientClaim.getAgeInYears().orElse(UNKNOWN_INT_VALUE));
        
      final Patient patient = patientClaimContainer.getPatient();
      
        // Only 1 and 2 map to a known sex; any other number or an absent value is sent as UNKNOWN,
        // so sex is always set.
        final Optional<Integer> sex = patient.getSex();
        if (sex.isPresent()) {
            switch ((int) sex.get()) {
            case 1: inputBuilder.withSex(MsdrgSex.MALE); break;
            case 2: inputBuilder.withSex(MsdrgSex.FEMALE); break;
            default: inputBuilder.withSex(MsdrgSex.UNKNOWN);
            }
        } else {
            inputBuilder.withSex(MsdrgSex.UNKNOWN);
        }

        MsdrgCodeConverterUtil.mapDiagnosesToClaim(patientClaim, inputBuilder);
        MsdrgCodeConverterUtil.mapProceduresToClaim(patientClaim, inputBuilder);

        MsdrgClaim componentClaim = new MsdrgClaim(inputBuilder.build());
        // An absent claim id is sent as an empty string.
        componentClaim.setClaimId(patientClaim.getId().orElse(""));
        return componentClaim;
    }
    

}
