/*
 * Runs the IRF component of two versions over the same two sample claims. For each claim it prints
 * either the CMG with its calculated scores, age and RIC, or the error found. Each version's
 * component is created once, processes every claim and is then closed. The claims are rebuilt for
 * each version because the results are read back from the claim objects after process.
 */
package gov.garvalio.grouper.irf.example;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.factory.ProcessableFactory;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.IrfOption;
import gov.garvalio.grouper.irf.IrfRuntimeOption;
import gov.garvalio.grouper.irf.model.Error;
import gov.garvalio.grouper.irf.transfer.IrfClaim;
import gov.garvalio.grouper.irf.transfer.util.Helper;

import java.io.IOException;

/**
 * Groups two made-up claims with the v310 and the v510 component and prints each CMG or error.
 */
public class IrfGroupingExample {

  public static void main(String[] args) throws FoundationException, IOException {
    for (IrfComponentVersion version : new IrfComponentVersion[] {IrfComponentVersion.v310,
        IrfComponentVersion.v510}) {
      // The same constant fills both factory arguments, since the enum is a component name, a
      // version and a package at once.
      Processable<IrfClaim, IrfOption, IrfRuntimeOption> component =
          ProcessableFactory.createComponent(version, version);
      // New claim objects for each version, so results written by the v310 pass never show up in
      // the v510 output.
      IrfClaim[] claims = {
          claim("19480302", "01.1", 5, 3, "E1122"),
          claim("19600911", "05.1", 2, 8, "N186")};
      for (int i = 0; i < claims.length; i++) {
        component.process(claims[i]);
        // The claim holds an Error ordinal; Error.getError turns it back into the constant, and
        // NONE selects the CMG branch.
        Error error = Error.getError(claims[i].getError());
        System.out.println(version + " claim " + (i + 1) + ": "
            + (error == Error.NONE
                ? "CMG " + claims[i].getCmgGroup() + " (motor "
                    + claims[i].getCalculatedMotorScore() + ", cognitive "
                    + claims[i].getCalculatedCognitiveScore() + ", age "
                    + claims[i].getCalculatedAge() + ", RIC " + claims[i].getCalculatedRic() + ")"
                : "error " + error.ordinal() + " " + error + ": " + error.getReason()));
      }
      // Each version's component is closed after all of its claims are processed.
      component.close();
    }
  }

  /**
   * A claim admitted on 2021-03-15 whose R39 motor items are all r39Motor, R39 cognitive items
   * all 5, and GG items all ggMotor (H0350 and H0400 are 1).
   */
  private static IrfClaim claim(String birthDate, String impairmentGroup, double r39Motor,
      double ggMotor, String comorbidity) {
    IrfClaim claim = new IrfClaim();
    // "IRF-PAI" and transaction "1" are values validateInputs accepts, so these claims get past
    // the first checks.
    claim.setSystemCode("IRF-PAI");
    claim.setTransactionType("1");
    claim.setBirthDate(Helper.getDate(birthDate));
    claim.setAdmissionDate(Helper.getDate("20210315"));
    claim.setDischargeDate(Helper.getDate("20210402"));
    claim.setImpairmentGroup(impairmentGroup);
    // The single comorbidity fills the first slot, so the diagnosis list has no gap.
    claim.addDiagnosis(comorbidity);
    // All twelve items share one value: 5 for the first claim and 2 for the second.
    for (String item : new String[] {"R39AA", "R39BA", "R39CA", "R39DA", "R39EA", "R39FA",
        "R39GA", "R39HA", "R39IA", "R39JA", "R39LA", "R39MA"}) {
      claim.addAssessment(item, r39Motor);
    }
    for (String item : new String[] {"R39NA", "R39OA", "R39PA", "R39QA", "R39RA"}) {
      claim.addAssessment(item, 5.0);
    }
    // All sixteen GG items receive the same ggMotor value: 3 for the first claim and 8 for the
    // second.
    for (String item : new String[] {"GG0130A1", "GG0130B1", "GG0130C1", "GG0130E1", "GG0130F1",
        "GG0130G1", "GG0130H1", "GG0170B1", "GG0170C1", "GG0170D1", "GG0170E1", "GG0170F1",
        "GG0170I1", "GG0170J1", "GG0170K1", "GG0170M1"}) {
      claim.addAssessment(item, ggMotor);
    }
    // The value 1 is in both H0350_ASSESSMENT_VALUES and H0400_ASSESSMENT_VALUES.
    claim.addAssessment("H0350", 1.0);
    claim.addAssessment("H0400", 1.0);
    return claim;
  }
}
