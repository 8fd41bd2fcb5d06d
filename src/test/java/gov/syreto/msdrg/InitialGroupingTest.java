package gov.syreto.msdrg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gov.syreto.msdrg.chain.ProcessingContext;
import gov.syreto.msdrg.logic.MsdrgInitialDrgResults;
import gov.syreto.msdrg.logic.MsdrgInitialGrouping;
import gov.syreto.msdrg.logic.MsdrgInitialMarkingLogic;
import gov.syreto.msdrg.logic.MsdrgMaskBuilder;
import gov.syreto.msdrg.model.Attribute;
import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgMatchedDrgFormula;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgChainContext;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgGrouperReturnCode;
import gov.syreto.msdrg.model.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;
import gov.syreto.msdrg.transfer.MsdrgClaim;
import gov.syreto.msdrg.transfer.MsdrgGrouperResult;
import gov.syreto.msdrg.transfer.MsdrgInput;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class InitialGroupingTest {

    private static MsdrgClaim claim(boolean validPdx) {
        MsdrgInput input = new MsdrgInput();
        MsdrgDiagnosisCode pdx = input.getPrincipalDiagnosisCode();
        pdx.setValue("I2510");
        pdx.setValidCode(validPdx);
        pdx.setMdc(5);
        MsdrgDiagnosisCode sdx = new MsdrgDiagnosisCode();
        sdx.setValue("E1122");
        sdx.setValidCode(true);
        sdx.setSeverity(MsdrgSeverity.CC);
        input.getSecondaryDiagnosisCodes().add(sdx);
        input.setSex(MsdrgSex.MALE);
        input.setDischargeStatus(MsdrgDischargeStatus.DIED);
        return new MsdrgClaim(input);
    }

    private static MsdrgGrouperResult group(MsdrgClaim claim, int drg, Integer... mdcStops) {
        MsdrgMatchedDrgFormula formula = new MsdrgMatchedDrgFormula(drg, drg - 1, MsdrgMedSurgType.MEDICAL,
                Set.of(new Attribute("cc")));
        ProcessingContext ctx = new ProcessingContext();
        ctx.put(MsdrgChainContext.RUNTIME_OPTIONS, new RuntimeOptions());
        ctx.put(MsdrgChainContext.CLAIM, claim);
        ctx.put(MsdrgChainContext.INITIAL_MATCHED_FORMULA, formula);
        ctx.put(MsdrgChainContext.INITIAL_MDC, new LinkedList<>(List.of(mdcStops)));
        new MsdrgInitialGrouping().execute(ctx);
        new MsdrgInitialMarkingLogic().initialMarking(formula, claim, mdcStops[mdcStops.length - 1]);
        new MsdrgInitialDrgResults().execute(ctx);
        return claim.getOutputInitialGrouperResult();
    }

    @Test
    void stepsGiveMaskAndInitialResult() {
        MsdrgClaim claim = claim(false);
        assertEquals("PT:invalid_pdx, anydx, died", new MsdrgMaskBuilder().buildMask(claim).maskToString());

        MsdrgGrouperResult result = group(claim, 281, 5);
        assertEquals(5, result.getMdc());
        assertEquals(281, result.getDrg());
        assertEquals(280, result.getBaseDrg());
        assertEquals(MsdrgGroupingImpact.INITIAL, claim.getInputSecondaryDiagnosisCodes().get(0).getDrgImpact());
        assertEquals(MsdrgGroupingImpact.INITIAL, claim.getInputPrincipalDiagnosisCode().getDrgImpact());

        assertEquals(0, group(claim(true), 999, 5).getMdc());
        assertEquals(24, group(claim(true), 280, 5, 24, 29).getMdc());
        assertEquals(8, group(claim(true), 280, 8, 29).getMdc());
    }

    @Test
    void invalidPdxReturnCodeLeavesPdxUnmarkedAndIsKept() {
        MsdrgClaim claim = claim(false);
        claim.getOutput().setInitialGrouperReturnCode(MsdrgGrouperReturnCode.INVALID_PDX);
        MsdrgGrouperResult result = group(claim, 280, 5);
        assertNull(claim.getInputPrincipalDiagnosisCode().getDrgImpact());
        assertEquals(MsdrgGrouperReturnCode.INVALID_PDX, result.getReturnCode());
    }
}
