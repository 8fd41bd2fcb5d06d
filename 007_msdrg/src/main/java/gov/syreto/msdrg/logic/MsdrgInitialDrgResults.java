/*
 * Builds the claim's initial grouper result from the matched DRG formula and the MDC stops stored
 * in the processing context, and replaces the claim's initial result with it. An ungroupable DRG
 * is reported with MDC 0. Otherwise the MDC comes from the last stop, or from the principal
 * diagnosis when that stop is 0.
 */
package gov.syreto.msdrg.logic;

import gov.syreto.msdrg.chain.Link;
import gov.syreto.msdrg.chain.ProcessingContext;
import gov.syreto.msdrg.model.MsdrgMatchedDrgFormula;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MsdrgChainContext;
import gov.syreto.msdrg.transfer.MsdrgClaim;
import gov.syreto.msdrg.transfer.MsdrgGrouperResult;

import java.util.LinkedList;

public class MsdrgInitialDrgResults implements Link
{
	
	private static final int UNGROUPABLE = 999;

	@Override
	public boolean execute(ProcessingContext context)
	{
		RuntimeOptions runtimeOptions = (RuntimeOptions) context.get(MsdrgChainContext.RUNTIME_OPTIONS);
		MsdrgClaim claim = (MsdrgClaim) context.get(MsdrgChainContext.CLAIM);
		MsdrgMatchedDrgFormula matchedFormula = (MsdrgMatchedDrgFormula)context.get(MsdrgChainContext.INITIAL_MATCHED_FORMULA);
		LinkedList<Integer> allMdcStops = (LinkedList<Integer>)context.get(MsdrgChainContext.INITIAL_MDC);
		
		MsdrgGrouperResultReport report = new MsdrgGrouperResultReport();
		MsdrgGrouperResult result = new MsdrgGrouperResult();
		
		if(matchedFormula.getDrg() == UNGROUPABLE)
		{
			result = report.createGrouperResult(claim.getOutputInitialGrouperResult(), 0, matchedFormula);
		}
		else
		{
			int mdc = claim.getInputPrincipalDiagnosisCode().getMdc();
			// The stop list must not be empty. When the last stop is 29, MDC 24 wins over 25; if
			// neither is present, the stop before it is used. For example, stops [8, 29] give 8,
			// which needs at least two stops in the list.
			if(allMdcStops.getLast() == 29)
			{
				if(allMdcStops.contains(24))
				{
					mdc = 24;
				}
				else if(allMdcStops.contains(25))
				{
					mdc = 25;
				}
				else
				{
					mdc = allMdcStops.get(allMdcStops.size()-2);
				}
			}
			else if(allMdcStops.getLast() != 0)
			{
				mdc = allMdcStops.getLast();
			}
			result = report.createGrouperResult(claim.getOutputInitialGrouperResult(), mdc, matchedFormula);
		}
		
		claim.setOutputInitialGrouperResult(result);
		
		return true;
	}

}
