/*
 * Builds one made-up claim with a principal diagnosis, a secondary diagnosis and a stent
 * procedure, then runs the initial grouping steps by hand through a shared ProcessingContext. The
 * context is seeded with runtime options, the claim, a matched formula and the MDC stops before
 * MsdrgInitialGrouping runs. MsdrgInitialDrgResults reads the same context after the marking step.
 * The output shows the grouping type, the claim's mask, the initial result and each code's DRG
 * impact.
 */
package gov.syreto.msdrg.example;

import gov.syreto.msdrg.chain.ProcessingContext;
import gov.syreto.msdrg.logic.MsdrgInitialDrgResults;
import gov.syreto.msdrg.logic.MsdrgInitialGrouping;
import gov.syreto.msdrg.logic.MsdrgInitialMarkingLogic;
import gov.syreto.msdrg.logic.MsdrgMaskBuilder;
import gov.syreto.msdrg.model.Attribute;
import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgMatchedDrgFormula;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgChainContext;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;
import gov.syreto.msdrg.transfer.MsdrgClaim;
import gov.syreto.msdrg.transfer.MsdrgInput;

import java.util.LinkedList;
import java.util.Set;

/**
 * Example: runs the initial grouping steps over one made-up claim.
 * Arguments (optional): the matched formula's DRG, then the MDC stops; default 247 and 5.
 */
public class InitialGroupingExample {

	public static void main(String[] args) {
		// A non-numeric argument throws NumberFormatException. For example, arguments "291 4 5"
		// give DRG 291 and the stops 4 then 5.
		int drg = args.length > 0 ? Integer.parseInt(args[0]) : 247;
		LinkedList<Integer> mdcStops = new LinkedList<Integer>();
		for (int i = 1; i < args.length; i++) {
			mdcStops.add(Integer.parseInt(args[i]));
		}
		if (mdcStops.isEmpty()) {
			// Without stop arguments the list is [5], the same MDC set on the principal diagnosis.
			mdcStops.add(5);
		}

		MsdrgInput input = new MsdrgInput();
		// The principal diagnosis object is taken from the input and edited in place, so pdx can
		// be printed at the end.
		MsdrgDiagnosisCode pdx = input.getPrincipalDiagnosisCode();
		pdx.setValue("I2510");
		pdx.setValidCode(true);
		pdx.setMdc(5);
		pdx.getAttributes().add(new Attribute("circdx"));
		MsdrgDiagnosisCode sdx = new MsdrgDiagnosisCode();
		sdx.setValue("E1122");
		sdx.setValidCode(true);
		sdx.setMdc(10);
		// Marked CC, while the formula below lists a "cc" attribute.
		sdx.setSeverity(MsdrgSeverity.CC);
		input.getSecondaryDiagnosisCodes().add(sdx);
		MsdrgProcedureCode stent = new MsdrgProcedureCode("02703DZ");
		stent.getAttributes().add(new Attribute("arterial"));
		stent.getAttributes().add(new Attribute("norstent"));
		input.getProcedureCodes().add(stent);
		input.setSex(MsdrgSex.MALE);
		input.setAgeInYears(67);
		input.setDischargeStatus(MsdrgDischargeStatus.HOME_SELF_CARE);
		MsdrgClaim claim = new MsdrgClaim(input);

		// The DRG fills both numeric arguments. The attribute set repeats the procedure's
		// "arterial" and "norstent" and adds "stent1" and "cc".
		MsdrgMatchedDrgFormula formula = new MsdrgMatchedDrgFormula(drg, drg, MsdrgMedSurgType.SURGICAL,
				Set.of(new Attribute("arterial"), new Attribute("norstent"), new Attribute("stent1"),
						new Attribute("cc")));
		ProcessingContext ctx = new ProcessingContext();
		ctx.put(MsdrgChainContext.RUNTIME_OPTIONS, new RuntimeOptions());
		ctx.put(MsdrgChainContext.CLAIM, claim);
		ctx.put(MsdrgChainContext.INITIAL_MATCHED_FORMULA, formula);
		ctx.put(MsdrgChainContext.INITIAL_MDC, mdcStops);

		// Runs before the prints so that GROUPING_TYPE is in the context when it is read.
		new MsdrgInitialGrouping().execute(ctx);
		System.out.println("grouping type: " + ctx.get(MsdrgChainContext.GROUPING_TYPE));
		System.out.println("mask: " + new MsdrgMaskBuilder().buildMask(claim).maskToString());
		// Marking uses the last MDC stop (5 by default) and runs before the results step reads the
		// context.
		new MsdrgInitialMarkingLogic().initialMarking(formula, claim, mdcStops.getLast());
		new MsdrgInitialDrgResults().execute(ctx);

		System.out.println("initial result: " + claim.getOutputInitialGrouperResult());
		// Each impact is read from the same code objects that were put into the input.
		System.out.println("marked: pdx " + pdx.getDrgImpact() + ", sdx " + sdx.getValue() + " " + sdx.getDrgImpact()
				+ ", proc " + stent.getValue() + " " + stent.getDrgImpact());
	}
}
