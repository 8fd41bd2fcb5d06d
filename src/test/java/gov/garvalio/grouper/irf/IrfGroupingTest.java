package gov.garvalio.grouper.irf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.factory.ProcessableFactory;

import gov.garvalio.grouper.irf.model.Error;
import gov.garvalio.grouper.irf.process.IrfValidations;
import gov.garvalio.grouper.irf.transfer.IrfClaim;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class IrfGroupingTest {

  private static IrfClaim claim(double r39Motor, double gg, double h0350) {
    IrfClaim claim = new IrfClaim();
    claim.setSystemCode("IRF-PAI");
    claim.setTransactionType("1");
    claim.setBirthDate(LocalDate.of(1950, 6, 1));
    claim.setAdmissionDate(LocalDate.of(2021, 3, 15));
    claim.setImpairmentGroup("01.1");
    claim.addDiagnosis("E1122");
    for (String item : new String[] {"AA", "BA", "CA", "DA", "EA", "FA", "GA", "HA", "IA", "JA",
        "LA", "MA"}) {
      claim.addAssessment("R39" + item, r39Motor);
    }
    for (String item : new String[] {"NA", "OA", "PA", "QA", "RA"}) {
      claim.addAssessment("R39" + item, 2.0);
    }
    for (String item : new String[] {"0130A1", "0130B1", "0130C1", "0130E1", "0130F1", "0130G1",
        "0130H1", "0170B1", "0170C1", "0170D1", "0170E1", "0170F1", "0170I1", "0170J1", "0170K1",
        "0170M1"}) {
      claim.addAssessment("GG" + item, gg);
    }
    claim.addAssessment("H0350", h0350);
    claim.addAssessment("H0400", 0.0);
    return claim;
  }

  private static IrfClaim group(IrfComponentVersion version, IrfClaim claim) throws Exception {
    Processable<IrfClaim, IrfOption, IrfRuntimeOption> component =
        ProcessableFactory.createComponent(version, version);
    component.process(claim);
    return claim;
  }

  @Test
  void groupsClaimByVersionOrSetsError() throws Exception {
    // v310: 12 R39 motor items of 5 give 60, cognitive 5 x 2 = 10; tier C from E1122
    IrfClaim v310 = group(IrfComponentVersion.v310, claim(5, 4, 0));
    assertEquals(Error.NONE.ordinal(), v310.getError());
    assertEquals(60.0, v310.getCalculatedMotorScore());
    assertEquals(10, v310.getCalculatedCognitiveScore());
    assertEquals("C0103", v310.getCmgGroup());
    // motor items of 0 are recoded to 1 (bladder and bowel stay at 0 and are out of range)
    assertEquals(Error.INVALID_ASSESSMENT_VALUE.ordinal(),
        group(IrfComponentVersion.v310, claim(0, 4, 0)).getError());
    assertEquals("C0101", group(IrfComponentVersion.v310, claim(1, 4, 0)).getCmgGroup());

    // v510: 16 GG items of 4, H0350 0 and H0400 0 rescaled to 4 each: 72; no cognitive score
    IrfClaim v510 = group(IrfComponentVersion.v510, claim(5, 4, 0));
    assertEquals(72.0, v510.getCalculatedMotorScore());
    assertEquals(0, v510.getCalculatedCognitiveScore());
    assertEquals("C0102", v510.getCmgGroup());
    // GG 88 (not attempted) recodes to 1, H0350 3 collapses to 2 and reverses to 2: 16 + 2 + 4
    IrfClaim low = group(IrfComponentVersion.v510, claim(5, 88, 3));
    assertEquals(22.0, low.getCalculatedMotorScore());
    assertNotEquals(v510.getCmgGroup(), low.getCmgGroup());
    // a GG value outside its set
    assertEquals(Error.INVALID_ASSESSMENT_VALUE.ordinal(),
        group(IrfComponentVersion.v510, claim(5, 8, 0)).getError());
  }

  @Test
  void reportsInputAndCalculatedValueErrors() throws Exception {
    IrfClaim unknownGroup = claim(5, 4, 0);
    unknownGroup.setImpairmentGroup("09.9");
    assertEquals(Error.INVALID_RIC.ordinal(),
        group(IrfComponentVersion.v310, unknownGroup).getError());
    IrfClaim gap = claim(5, 4, 0);
    gap.getDiagnoses().add(0, new IrfClaim.DiagnosisCode(" "));
    assertEquals(Error.CODE_LIST_HAS_GAPS.ordinal(), group(IrfComponentVersion.v510, gap).getError());
    IrfClaim beforeBirth = claim(5, 4, 0);
    beforeBirth.setAdmissionDate(LocalDate.of(1949, 1, 1));
    assertEquals(Error.ADMISSION_BEFORE_BIRTHDATE.ordinal(),
        group(IrfComponentVersion.v310, beforeBirth).getError());
    // the cognitive score is checked before v400 only
    assertEquals(Error.INVALID_COGNITIVE_SCORE,
        IrfValidations.validateCalculatedValues(50.0, 0, 70, 1, 310));
    assertEquals(Error.NONE, IrfValidations.validateCalculatedValues(50.0, 0, 70, 1, 400));
    assertEquals(Error.INVALID_MOTOR_SCORE,
        IrfValidations.validateCalculatedValues(12.0, 0, 70, 1, 400));
  }
}
