/*
 * Holds one mutable input record for the grouping step. It carries case identity, grouper and ICD
 * settings, age, sex, discharge status and birth-weight values, along with lists of diagnosis
 * codes, procedure codes, POA flags and other flags. The list fields keep the exact references
 * passed in, so changes a caller makes to a list show up here. The *AsString helpers join those
 * lists in order without separators. numOfSg has no setter and changes only through the full
 * constructor or setProcedures.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * GuniRecord is the bridge between the GUI user and Gunicoll. The idea is to construct
 * the gunicoll record from inputed user data
 */
public class GuniRecord {

    private int recordNumber;

    private String caseId;

    /**
     * The grouper family.
     */
    private int grouperFamily;

    /**
     * The grouper version.
     */
    private int grouperVersion;

    /**
     * The ICD grouping method
     */
    private int icdVersion;

    /**
     * Primary diagnosis on admission
     */
    private String admitDiagnosis;

    /**
     * age in years
     */
    private int ageInYears;

    /**
     * sex
     */
    private int sex;

    /**
     * discharge status
     */
    private int dischargeStatus;

    /**
     * age in days at admission;
     */
    private int ageDaysAdmit;

    /**
     * age in days at discharge;
     */
    private int ageDaysDischarge;

    /**
     * identifies birth weight option used to generate milliseconds
     */
    private int birthWeightOption;

    /**
     * specifies if the birth weight is in grams or lbs/ozs
     */
    private int birthWeight;

    /**
     * Joined in order by getPoaFlagsAsString, which skips null entries; the list itself must be
     * non-null when that method is called.
     */
    private ArrayList<String> poaFlags;

    /**
     * principal and secondary diagnosis codes
     */
    private ArrayList<String> pdxAndSdxCodes;

    /**
     * procedure codes
     */
    private ArrayList<String> procedures;

    /**
     * DaaFlags
     */
    private ArrayList<String> daaFlags;

    /**
     * dxDescriptions
     */
    private ArrayList<String> dxDescriptions;

    /**
     * sgDescriptions
     */
    private ArrayList<String> sgDescriptions;

    /**
     * number of principal and secondary diagnosis codes
     */
    private int numOfPdxAndSdx;

    /**
     * number of sg codes
     */
    private int numOfSg;

    /**
     * The widths are never set by the constructor; they stay 0 until their setters are called.
     */
    private int widthOfDx;

    private int widthOfSg;

    /**
     * Kept as a single string and never split or checked here.
     */
    private String optionsFlags;

    /**
     * Leaves every list null and every number 0, so each *AsString helper needs its list set
     * before it is called.
     */
    public GuniRecord() {

    }

    /**
     * Stores the diagnoses list as pdxAndSdxCodes and takes numOfSg as given, without recounting
     * procedures. It does not set daaFlags, dxDescriptions, sgDescriptions or the two widths; the
     * lists stay null and the widths stay 0.
     */
    public GuniRecord(int recordNumber, String caseId, int grouperFamily, int grouperVersion, int icdVersion, String admitDiagnosis, int ageInYears, int sex, int dischargeStatus, int ageDaysAdmit, int ageDaysDischarge, int birthWeightOption, int birthWeight, ArrayList<String> poaFlags, ArrayList<String> diagnoses, ArrayList<String> procedures, String optionsFlags, int numOfPdxAndSdx, int numOfSg) {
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
        this.pdxAndSdxCodes = diagnoses;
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

    public ArrayList<String> getPoaFlags() {
        return poaFlags;
    }

    /**
     * Null entries are left out, so ["Y", null, "N"] gives "YN"; blank strings are still appended.
     */
    public String getPoaFlagsAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String poaFlag : poaFlags) {
            if (poaFlag != null) stringBuilder.append(poaFlag);
        }

        return stringBuilder.toString();
    }

    public void setPoaFlags(ArrayList<String> poaFlags) {
        this.poaFlags = poaFlags;
    }

    public int getNumOfPdxAndSdx() {
        return numOfPdxAndSdx;
    }

    public void setNumOfPdxAndSdx(int numOfPdxAndSdx) {
        this.numOfPdxAndSdx = numOfPdxAndSdx;
    }

    /**
     * Gives the count supplied to the constructor, plus any non-blank procedures that
     * setProcedures later added.
     */
    public int getNumOfSg() {
        return numOfSg;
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

    public void setPdxAndSdxCodes(ArrayList<String> pdxAndSdxCodes) {
        this.pdxAndSdxCodes = pdxAndSdxCodes;
    }

    public ArrayList<String> getProcedures() {
        return procedures;
    }

    /**
     * Replaces the list but adds to numOfSg instead of resetting it. For example, with numOfSg at
     * 0, ["0DT", "  ", "3E0"] adds 2, and a second call with the same list makes it 4. Each
     * element must be non-null, because trim() is called before the emptiness check.
     */
    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;

        for (String code : this.procedures) {
            if (!Strings.isNullOrEmpty(code.trim())) {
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

    /**
     * Starts at index 1, so the first element is left out: ["A","B","C"] gives "BC". An empty list
     * or a one-element list gives "".
     */
    public String diagnosisCodesAsString() {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 1; i < pdxAndSdxCodes.size(); i++) {
            stringBuilder.append(pdxAndSdxCodes.get(i));
        }

        return stringBuilder.toString();
    }

    /**
     * Joins every procedure, blanks included, with no separator; StringBuilder writes a null
     * element as "null".
     */
    public String procedureCodesAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String code : procedures) {
            stringBuilder.append(code);
        }

        return stringBuilder.toString();
    }

    public ArrayList<String> getDaaFlags() {
        return daaFlags;
    }

    /**
     * Requires daaFlags to have been set, since neither the constructor nor the no-argument
     * constructor fills it; null elements are appended as "null".
     */
    public String getDaaFlagsAsString() {
        StringBuilder stringBuilder = new StringBuilder();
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
