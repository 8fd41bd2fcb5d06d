/*
 * Runs one record through the guni engine's group step and returns the grouping values with
 * per-code flags and HAC values. The constructor creates the engine once and allocates holder
 * objects. go calls runVariableInterface, which initializes the record, loads the admit diagnosis,
 * the principal and secondary diagnoses and the procedures, groups, reads the initial values, and
 * unloads per-code flags into the response. go then copies the holder values into the response and
 * resets the holders for the next record. The holders are shared fields, so calls on one instance
 * must not overlap.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import gov.syreto.grouper.domain.guni;

import java.util.ArrayList;

public class GuniComponent {

	private guni guni;

	/**
	 * Holders read back after guni_VarGroup; go copies their values into the response.
	 */
	private DomainInteger grc;
	private DomainInteger fiMdc;
	private DomainInteger fiBaseDrg;
	private DomainInteger fiSeverity;
	private DomainInteger fiDrg;
	private DomainInteger fiMedSurg;

	/**
	 * Holders read back after guni_VarGetInitial, paired field by field with the ones above.
	 */
	private DomainInteger inGrc;
	private DomainInteger inMdc;
	private DomainInteger inBaseDrg;
	private DomainInteger inSeverity;
	private DomainInteger inDrg;
	private DomainInteger inMedSurg;

	private DomainString optionFlagsUsed;

	public GuniComponent(final String[] guniDomainResources) {
		super();
		this.grc = new DomainInteger();
		this.fiMdc = new DomainInteger();
		this.fiBaseDrg = new DomainInteger();
		this.fiSeverity = new DomainInteger();
		this.fiDrg = new DomainInteger();
		this.fiMedSurg = new DomainInteger();

		this.inGrc = new DomainInteger();
		this.inMdc = new DomainInteger();
		this.inBaseDrg = new DomainInteger();
		this.inSeverity = new DomainInteger();
		this.inDrg = new DomainInteger();
		this.inMedSurg = new DomainInteger();

		this.optionFlagsUsed = new DomainString();

		this.setGuni(guniDomainResources);
	}

	public GuniComponentResponseData go(final GuniRecord guniRecord) throws DomainException, Exception {

		final GuniComponentResponseData responseData = new GuniComponentResponseData();

		this.runVariableInterface(responseData, guniRecord);

		responseData.grc = this.grc.getValue();
		responseData.fiMdc = this.fiMdc.getValue();
		responseData.fiBaseDrg = this.fiBaseDrg.getValue();
		responseData.fiSeverity = this.fiSeverity.getValue();
		responseData.fiDrg = this.fiDrg.getValue();
		responseData.fiMedSurg = this.fiMedSurg.getValue();

		responseData.inGrc = this.inGrc.getValue();
		responseData.inMdc = this.inMdc.getValue();
		responseData.inBaseDrg = this.inBaseDrg.getValue();
		responseData.inSeverity = this.inSeverity.getValue();
		responseData.inDrg = this.inDrg.getValue();
		responseData.inMedSurg = this.inMedSurg.getValue();

		responseData.guniRecord = guniRecord;

		// The response keeps plain values, so the holders can be reset here and reused by the next
		// go call.
		this.grc.reset();
		this.fiMdc.reset();
		this.fiBaseDrg.reset();
		this.fiSeverity.reset();
		this.fiDrg.reset();
		this.fiMedSurg.reset();

		this.inGrc.reset();
		this.inMdc.reset();
		this.inBaseDrg.reset();
		this.inSeverity.reset();
		this.inDrg.reset();
		this.inMedSurg.reset();

		this.optionFlagsUsed.reset();

		return responseData;
	}

	private void runVariableInterface(final GuniComponentResponseData responseData, final GuniRecord guniRecord) {
		// Init Record
		guni.guni_VarInitRecord(guniRecord.getCaseId(), guniRecord.getAgeInYears(), guniRecord.getSex(),
				guniRecord.getDischargeStatus(), guniRecord.getAgeDaysAdmit(), guniRecord.getAgeDaysDischarge(),
				guniRecord.getBirthWeightOption(), guniRecord.getBirthWeight(),
				guniRecord.getIcdVersion(), guniRecord.getIcdVersion());

		// Load Dx Codes
		this.loadDxCodes(guniRecord);

		// Load Sg Codes
		this.loadSgCodes(guniRecord);

		// Group
		final DomainString grouperFlags = new DomainString();
		// Grouping runs only after all codes are loaded; the initial values are read afterwards,
		// and per-code flags are unloaded last.
		guni.guni_VarGroup(guniRecord.getGrouperFamily(), guniRecord.getGrouperVersion(), guniRecord.getOptionsFlags(),
				this.grc, this.fiMdc, this.fiBaseDrg, this.fiSeverity, this.fiDrg, this.fiMedSurg, grouperFlags,
				this.optionFlagsUsed);

		guni.guni_VarGetInitial(this.inGrc, this.inMdc, this.inBaseDrg, this.inSeverity, this.inDrg, this.inMedSurg);

		responseData.grouperFlags = grouperFlags.getValue();

		// Unload Dx results
		this.unloadDxCodes(responseData, guniRecord.getPdxAndSdxCodes());

		// Unload Sg results
		this.unloadSgCodes(responseData, guniRecord.getProcedures());
	}

	private void unloadSgCodes(final GuniComponentResponseData responseData, final ArrayList<String> procedures) {
		final DomainString flag = new DomainString();
		for (int i = 0; i < procedures.size(); i++) {
			// Procedure occurrences are 0-based, matching the indexes loadSgCodes used, so
			// occurrence i is list entry i.
			guni.guni_VarUnloadSgResults(i, flag);

			final int hacFlagStartIndex = 6;
			final int hacFlagEndIndex = 11;
			// HAC values are characters 6-10 of the flag.
			final String hacValues = this.getHacValues(flag, hacFlagStartIndex, hacFlagEndIndex);
			responseData.addSgCodeAndFlags(procedures.get(i), flag.getValue(), hacValues);
		}
	}

	private void unloadDxCodes(final GuniComponentResponseData responseData,
			final ArrayList<String> diagnoses) {
		final DomainString flag = new DomainString();
		final DomainInteger hacCount = new DomainInteger();
		int zeroBaseArrayOffset;

		for (int i = 1; i <= diagnoses.size(); i++) {
			zeroBaseArrayOffset = i - 1;
			// Diagnosis occurrences run from 1 to size because loadDxCodes put the admit diagnosis
			// at 0; with three codes this unloads occurrences 1, 2 and 3 for list entries 0, 1 and
			// 2.
			guni.guni_VarUnloadDxResults(i, flag, hacCount);
			// HAC values are characters 5-19 of the flag.
			final int hacFlagStartIndex = 5;
			final int hacFlagEndIndex = 20;
			final String hacValues = this.getHacValues(flag, hacFlagStartIndex, hacFlagEndIndex);

			// The number of HACs is 1 if the first HAC is "1" or "3".
			if (hacValues != null && (hacValues.startsWith("1") || hacValues.startsWith("3"))) {
				// The engine's hacCount is overwritten here: "30000..." gives 1, "00000..." gives
				// 0, and a null hacValues from a short flag gives 0.
				hacCount.setValue(1);
			} else {
				hacCount.setValue(0);
			}

			responseData.addDxCodeAndFlags(diagnoses.get(zeroBaseArrayOffset), flag.getValue(), hacValues,
					hacCount.getValue());
		}
	}

	/**
	 * Returns the characters from the start index up to, but not including, the end index, or null
	 * when the flag is too short: with start 5 and end 20, a 12-character flag yields null instead
	 * of throwing.
	 */
	private String getHacValues(final DomainString flag, final int hacFlagStartIndex, final int hacFlagEndIndex) {
		String hacValues = null;

		try {
			hacValues = flag.getValue().substring(hacFlagStartIndex, hacFlagEndIndex);
		} catch (final IndexOutOfBoundsException e) {
			// flag too short, no HAC values
		}

		return hacValues;
	}

	private void loadDxCodes(final GuniRecord guniRecord) {
		final int admitDxCodeNumber = 0;
		guni.guni_VarLoadDxCode(admitDxCodeNumber, guniRecord.getAdmitDiagnosis(), "");

		String code;
		String poa;
		// The admit diagnosis is occurrence 0, so PDX and SDX codes start at 1.
		for (int i = 0; i < guniRecord.getPdxAndSdxCodes().size(); i++) {
			code = guniRecord.getPdxAndSdxCodes().get(i);
			// A POA list shorter than the code list is padded with a single space; with three
			// codes and two flags, the third code gets " ".
			poa = i < guniRecord.getPoaFlags().size() ? guniRecord.getPoaFlags().get(i) : " ";
			guni.guni_VarLoadDxCode(i + 1, code, poa);
		}
	}

	private void loadSgCodes(final GuniRecord guniRecord) {
		int daa;
		for (int i = 0; i < guniRecord.getProcedures().size(); i++) {
			// -9 is used when no DAA value exists at this index or the value is an empty string;
			// otherwise the trimmed text is parsed, and a non-numeric value throws
			// NumberFormatException out of go.
			daa = -9;
			if (i < guniRecord.getDaaFlags().size()) {
				if (guniRecord.getDaaFlags().get(i).isEmpty()) {
					daa = -9;
				} else {
					daa = Integer.parseInt(guniRecord.getDaaFlags().get(i).trim());
				}
			}
			guni.guni_VarLoadSgCode(i, guniRecord.getProcedures().get(i), daa);
		}
	}

	private void setGuni(final String[] domainResources) throws DomainException {
		// initialize guni
		final DomainEnvironment domainEnvironment = new DomainEnvironment(null);
		// Built once per component; any DomainException here propagates out of the constructor.
		this.guni = new guni(domainEnvironment, domainResources);
	}

}
