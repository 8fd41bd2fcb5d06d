/*
 * Round-trips one claim through MsdrgClaimConverter. The first half checks the input built from
 * the claim: id, sex, discharge status, the trimmed principal code and POA values, including BLANK
 * for a secondary with no POA. The second half attaches a hand-built output to the same
 * MsdrgClaim, converts it back onto the container's patient, and checks that the final DRG lands
 * in the claim's MSDRG_OUTPUT property and that the secondary's flag lands on that secondary code.
 */
package com.quaranix.his.cer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey;
import com.quaranix.his.cer.msdrg.access.MsdrgOutputAccessor;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrOutput;
import com.quaranix.his.cer.msdrg.converter.MsdrgClaimConverter;
import com.quaranix.his.cer.udsm.access.UdsmAccessor;
import com.quaranix.his.cer.udsm.access.model.UdsmOutput;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import gov.syreto.msdrg.model.v2.MsdrgValue;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;

import java.util.List;

import org.junit.jupiter.api.Test;

class MsdrgClaimConverterTest {

    @Test
    void claimBecomesInputAndOutputGoesBackOntoClaimAndCodes() throws Exception {
        // The principal value has spaces around it and the secondary has no POA, so the assertions
        // below check trimming and the BLANK default.
        Claim claim = Claim.builder().withId("C-1").withPatientDischargeStatus(71)
                .withPrincipalDx(PrincipalDx.builder().withValue(" I509 ").withPoa("Y").build())
                .addSecondaryDx(SecondaryDx.builder().withValue("E119").build())
                .build();
        // Puts a UdsmOutput with mapped discharge status 2 on the claim next to its own status of
        // 71, before conversion.
        UdsmOutput udsm = new UdsmOutput();
        udsm.setMappedDischargeStatus(2);
        UdsmAccessor.setUdsmOutput(claim, udsm);
        // The same container is passed to both conversion directions, so output goes back onto
        // this patient's claim.
        PatientClaimContainer container = new PatientClaimContainer(
                Patient.builder().withSex(2).addClaim(claim).build(), 0);
        MsdrgClaimConverter converter = new MsdrgClaimConverter();

        MsdrgClaim msdrgClaim = converter.convertPatientToClaimInput(container);
        MsdrgInputData input = msdrgClaim.getInput();
        assertEquals("C-1", msdrgClaim.getClaimId());
        assertEquals(MsdrgSex.FEMALE, input.getSex());
        // The discharge status is optional in the input, so get() fails the test if it is absent.
        assertEquals(MsdrgDischargeStatus.SHORT_TERM_HOSPITAL, input.getDischargeStatus().get());
        assertEquals("I509", input.getPrincipalDiagnosisCode().get().getValue());
        assertEquals(GfcPoa.Y, input.getPrincipalDiagnosisCode().get().getPoa());
        assertEquals(GfcPoa.BLANK, input.getSecondaryDiagnosisCodes().get(0).getPoa());

        // The output is built by hand, so this test needs no grouping run.
        MsdrgOutputData output = new MsdrgOutputData();
        output.setFinalDrg(new MsdrgValue<>(291, "Heart failure and shock with MCC"));
        // Links the flag "CC" to the secondary code object that conversion produced, which is how
        // the flag finds its way back to the first secondary.
        output.setSdxOutput(List.of(new MsdrgOutputDxCode(input.getSecondaryDiagnosisCodes().get(0), "CC")));
        msdrgClaim.setOutput(output);
        // Reads the first claim of the patient that the reverse conversion returns.
        Claim result = converter.convertClaimOutputToPatient(container, msdrgClaim).getClaims().get(0);

        // The final DRG value 291 comes back out of the output object stored under MSDRG_OUTPUT.
        assertEquals(291, result.getAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, MsdrgGrOutput.class)
                .getFinalDrg());
        // The diagnosis flags are optional, so get() fails the test if the secondary received
        // none.
        assertEquals("CC", MsdrgOutputAccessor.getDiagnosisFlags(result.getSecondaryDx().get(0)).get().getFlags());
    }
}
