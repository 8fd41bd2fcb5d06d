package gov.syreto.msdrg.logic;

import gov.syreto.msdrg.model.MsdrgMatchedDrgFormula;
import gov.syreto.msdrg.transfer.MsdrgGrouperResult;

/**
 * Reports a matched DRG formula as a grouper result.
 */
public class MsdrgGrouperResultReport
{
	/**
	 * Builds a new result with the given MDC and the formula's DRG, base DRG and medical or
	 * surgical type. The return code carries over from the previous result, so an edit's return
	 * code set before the DRG was found stays.
	 */
	public MsdrgGrouperResult createGrouperResult(MsdrgGrouperResult previous, int mdc, MsdrgMatchedDrgFormula matchedFormula)
	{
		MsdrgGrouperResult result = new MsdrgGrouperResult();
		// With no previous result, the return code stays OK, a new result's default.
		if(previous != null)
		{
			result.setReturnCode(previous.getReturnCode());
		}
		result.setMdc(mdc);
		// matchedFormula is read without a null check.
		result.setDrg(matchedFormula.getDrg());
		result.setBaseDrg(matchedFormula.getBaseDrg());
		result.setMedicalOrSurgical(matchedFormula.getMedicalOrSurgical());
		return result;
	}
}
