/*
 * Marks which codes on a claim drove its initial DRG, using the attributes of the matched formula,
 * by setting each chosen code's initial-marked flag and INITIAL grouping impact. Special cases run
 * first: significant trauma, bilateral joints, stents and vessels each mark a whole group of codes
 * and then remove their attribute family from the set returned by getMatchedAttributes. The
 * general passes then match procedures, and after them secondary diagnoses, attribute by
 * attribute. In those passes the initial-marked flag stops a code from being claimed twice. The
 * principal diagnosis is handled last.
 */
package gov.syreto.msdrg.logic;

import gov.syreto.msdrg.model.Attribute;
import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgMatchedDrgFormula;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.enumeration.MsdrgAttributePrefix;
import gov.syreto.msdrg.model.enumeration.MsdrgGrouperReturnCode;
import gov.syreto.msdrg.model.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.enumeration.MsdrgSourceLogicLists;
import gov.syreto.msdrg.transfer.MsdrgClaim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsdrgInitialMarkingLogic {

	
	/**
	 * The special functions must run before the general passes, because they strip the attributes
	 * they handle. The mdc argument selects which MDC suppression entry of each procedure applies.
	 */
	public void initialMarking(MsdrgMatchedDrgFormula matchedFormula, MsdrgClaim claim, int mdc)
	{
		markSpecialFunctionsDiagnosis(matchedFormula.getMatchedAttributes(),
										claim.getInput().getSecondaryDiagnosisCodes());
		markSpecialFunctionsProcedure(matchedFormula.getMatchedAttributes(),
										claim.getInput().getProcedureCodes());
		
		if(!claim.getInput().getProcedureCodes().isEmpty())
		{
			procedureMarkingLogic(matchedFormula.getMatchedAttributes(),
									claim.getInput().getProcedureCodes(),
									claim.getInput().getClusterCodes(), mdc);
		}
		if(!claim.getInput().getSecondaryDiagnosisCodes().isEmpty())
		{
			for(Attribute attr : matchedFormula.getMatchedAttributes())
			{
				// The ONLY incident attribute is skipped so that a secondary diagnosis is not
				// marked just for being on the incident list.
				if(attr.equals(new Attribute(MsdrgAttributePrefix.ONLY, "incident")))
				{
					continue;
				}
				else
				{
					diagnosisMarkingLogic(attr, claim.getInput().getSecondaryDiagnosisCodes());
				}
			}
		}
		
		// The principal diagnosis is marked unless the initial result's return code is one of
		// four: invalid discharge status, diagnosis cannot be principal, invalid principal
		// diagnosis, or invalid sex.
		if(claim.getOutput().getInitialGrouperResult().getReturnCode() != MsdrgGrouperReturnCode.INVALID_DISCHARGE_STATUS
				&& claim.getOutput().getInitialGrouperResult().getReturnCode() != MsdrgGrouperReturnCode.DX_CANNOT_BE_PDX
				&& claim.getOutput().getInitialGrouperResult().getReturnCode() != MsdrgGrouperReturnCode.INVALID_PDX
				&& claim.getOutput().getInitialGrouperResult().getReturnCode() != MsdrgGrouperReturnCode.INVALID_SEX)
		{
			claim.getInput().getPrincipalDiagnosisCode().setDrgImpact(MsdrgGroupingImpact.INITIAL);
		}

	}
	
	/**
	 * initialMarking passes in only the secondary diagnoses, so the principal diagnosis is never
	 * marked here.
	 */
	public void markSpecialFunctionsDiagnosis(Set<Attribute> matchedAttributes, List<MsdrgDiagnosisCode> dxCodes)
	{
		markSigTrauma(matchedAttributes, dxCodes);
	}
	
	private void markSpecialFunctionsProcedure(Set<Attribute> matchedAttributes, List<MsdrgProcedureCode> procedureCodes)
	{
		markBilateral(matchedAttributes, procedureCodes);
		markStents(matchedAttributes, procedureCodes);
		markVessels(matchedAttributes, procedureCodes);
	}
	
	private void procedureMarkingLogic(Set<Attribute> matchedAttr, List<MsdrgProcedureCode> procCodes, List<MsdrgProcedureCode> clusterCodes, int mdc)
	{
		// The attributes are copied into a list and sorted by list name so they are visited in a
		// fixed order rather than the set's iteration order. That order decides which procedure
		// claims an attribute when several qualify.
		List<Attribute> matchedAttributes = new ArrayList<Attribute>(matchedAttr);
		Comparator<Attribute> listComparator = new Comparator<Attribute>(){
			@Override
			public int compare(Attribute list1, Attribute list2)
			{
				return list1.getListName().compareTo(list2.getListName());
			}
			
		};
		
		Collections.sort(matchedAttributes, listComparator);
		List<Attribute> attrToRemove = new ArrayList<Attribute>();

		for(Attribute attr : matchedAttributes)
		{
			for(MsdrgProcedureCode procCode : procCodes)
			{
				// This first pass skips procedures suppressed for the current MDC. The cluster
				// pass below does not check suppression.
				if(!procCode.getMdcSuppression().get(mdc))
				{
					// Each attribute marks at most one procedure, the first unmarked one that
					// carries it. For example, with attributes a and b and one procedure P1
					// holding both, a marks P1, b finds no unmarked procedure, and b goes on to
					// the cluster pass.
					if(!procCode.isInitialMarked() && procCode.hasAttribute(attr))
					{
						procCode.setInitialMarked(true);
						procCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
						attrToRemove.add(attr);
						break;
					}
				}
			}
		}
		// Only attributes that no single procedure satisfied reach the cluster pass.
		matchedAttributes.removeAll(attrToRemove);
		for(Attribute attr : matchedAttributes)
		{
			for(MsdrgProcedureCode clusterCode : clusterCodes)
			{
				// The first cluster code carrying the attribute marks every input procedure whose
				// cluster ids include that cluster's value. The search for this attribute then
				// stops.
				if(clusterCode.hasAttribute(attr))
				{
					for(MsdrgProcedureCode procCode : procCodes)
					{
						if(procCode.getClusterIds().contains(clusterCode.getValue()))
						{
							if(!procCode.isInitialMarked())
							{
								procCode.setInitialMarked(true);
								procCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
							}
						}
					}
					attrToRemove.add(attr);
					break;
				}
			}
		}
	}
	
	/**
	 * Marks only the first secondary diagnosis that is not yet marked, is not excluded, and either
	 * has the list name among its attributes or has severity text equal to it ignoring case. Codes
	 * earlier in the list win.
	 */
	private void diagnosisMarkingLogic(Attribute attr, List<MsdrgDiagnosisCode> dxCodes)
	{
		for(MsdrgDiagnosisCode dxCode : dxCodes)
		{
			if(!dxCode.isInitialMarked() 
					&& !dxCode.isExcluded() 
					&& (dxCode.hasAttribute(attr.getListName())
							|| dxCode.getSeverity().toString().equalsIgnoreCase(attr.getListName())))
			{
				dxCode.setInitialMarked(true);
				dxCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
				return;
			}
		}
	}
	
	/**
	 * If any of the eight significant-trauma attributes matched, every secondary diagnosis flagged
	 * as significant trauma is marked, even one already marked or excluded. All eight attributes
	 * are then removed.
	 */
	private void markSigTrauma(Set<Attribute> matchedAttributes, List<MsdrgDiagnosisCode> dxCodes)
	{
		if(matchedAttributes.contains(new Attribute("sthead"))
				|| matchedAttributes.contains(new Attribute("stchest"))
				|| matchedAttributes.contains(new Attribute("stabdom"))
				|| matchedAttributes.contains(new Attribute("stkidney"))
				|| matchedAttributes.contains(new Attribute("sturin"))
				|| matchedAttributes.contains(new Attribute("stpel"))
				|| matchedAttributes.contains(new Attribute("stuplimb"))
				|| matchedAttributes.contains(new Attribute("stlolimb")))
		{
			for(MsdrgDiagnosisCode dxCode : dxCodes)
			{
				if(dxCode.isSigTrauma())
				{
					dxCode.setInitialMarked(true);
					dxCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
				}
			}
			Set<Attribute> attrs = new HashSet<Attribute>();
			attrs.add(new Attribute("sthead"));
			attrs.add(new Attribute("stchest"));
			attrs.add(new Attribute("stabdom"));
			attrs.add(new Attribute("stkidney"));
			attrs.add(new Attribute("sturin"));
			attrs.add(new Attribute("stpel"));
			attrs.add(new Attribute("stuplimb"));
			attrs.add(new Attribute("stlolimb"));
			
			matchedAttributes.removeAll(attrs);
		}
	}
	
	/**
	 * Any of the six hip, ankle or knee attributes marks every bilateral procedure. The six are
	 * removed only when one of them matched.
	 */
	private void markBilateral(Set<Attribute> matchedAttributes, List<MsdrgProcedureCode> procedureCodes)
	{
		Set<Attribute> attrs = new HashSet<Attribute>();
		attrs.add(new Attribute("righthip"));
		attrs.add(new Attribute("lefthip"));
		attrs.add(new Attribute("rightankle"));
		attrs.add(new Attribute("leftankle"));
		attrs.add(new Attribute("rightknee"));
		attrs.add(new Attribute("leftknee"));
		
		if(matchedAttributes.contains(new Attribute("righthip"))
				|| matchedAttributes.contains(new Attribute("lefthip"))
				|| matchedAttributes.contains(new Attribute("leftankle"))
				|| matchedAttributes.contains(new Attribute("rightankle"))
				|| matchedAttributes.contains(new Attribute("leftknee"))
				|| matchedAttributes.contains(new Attribute("rightknee")))
		{
			for(MsdrgProcedureCode procCode : procedureCodes)
			{
				if(procCode.isBilateral())
				{
					procCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
					procCode.setInitialMarked(true);
				}
			}
			matchedAttributes.removeAll(attrs);
		}
	}
	
	/**
	 * Triggered only by the four stent attributes. After procedures flagged by isStents4 are
	 * marked, arterial codes are marked for the first stent list matched, with the NORDRUGSTENT
	 * list taking precedence over NORSTENT. Only codes not already marked that carry both
	 * attributes qualify. Arterial and both lists are removed along with the four stent
	 * attributes, but only on this path.
	 */
	private void markStents(Set<Attribute> matchedAttributes, List<MsdrgProcedureCode> procedureCodes)
	{
		Set<Attribute> attrs = new HashSet<Attribute>();
		attrs.add(new Attribute("stent1"));
		attrs.add(new Attribute("stent2"));
		attrs.add(new Attribute("stent3"));
		attrs.add(new Attribute("stent4"));
		attrs.add(new Attribute(MsdrgSourceLogicLists.NORDRUGSTENT.getValue()));
		attrs.add(new Attribute(MsdrgSourceLogicLists.NORSTENT.getValue()));
		attrs.add(new Attribute("arterial"));
		
		if(matchedAttributes.contains(new Attribute("stent1"))
				|| matchedAttributes.contains(new Attribute("stent2"))
				|| matchedAttributes.contains(new Attribute("stent3"))
				|| matchedAttributes.contains(new Attribute("stent4")))
		{
			for(MsdrgProcedureCode procCode : procedureCodes)
			{
				if(procCode.isStents4())
				{
					procCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
					procCode.setInitialMarked(true);
				}
			}
			if(matchedAttributes.contains(new Attribute("arterial")) 
				&& matchedAttributes.contains(new Attribute(MsdrgSourceLogicLists.NORDRUGSTENT.getValue())))
			{
				for(MsdrgProcedureCode code : procedureCodes)
				{
					if(!code.isInitialMarked()
						&& code.hasAttribute(new Attribute("arterial"))
						&& code.hasAttribute(new Attribute(MsdrgSourceLogicLists.NORDRUGSTENT.getValue())))
					{
						code.setInitialMarked(true);
						code.setDrgImpact(MsdrgGroupingImpact.INITIAL);
					}
				}
			}
			else if(matchedAttributes.contains(new Attribute("arterial"))
					&& matchedAttributes.contains(new Attribute(MsdrgSourceLogicLists.NORSTENT.getValue())))
			{
				for(MsdrgProcedureCode code : procedureCodes)
				{
					if(!code.isInitialMarked()
							&& code.hasAttribute(new Attribute("arterial"))
							&& code.hasAttribute(new Attribute(MsdrgSourceLogicLists.NORSTENT.getValue())))
					{
						code.setInitialMarked(true);
						code.setDrgImpact(MsdrgGroupingImpact.INITIAL);
					}
				}
			}
			matchedAttributes.removeAll(attrs);
		}
	}
	
	/**
	 * Any of the four vessel attributes marks every procedure flagged by isVessels4, even one
	 * already marked, and removes the four attributes.
	 */
	private void markVessels(Set<Attribute> matchedAttributes, List<MsdrgProcedureCode> procedureCodes)
	{
		if(matchedAttributes.contains(new Attribute("vessel1"))
				|| matchedAttributes.contains(new Attribute("vessel2"))
				|| matchedAttributes.contains(new Attribute("vessel3"))
				|| matchedAttributes.contains(new Attribute("vessel4")))
		{
			for(MsdrgProcedureCode procCode : procedureCodes)
			{
				if(procCode.isVessels4())
				{
					procCode.setInitialMarked(true);
					procCode.setDrgImpact(MsdrgGroupingImpact.INITIAL);
				}
			}
			Set<Attribute> attrs = new HashSet<Attribute>();
			attrs.add(new Attribute("vessel1"));
			attrs.add(new Attribute("vessel2"));
			attrs.add(new Attribute("vessel3"));
			attrs.add(new Attribute("vessel4"));
			
			matchedAttributes.removeAll(attrs);
		}
	}
}
