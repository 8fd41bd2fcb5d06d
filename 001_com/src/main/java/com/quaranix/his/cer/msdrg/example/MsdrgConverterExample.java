/*
 * Runs the MS-DRG converter in both directions. It builds a patient with one claim and passes it
 * through UDSM, then converts the claim into grouper input. It builds a grouper output by hand
 * from that input, sets it on the claim, and writes it back onto the patient. The same converter
 * and container are used for both directions.
 */
package com.quaranix.his.cer.msdrg.example;

import com.quaranix.his.cer.msdrg.converter.MsdrgClaimConverter;
import com.quaranix.his.cer.udsm.UdsmRelease;
import com.quaranix.his.cer.udsm.resource.UdsmResource;
import com.quaranix.his.cer.udsm.resource.UdsmResourceConfiguration;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;

import gov.syreto.msdrg.model.v2.MsdrgProcedureFlag;
import gov.syreto.msdrg.model.v2.MsdrgValue;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.Collections;
import java.util.stream.Collectors;

/**
 * Example of the MS-DRG claim converter: a patient's claim, its discharge status first mapped by
 * UDSM v2_0, becomes the grouper's input; then an output such as the grouper gives (made up here,
 * there is no grouper in this build) is written back onto the claim and its codes.
 */
public class MsdrgConverterExample {

    public static void main(String[] args) throws Exception {
        // One claim with a principal diagnosis (POA Y), a secondary diagnosis (POA N) and a
        // procedure, which has no POA.
        Patient patient = Patient.builder().withId("P-3003").withSex(1)
                .addClaim(Claim.builder().withId("C-1").withEndDate("20040312").withPatientDischargeStatus(71)
                        .withAgeInYears(67)
                        .withPrincipalDx(PrincipalDx.builder().withValue("I509").withPoa("Y").build())
                        .addSecondaryDx(SecondaryDx.builder().withValue("E119").withPoa("N").build())
                        .addProcedure(Procedure.builder().withValue("02703ZZ").build())
                        .build())
                .build();

        // UDSM runs first, and its returned patient replaces the original, so the converter reads
        // the claim as UDSM left it.
        UdsmResourceConfiguration udsmConfig = new UdsmResourceConfiguration();
        udsmConfig.setComponentType(UdsmRelease.v2_0);
        udsmConfig.setSourceVersion(240);
        udsmConfig.setTargetVersion(380);
        patient = new UdsmResource().execute(udsmConfig, patient);

        MsdrgClaimConverter converter = new MsdrgClaimConverter();
        // The container is kept, because convertClaimOutputToPatient below needs the same one.
        PatientClaimContainer container = new PatientClaimContainer(patient, 0);
        MsdrgClaim msdrgClaim = converter.convertPatientToClaimInput(container);
        MsdrgInputData input = msdrgClaim.getInput();
        System.out.println("MsdrgClaim " + msdrgClaim.getClaimId() + " input: " + input);

        // Filled by hand in place of a grouper run, with the final MDC and DRG each given as a
        // value with its description.
        MsdrgOutputData output = new MsdrgOutputData();
        output.setFinalMdc(new MsdrgValue<>(5, "Diseases and disorders of the circulatory system"));
        output.setFinalDrg(new MsdrgValue<>(291, "Heart failure and shock with MCC"));
        // A principal diagnosis output is set only when the input holds a principal diagnosis
        // code.
        input.getPrincipalDiagnosisCode().ifPresent(pdx -> output.setPdxOutput(new MsdrgOutputDxCode(pdx, "P")));
        // Each secondary input code is echoed back with the flag string "CC".
        output.setSdxOutput(input.getSecondaryDiagnosisCodes().stream()
                .map(sdx -> new MsdrgOutputDxCode(sdx, "CC")).collect(Collectors.toList()));
        // Each procedure gets a flag that marks it as recognized by the grouper, with no grouping
        // impact, not an operating room procedure, and no HAC usage.
        output.setProcOutput(input.getProcedureCodes().stream()
                .map(pr -> new MsdrgOutputPrCode(pr,
                        new MsdrgProcedureFlag(true, MsdrgGroupingImpact.NONE, false, Collections.emptySet())))
                .collect(Collectors.toList()));
        // The output must be on the claim before it is converted back, since the converter reads
        // it from there.
        msdrgClaim.setOutput(output);

        // Prints the first claim as pretty-printed JSON, using the mapper from nonNullBuilder.
        patient = converter.convertClaimOutputToPatient(container, msdrgClaim);
        System.out.println("Claim with MS-DRG output: " + ObjectMapperUtil.nonNullBuilder().build()
                .writerWithDefaultPrettyPrinter().writeValueAsString(patient.getClaims().get(0)));
    }
}
