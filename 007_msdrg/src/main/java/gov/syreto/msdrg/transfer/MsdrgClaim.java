/*
 * Joins a claim's input to the output that grouping fills. The convenience getters only pass
 * through to the input, and the initial grouper result accessors pass through to the output.
 */
package gov.syreto.msdrg.transfer;

import gov.syreto.msdrg.model.MsdrgDiagnosisCode;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;

import java.util.List;

/**
 * A claim being grouped: its input and the output the grouping fills. The getInput... and
 * ...OutputInitialGrouperResult accessors pass through to them.
 */
public class MsdrgClaim {
	private final MsdrgInput input;
	/**
	 * A new output is made for each claim and has no setter, so grouping changes only its
	 * contents.
	 */
	private final MsdrgOutput output = new MsdrgOutput();

	public MsdrgClaim(MsdrgInput input) {
		this.input = input;
	}

	public MsdrgInput getInput() {
		return input;
	}
	public MsdrgOutput getOutput() {
		return output;
	}
	public MsdrgDiagnosisCode getInputPrincipalDiagnosisCode() {
		return input.getPrincipalDiagnosisCode();
	}
	public List<MsdrgDiagnosisCode> getInputSecondaryDiagnosisCodes() {
		return input.getSecondaryDiagnosisCodes();
	}
	public List<MsdrgProcedureCode> getInputProcedureCodes() {
		return input.getProcedureCodes();
	}
	public MsdrgDischargeStatus getInputDischargeStatus() {
		return input.getDischargeStatus();
	}
	/**
	 * True only when a status object is present; it says nothing about whether that status is
	 * NONE.
	 */
	public boolean hasDischargeStatus() {
		return input.getDischargeStatus() != null;
	}
	public MsdrgSex getInputSex() {
		return input.getSex();
	}
	public MsdrgGrouperResult getOutputInitialGrouperResult() {
		return output.getInitialGrouperResult();
	}
	/**
	 * Replaces the output's initial result; MsdrgGrouperResultReport builds a new result rather
	 * than editing the old one.
	 */
	public void setOutputInitialGrouperResult(MsdrgGrouperResult result) {
		output.setInitialGrouperResult(result);
	}
}
