/*
 * Mutable record of one claim's inputs, held as integer and string fields, lists of diagnosis
 * codes, procedures, poa flags and daa flags, plus counts and widths. The constructor fills the
 * core fields; widths, daa flags and the description lists stay unset until their setters are
 * called. The AsString methods flatten lists into single strings by plain concatenation with no
 * separators. setProcedures also maintains numOfSg by counting the non-blank procedures.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * <p>Representation of a Guni record.</p>
 *
 */
public class GuniRecord {

    private int recordNumber;
    private String caseId;
    private int grouperFamily;
    private int grouperVersion;
    private int icdVersion;
    private String admitDiagnosis;
    private int ageInYears;
    private int sex;
    private int dischargeStatus;
    private int ageDaysAdmit;
    private int ageDaysDischarge;
    private int birthWeightOption;
    private int birthWeight;
    /**
     * Character entries may be null; getPoaFlagsAsString skips them.
     */
    private ArrayList<Character> poaFlags;
    private ArrayList<String> pdxAndSdxCodes;
    private ArrayList<String> procedures;
    private ArrayList<String> daaFlags;
    private ArrayList<String> dxDescriptions;
    private ArrayList<String> sgDescriptions;
    /**
     * Set only by the constructor or its setter; nothing here derives it from pdxAndSdxCodes.
     */
    private int numOfPdxAndSdx;
    /**
     * Starts from the constructor argument and is then raised by setProcedures for each non-blank
     * procedure.
     */
    private int numOfSg;
    /**
     * Never set by the constructor, so these widths stay 0 unless setWidthOfDx and setWidthOfSg
     * are called.
     */
    private int widthOfDx;
    private int widthOfSg;
    private String optionsFlags;

	public GuniRecord() {
	}

    /**
     * Assigns each given value as is, storing the lists without copying them and without checking
     * counts against list sizes. widthOfDx, widthOfSg, daaFlags, dxDescriptions and sgDescriptions
     * keep their defaults of 0 or null.
     */
    public GuniRecord(int recordNumber, String caseId, int grouperFamily, int grouperVersion, int icdVersion,
                      String admitDiagnosis, int ageInYears, int sex, int dischargeStatus, int ageDaysAdmit,
                      int ageDaysDischarge, int birthWeightOption, int birthWeight, ArrayList<Character> poaFlags,
                      ArrayList<String> pdxAndSdxCodes, ArrayList<String> procedures, String optionsFlags,
                      int numOfPdxAndSdx, int numOfSg) {
        this.recordNumber = recordNumber;
        this.caseId = caseId;
        this.grouperFamily = grouperFamily;
        this.grouperVersion = grouperVersion;
        this.icdVersion = icdVersion;
        this.admitDiagnosis = admitDiagnosis;
        this.ageInYears = ageInYears;
        this.sex = sex;
        this.dischargeStatus = dischargeStatus;
        this.ageDaysAdmit = ageDaysAdmit;
        this.ageDaysDischarge = ageDaysDischarge;
        this.birthWeightOption = birthWeightOption;
        this.birthWeight = birthWeight;
        this.poaFlags = poaFlags;
        this.admitDiagnosis = admitDiagnosis;
        this.pdxAndSdxCodes = pdxAndSdxCodes;
        this.procedures = procedures;
        this.optionsFlags = optionsFlags;
        this.numOfPdxAndSdx = numOfPdxAndSdx;
        this.numOfSg = numOfSg;

    }

    public int getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getGrouperFamily() {
        return grouperFamily;
    }

    public void setGrouperFamily(int grouperFamily) {
        this.grouperFamily = grouperFamily;
    }

    public int getGrouperVersion() {
        return grouperVersion;
    }

    public void setGrouperVersion(int grouperVersion) {
        this.grouperVersion = grouperVersion;
    }

    public int getIcdVersion() {
        return icdVersion;
    }

    public void setIcdVersion(int icdVersion) {
        this.icdVersion = icdVersion;
    }

    public String getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    public void setAdmitDiagnosis(String admitDiagnosis) {
        this.admitDiagnosis = admitDiagnosis;
    }

    public int getAgeInYears() {
        return ageInYears;
    }

