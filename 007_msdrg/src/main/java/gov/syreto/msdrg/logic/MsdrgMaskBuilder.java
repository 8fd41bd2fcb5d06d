package gov.syreto.msdrg.logic;

import gov.syreto.msdrg.model.Attribute;
import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgMaskAttributes;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.enumeration.MsdrgAttributePrefix;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.enumeration.MsdrgSourceLogicLists;
import gov.syreto.msdrg.transfer.MsdrgClaim;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds mask during edit logic for claim.
 * Uses input secondary diagnoses, procedures, cluster
 * procedures, and input pdx, as well as if discharge status was dead and if diagnoses
 * was on incident list.
 * @see MsdrgMaskAttributes
 */
public class MsdrgMaskBuilder {

	private static final Logger logger = LoggerFactory
			.getLogger(MsdrgMaskBuilder.class);
	/**
	 * Discharge status values that add the XFRNBA flag to the mask.
	 */
	private static final Set<Integer> XFRNBA_INT_SET = new HashSet<Integer>(
			Arrays.asList(2, 5, 66, 82, 85, 94));
	private static final String XFRNBA = "XFRNBA";
	private static final String INCIDENT = "incident";
	private static final String INVALID_SEX = "invalid_sex";
	// ^V|W|X|Y|v|w|x|y
	private static final Pattern pattern = Pattern
			.compile("^V|W|X|Y|v|w|x|y");

	/**
	 * Builds MsdrgMaskAttributes to be matched during edits. Uses
	 * dx, procedure, cluster, pdx, and discharge status attributes, as well as
	 * determines invalid sex and whether diagnoses was on incident list.
	 * Will also add exclusion attributes for invalid pdx, pdx is ICD-10 ecode, invalid sex,
	 * and only incident diagnoses flags.
	 * @see MsdrgMaskAttributes#updateMask(MsdrgMaskAttributes, Set)
	 * 
	 * @param claim claim to build the mask for
	 * @return mask attributes to match during edits
	 */
	public MsdrgMaskAttributes buildMask(MsdrgClaim claim) {
		// The pdx ecode check uses lookingAt, which anchors every alternative of the pattern at
		// the start, so it matches any value whose first character is V, W, X or Y in either case;
		// a value beginning with w matches, one beginning with S does not.
		MsdrgMaskAttributes mask = new MsdrgMaskAttributes();

		logger.debug("Begin mask building");

		// initial attributes from diagnosis lists
		logger.debug("Get sdx attributes for mask");
		// Each secondary diagnosis adds its list, dx category and HAC attributes.
		for (MsdrgDiagnosisCode code : claim.getInputSecondaryDiagnosisCodes()) {
			MsdrgMaskAttributes.updateMask(mask,
					new HashSet<Attribute>(code.getAttributes()));

			MsdrgMaskAttributes.updateMask(mask,
					new HashSet<Attribute>(code.getDxCatAttributes()));

			MsdrgMaskAttributes.updateMask(mask,
					new HashSet<Attribute>(code.getHacAttributes()));
		}

		// grab attributes from procedures
		logger.debug("Get proc attributes for mask");
		for (MsdrgProcedureCode code : claim.getInputProcedureCodes()) {
			MsdrgMaskAttributes.updateMask(mask,
					new HashSet<Attribute>(code.getAttributes()));
		}

		// grab attributes from cluster procedures
		logger.debug("Get cluster attributes for mask");
		// Cluster procedures add their attributes like ordinary procedures, so lists carried only
		// by a cluster can still match.
		for (MsdrgProcedureCode code : claim.getInput().getClusterCodes()) {
			MsdrgMaskAttributes.updateMask(mask,
					new HashSet<Attribute>(code.getAttributes()));
		}
		
		// grab attributes from pdx
		logger.debug("Get pdx attributes for mask");
		// The principal diagnosis adds the same three kinds of attributes as a secondary one.
		MsdrgMaskAttributes.updateMask(mask,
				new HashSet<Attribute>(claim.getInputPrincipalDiagnosisCode()
						.getAttributes()));
		
		MsdrgMaskAttributes.updateMask(mask,
				new HashSet<Attribute>(claim.getInputPrincipalDiagnosisCode()
						.getHacAttributes()));

		MsdrgMaskAttributes.updateMask(mask,
				new HashSet<Attribute>(claim.getInputPrincipalDiagnosisCode()
						.getDxCatAttributes()));
		
		// check invalid pdx
		if(!claim.getInputPrincipalDiagnosisCode().isValidCode())
			mask.addToMask(new Attribute(MsdrgAttributePrefix.PT, "invalid_pdx"));

		// check pdx ecode
		if (pattern.matcher(claim.getInputPrincipalDiagnosisCode().getValue())
				.lookingAt())
			mask.addToMask(new Attribute(MsdrgAttributePrefix.PT, "pdx_ecode"));

		// grab attributes from dstat
		if (claim.hasDischargeStatus()) {
			// add alive flag if not dead
			if (!(claim.getInputDischargeStatus() == MsdrgDischargeStatus.DIED))
				mask.addToMask(new Attribute("ALIVE"));
			// add dstat attributes if they exist
			if (claim.getInputDischargeStatus().hasFormulaString()) {
				// The NONE status adds its formula string with the PT prefix; every other status
				// adds it unprefixed.
				if(claim.getInputDischargeStatus() == MsdrgDischargeStatus.NONE)
					mask.addToMask(new Attribute(MsdrgAttributePrefix.PT, claim.getInputDischargeStatus().getFormulaString()));
				else
					mask.addToMask(new Attribute(claim.getInputDischargeStatus().getFormulaString()));
			}
			// add if xfrnba flag
			if(XFRNBA_INT_SET.contains(claim.getInputDischargeStatus().intValue()))
				mask.addToMask(new Attribute(XFRNBA));
		}
		
		//add anydx attr, if pdx or any secondary dx
		if(claim.getInputPrincipalDiagnosisCode() != null
				|| !claim.getInputSecondaryDiagnosisCodes().isEmpty())
			mask.addToMask(new Attribute(MsdrgSourceLogicLists.ANYDX.getValue()));

		// add only incident if on incident list only
		boolean isOnIncidentList = false;
		// if pdx is on incident list
		if (claim.getInputPrincipalDiagnosisCode().hasAttribute(INCIDENT)) {
			isOnIncidentList = true;
			// check if all sdx are also on incident list
			for (MsdrgDiagnosisCode code : claim
					.getInputSecondaryDiagnosisCodes()) {
				// Invalid secondary diagnoses are ignored here, and a claim with no secondary
				// diagnoses gets the only-incident flag when the pdx alone is on the incident
				// list.
				if (code.isValidCode() && !code.hasAttribute(INCIDENT)) {
					// if any sdx not on incident list, set flag to false, break
					isOnIncidentList = false;
					break;
				}
			}
			//if pdx and all sdx on incident list
			if (isOnIncidentList)
				mask.addToMask(new Attribute(MsdrgAttributePrefix.ONLY, INCIDENT));
		}

		// add invalid sex flags
		// if sex is "U" and there is an individual PDX that is sex-conflict
		if (claim.getInputSex() == MsdrgSex.UNKNOWN
				&& claim.getInputPrincipalDiagnosisCode().isSexConflict())
			mask.addToMask(new Attribute(MsdrgAttributePrefix.PT, INVALID_SEX));

		logger.debug("Mask: {}", mask.maskToString());
		logger.debug("Mask building finished");

		return mask;
	}

}
