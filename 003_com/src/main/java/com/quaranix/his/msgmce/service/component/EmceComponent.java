/*
 * Runs one encounter record through the emce engine's edit step and collects per-code results into
 * a response. The constructor builds the engine once from the given resources. Each go call resets
 * the shared counters and holders, then runVariableIntferface does the work in order: it
 * initializes the record, loads the admit diagnosis, the other diagnoses and the procedures, runs
 * the edit, then unloads per-code results and the edit flag from the engine's image. Every call
 * works through the same instance fields, so calls on one instance must run one after another.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.msgmce.model.MceRecord;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import gov.garvalio.editor.domain.emce;

/**
 * Takes in the input object representing encounter and code properlies and returns the edits
 */
public class EmceComponent {
	/**
	 * Diagnoses start at occurrence 1 because occurrence 0 holds the admit diagnosis; procedures
	 * have no such slot and start at 0.
	 */
	private final int DX_OCCURENCE_START_VALUE = 1;
	private final int SG_OCCURENCE_START_VALUE = 0;

	private emce mce;

	// input variables
	private int dxOccurrence;
	private int sgOccurrence;

	// output variables
	private DomainInteger editFlag;
	private DomainInteger[] mcdEditCount;
	private DomainString dxFlags;
	private DomainString sgFlags;

	/**
	 * constructor
	 */
	public EmceComponent(final String[] domainResources) {
		super();

		// MCE variables
		this.mce = null;

		this.editFlag = new DomainInteger();
		// Sixty slots handed to emce_VarEdit; the array starts out holding nulls, so
		// prepDomainArray must fill it before resetValues loops over it.
		this.mcdEditCount = new DomainInteger[60];
		this.dxFlags = new DomainString();
		this.sgFlags = new DomainString();
		this.dxOccurrence = this.DX_OCCURENCE_START_VALUE;
		this.sgOccurrence = this.SG_OCCURENCE_START_VALUE;

		this.prepDomainArray(this.mcdEditCount);

		this.setEmce(domainResources);
	}

	private void setEmce(final String[] domainResources) {
		// initialize emce
		final DomainEnvironment domainEnvironment = new DomainEnvironment(null);
		this.mce = new emce(domainEnvironment, domainResources);
	}

	public MceComponentResponseData go(final MceRecord mceRecord) {
		// The occurrence counters double as the count of loaded codes, so stale values from an
		// earlier record would shift the load slots and unload too many results.
		this.resetValues();

		final MceComponentResponseData mceComponentResponseData = new MceComponentResponseData();
		this.runVariableIntferface(mceRecord, mceComponentResponseData);

		return mceComponentResponseData;
	}

	private void resetValues() {
		this.dxOccurrence = this.DX_OCCURENCE_START_VALUE;
		this.sgOccurrence = this.SG_OCCURENCE_START_VALUE;
		this.dxFlags.reset();
		this.sgFlags.reset();

		for (final DomainInteger aMcdEditCount : this.mcdEditCount) {
			aMcdEditCount.reset();
		}

		this.editFlag.reset();
	}

	/**
	 * Public, but only go resets the counters first; called directly after an earlier record,
	 * dxOccurrence would continue from where that record ended.
	 */
	public void runVariableIntferface(final MceRecord mceRecord,
			final MceComponentResponseData responseData) {
		final Integer flag_used = new Integer(0);

		this.mce.emce_VarInitRecord(mceRecord.getCaseId(), mceRecord.getAgeInYears(), mceRecord.getSex(),
				mceRecord.getDischargeStatus(), mceRecord.getLengthOfStay(), mceRecord.getIcdVersionIndicator(),
				flag_used.intValue());

		// Load admit diagnosis
		final int admitDxCodeNumber = 0;
		final String poaFlag = null;
		this.mce.emce_VarLoadDxCode(admitDxCodeNumber, mceRecord.getAdmitDiagnosis(), poaFlag);

		// Load PDX and SDX codes
		for (final String code : mceRecord.getDiagnoses()) {
			// Post-increment loads codes at 1, 2, 3 and so on; with three diagnoses dxOccurrence
			// ends at 4, which the unload loop uses as its exclusive bound.
			this.mce.emce_VarLoadDxCode(this.dxOccurrence++, code, poaFlag);
		}

		// Load Procedure codes
		for (final String code : mceRecord.getProcedures()) {
			this.mce.emce_VarLoadSgCode(this.sgOccurrence++, code);
		}

		// Run the edit
		this.mce.emce_VarEdit(mceRecord.getDischargeDate(),
				mceRecord.getPrimaryDiagnosisSuppresionFlags(),
				mceRecord.getSecondaryDiagnosisSupressionFlags(),
				mceRecord.getProcedureSupressionFlags(),
				this.editFlag, this.mcdEditCount);

		// Unload Admit Dx results
		this.mce.emce_VarUnloadDxResults(0, this.dxFlags);
		// dxFlags is reused for every unload, so each value is copied into the response before the
		// next unload overwrites it.
		responseData.setAdmitDx(mceRecord.getAdmitDiagnosis(), this.dxFlags.getValue());

		// Unload Dx results
		int zeroBaseArrayOffset;
		for (int i = 1; i < this.dxOccurrence; i++) {
			// Occurrence i maps back to list index i - 1; for example, occurrence 1 is the first
			// entry of getDiagnoses.
			zeroBaseArrayOffset = i - 1;
			this.mce.emce_VarUnloadDxResults(i, this.dxFlags);
			responseData.addDxCodeAndEdits(mceRecord.getDiagnoses().get(zeroBaseArrayOffset), this.dxFlags.getValue());
		}

		// Unload Sg results
		for (int i = 0; i < this.sgOccurrence; i++) {
			this.mce.emce_VarUnloadSgResults(i, this.sgFlags);
			responseData.addSgCodeAndEdits(mceRecord.getProcedures().get(i), this.sgFlags.getValue());
		}

		// Edit flag comes from the image
		responseData.setEditFlag(this.getEditFlag());
	}

	private String getEditFlag(){
		final DomainString input = new DomainString();
		final DomainString output = new DomainString();

		this.mce.emce_VarUnloadImage(input, output);
		// The image output is comma-separated and the edit flag is its second field: for "a,b,c"
		// this returns "b", while output with no comma throws ArrayIndexOutOfBoundsException.
		final String[] outputValues = output.getValue().split(",");
		final int editFlagIndex = 1;
		return outputValues[editFlagIndex];
	}

	private void prepDomainArray(final DomainInteger[] dArray) {
		for (int i = 0; i < dArray.length; i++) {
			dArray[i] = new DomainInteger(0);
		}
	}
}