    public void setAgeInYears(int ageInYears) {
        this.ageInYears = ageInYears;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDischargeStatus() {
        return dischargeStatus;
    }

    public void setDischargeStatus(int dischargeStatus) {
        this.dischargeStatus = dischargeStatus;
    }

    public int getAgeDaysAdmit() {
        return ageDaysAdmit;
    }

    public void setAgeDaysAdmit(int ageDaysAdmit) {
        this.ageDaysAdmit = ageDaysAdmit;
    }

    public int getAgeDaysDischarge() {
        return ageDaysDischarge;
    }

    public void setAgeDaysDischarge(int ageDaysDischarge) {
        this.ageDaysDischarge = ageDaysDischarge;
    }

    public int getBirthWeightOption() {
        return birthWeightOption;
    }

    public void setBirthWeightOption(int birthWeightOption) {
        this.birthWeightOption = birthWeightOption;
    }

    public int getBirthWeight() {
        return birthWeight;
    }

    public void setBirthWeight(int birthWeight) {
        this.birthWeight = birthWeight;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this record.
     */
    public ArrayList<Character> getPoaFlags() {
        return poaFlags;
    }

    public String getPoaFlagsAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Requires poaFlags to be set. Null entries are dropped, so 'Y', null, 'N' gives "YN" and
        // the result can be shorter than the list.
        for (Character poaFlag : poaFlags) {
            if (poaFlag != null) {
                stringBuilder.append(poaFlag);
            }
        }

        return stringBuilder.toString();
    }

    public void setPoaFlags(ArrayList<Character> poaFlags) {
        this.poaFlags = poaFlags;
    }

    public int getNumOfPdxAndSdx() {
        return numOfPdxAndSdx;
    }

    public void setNumOfPdxAndSdx(int numOfPdxAndSdx) {
        this.numOfPdxAndSdx = numOfPdxAndSdx;
    }

    public int getNumOfSg() {
        return numOfSg;
    }

    public void setNumOfSg(int numOfSg) {
        this.numOfSg = numOfSg;
    }

    public int getWidthOfDx() {
        return widthOfDx;
    }

    public void setWidthOfDx(int widthOfDx) {
        this.widthOfDx = widthOfDx;
    }

    public int getWidthOfSg() {
        return widthOfSg;
    }

    public void setWidthOfSg(int widthOfSg) {
        this.widthOfSg = widthOfSg;
    }

    public ArrayList<String> getPdxAndSdxCodes() {
        return pdxAndSdxCodes;
    }

    /**
     * Stored as given; unlike setProcedures with numOfSg, this does not update numOfPdxAndSdx.
     */
    public void setPdxAndSdxCodes(ArrayList<String> pdxAndSdxCodes) {
        this.pdxAndSdxCodes = pdxAndSdxCodes;
    }

    public ArrayList<String> getProcedures() {
        return procedures;
    }

    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;

        // Adds to the current numOfSg instead of recounting from zero. With numOfSg 2 and
        // procedures "A", " ", "B", the blank second entry is skipped and numOfSg becomes 4. Every
        // entry must be non-null, because trim is called on it.
        for(String code: this.procedures) {
        	if(!Strings.isNullOrEmpty(code.trim())) {
        		numOfSg++;
        	}
        }
    }

    public String getOptionsFlags() {
        return optionsFlags;
    }

    public void setOptionsFlags(String optionsFlags) {
        this.optionsFlags = optionsFlags;
    }

    public String diagnosisCodesAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at index 1, so the first entry is left out: "X", "Y", "Z" gives "YZ", and a list
        // of size 0 or 1 gives an empty string.
        for (int i = 1; i < pdxAndSdxCodes.size(); i++) {
            stringBuilder.append(pdxAndSdxCodes.get(i));
        }
        return stringBuilder.toString();
    }

    public String procedureCodesAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Entries are joined with no separator, so "A1", "B2" gives "A1B2". A null entry appears
        // as the text null, as StringBuilder.append does.
        for (String code : procedures) {
            stringBuilder.append(code);
        }
        return stringBuilder.toString();
    }

    public ArrayList<String> getDaaFlags() {
        return daaFlags;
    }

    public String getDaaFlagsAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        // daaFlags is not set by the constructor, so setDaaFlags must be called before this; each
        // string is appended as is.
        for (String daaFlag : daaFlags) {
            stringBuilder.append(daaFlag);
        }

        return stringBuilder.toString();
    }

    public void setDaaFlags(ArrayList<String> daaFlags) {
        this.daaFlags = daaFlags;
    }

    public ArrayList<String> getDxDescriptions() {
        return dxDescriptions;
    }

    /**
     * Like the other list setters, this stores the caller's list without copying it.
     */
    public void setDxDescriptions(ArrayList<String> dxDescriptions) {
        this.dxDescriptions = dxDescriptions;
    }

    public ArrayList<String> getSgDescriptions() {
        return sgDescriptions;
    }

    public void setSgDescriptions(ArrayList<String> sgDescriptions) {
        this.sgDescriptions = sgDescriptions;
    }
}
