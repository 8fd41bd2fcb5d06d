/*
 * Holds the results produced for one claim record, covering grouping codes, return and edit codes,
 * per-code flags, HAC counts and a cost weight, and writes them back out as one fixed-width text
 * record. toFixedLengthString lays out header fields, then the principal diagnosis, then up to 24
 * secondary diagnoses and up to 25 procedures with zero or space filler for unused slots, then
 * base DRGs, CC/MCC values, HAC results and the formatted cost weight. buildDiagnosesHacFlags
 * splits each diagnosis's packed HAC string into separate category and usage streams that the
 * record writes as separate blocks.
 */
package com.quaranix.his.msgmce.model.msgmce;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MsgMceOutput {
    /**
     * One formatter shared by every instance; the pattern gives at least two integer digits and
     * exactly four decimals, so 1.5 becomes 01.5000.
     */
    private static DecimalFormat costWeightFormatter = new DecimalFormat("00.0000");

    private String versionUsed;
    private String initialDiagnosisRelatedGroup;
    private String initialMedicalSurgicalIndicator;
    private String finalMajorDiagnosticCategory;
    private String finalMajorDiagnosticCategoryDescription;
    private String finalDiagnosisRelatedGroup;
    private String finalMedicalSurgicalIndicator;

    private String drgReturnCode;
    private String editReturnCode;
    /**
     * Counts are kept as text and written zero-padded to two characters, so 7 becomes 07.
     */
    private String diagnosisCodeCount;
    private String procedureCodeCount;

    /**
     * Not written by toFixedLengthString; only toString shows it.
     */
    private DiagnosisCode admitDiagnosisCode;
    private DiagnosisCode principalDiagnosisCode;
    private List<DiagnosisCode> secondaryDiagnoses;

    /**
     * toFixedLengthString accepts at most 25 entries here.
     */
    private List<ProcedureCode> procedureCodes;

    private String initialBaseDrg;
    private String finalBaseDrg;

    private String finalDrgCcMcc;
    private String initialDrgCcMcc;

    private String numOfUniqueHacsMet;
    private String hacStatus;

    /**
     * Must parse as a double when the record is written, or Double.valueOf throws
     * NumberFormatException.
     */
    private String costWeight;

    /**
     * Starts both lists empty so the record loops work with zero entries; principalDiagnosisCode
     * stays null and must be set before toFixedLengthString, which dereferences it.
     */
    public MsgMceOutput() {
        secondaryDiagnoses = new ArrayList<DiagnosisCode>();
        procedureCodes = new ArrayList<ProcedureCode>();
    }

    public String getCostWeight() {
        return costWeight;
    }

    public void setCostWeight(String costWeight) {
        this.costWeight = costWeight;
    }

    public String getDiagnosisCodeCount() {
        return diagnosisCodeCount;
    }

    public void setDiagnosisCodeCount(String diagnosisCodeCount) {
        this.diagnosisCodeCount = diagnosisCodeCount;
    }

    public String getDrgReturnCode() {
        return drgReturnCode;
    }

    public void setDrgReturnCode(String drgReturnCode) {
        this.drgReturnCode = drgReturnCode;
    }

    public String getEditReturnCode() {
        return editReturnCode;
    }

    public void setEditReturnCode(String editReturnCode) {
        this.editReturnCode = editReturnCode;
    }

    public String getFinalDiagnosisRelatedGroup() {
        return finalDiagnosisRelatedGroup;
    }

    public void setFinalDiagnosisRelatedGroup(String finalDiagnosisRelatedGroup) {
        this.finalDiagnosisRelatedGroup = finalDiagnosisRelatedGroup;
    }

    public String getFinalBaseDrg() {
        return finalBaseDrg;
    }

    public void setFinalBaseDrg(String finalBaseDrg) {
        this.finalBaseDrg = finalBaseDrg;
    }

    public String getFinalDrgCcMcc() {
        return finalDrgCcMcc;
    }

    public void setFinalDrgCcMcc(String finalDrgCcMcc) {
        this.finalDrgCcMcc = finalDrgCcMcc;
    }

    public String getFinalMajorDiagnosticCategory() {
        return finalMajorDiagnosticCategory;
    }

    public void setFinalMajorDiagnosticCategory(String finalMajorDiagnosticCategory) {
        this.finalMajorDiagnosticCategory = finalMajorDiagnosticCategory;
    }

    public String getFinalMajorDiagnosticCategoryDescription() {
        return finalMajorDiagnosticCategoryDescription;
    }

    public void setFinalMajorDiagnosticCategoryDescription(String finalMajorDiagnosticCategoryDescription) {
        this.finalMajorDiagnosticCategoryDescription = finalMajorDiagnosticCategoryDescription;
    }

    public String getFinalMedicalSurgicalIndicator() {
        return finalMedicalSurgicalIndicator;
    }

    public void setFinalMedicalSurgicalIndicator(String finalMedicalSurgicalIndicator) {
        this.finalMedicalSurgicalIndicator = finalMedicalSurgicalIndicator;
    }

    public String getInitialDiagnosisRelatedGroup() {
        return initialDiagnosisRelatedGroup;
    }

    public void setInitialDiagnosisRelatedGroup(String initialDiagnosisRelatedGroup) {
        this.initialDiagnosisRelatedGroup = initialDiagnosisRelatedGroup;
    }

    public String getInitialBaseDrg() {
        return initialBaseDrg;
    }

    public void setInitialBaseDrg(String initialBaseDrg) {
        this.initialBaseDrg = initialBaseDrg;
    }

    public String getInitialDrgCcMcc() {
        return initialDrgCcMcc;
    }

    public void setInitialDrgCcMcc(String initialDrgCcMcc) {
        this.initialDrgCcMcc = initialDrgCcMcc;
    }

    public String getInitialMedicalSurgicalIndicator() {
        return initialMedicalSurgicalIndicator;
    }

    public void setInitialMedicalSurgicalIndicator(String initialMedicalSurgicalIndicator) {
        this.initialMedicalSurgicalIndicator = initialMedicalSurgicalIndicator;
    }

    public String getNumOfUniqueHacsMet() {
        return numOfUniqueHacsMet;
    }

    public void setNumOfUniqueHacsMet(String numOfUniqueHacsMet) {
        this.numOfUniqueHacsMet = numOfUniqueHacsMet;
    }

    public String getHacStatus() {
        return hacStatus;
    }

    public void setHacStatus(String hacStatus) {
        this.hacStatus = hacStatus;
    }

    public String getProcedureCodeCount() {
        return procedureCodeCount;
    }

    public void setProcedureCodeCount(String procedureCodeCount) {
        this.procedureCodeCount = procedureCodeCount;
    }

    public List<ProcedureCode> getProcedureCodes() {
        return procedureCodes;
    }

    public void setProcedureCodes(List<ProcedureCode> procedureCodes) {
        this.procedureCodes = procedureCodes;
    }

    public DiagnosisCode getAdmitDiagnosisCode() {
        return admitDiagnosisCode;
    }

    public void setAdmitDiagnosisCode(DiagnosisCode admitDiagnosisCode) {
        this.admitDiagnosisCode = admitDiagnosisCode;
    }

    public DiagnosisCode getPrincipalDiagnosisCode() {
        return principalDiagnosisCode;
    }

    public void setPrincipalDiagnosisCode(DiagnosisCode principalDiagnosisCode) {
        this.principalDiagnosisCode = principalDiagnosisCode;
    }

    public List<DiagnosisCode> getSecondaryDiagnoses() {
        return secondaryDiagnoses;
    }

    public void setSecondaryDiagnoses(List<DiagnosisCode> secondaryDiagnoses) {
        this.secondaryDiagnoses = secondaryDiagnoses;
    }

    public String getVersionUsed() {
        return versionUsed;
    }

    public void setVersionUsed(String versionUsed) {
        this.versionUsed = versionUsed;
    }

    @Override
    public String toString() {
        return "MsgMceOutput{" +
                "versionUsed='" + versionUsed + '\'' +
                ", initialDiagnosisRelatedGroup='" + initialDiagnosisRelatedGroup + '\'' +
                ", initialMedicalSurgicalIndicator='" + initialMedicalSurgicalIndicator + '\'' +
                ", finalMajorDiagnosticCategory='" + finalMajorDiagnosticCategory + '\'' +
                ", finalMajorDiagnosticCategoryDescription='" + finalMajorDiagnosticCategoryDescription + '\'' +
                ", finalDiagnosisRelatedGroup='" + finalDiagnosisRelatedGroup + '\'' +
                ", finalMedicalSurgicalIndicator='" + finalMedicalSurgicalIndicator + '\'' +
                ", drgReturnCode='" + drgReturnCode + '\'' +
                ", editReturnCode='" + editReturnCode + '\'' +
                ", diagnosisCodeCount='" + diagnosisCodeCount + '\'' +
                ", procedureCodeCount='" + procedureCodeCount + '\'' +
                ", admitDiagnosisCode=" + admitDiagnosisCode +
                ", principalDiagnosisCode=" + principalDiagnosisCode +
                ", secondaryDiagnoses=" + secondaryDiagnoses +
                ", procedureCodes=" + procedureCodes +
                ", initialBaseDrg='" + initialBaseDrg + '\'' +
                ", finalBaseDrg='" + finalBaseDrg + '\'' +
                ", finalDrgCcMcc='" + finalDrgCcMcc + '\'' +
                ", initialDrgCcMcc='" + initialDrgCcMcc + '\'' +
                ", numOfUniqueHacsMet='" + numOfUniqueHacsMet + '\'' +
                ", hacStatus='" + hacStatus + '\'' +
                ", costWeight='" + costWeight + '\'' +
                '}';
    }

    /**
     * Guava padStart and padEnd only lengthen a value and never cut it, so an over-long field
     * shifts every later column, and they throw NullPointerException for a null value.
     */
    public String toFixedLengthString() throws Exception {
        StringBuilder recordBuilder = new StringBuilder();

        // Version is right-aligned in 3 columns with leading spaces, unlike the numeric fields
        // that follow, which are padded with zeros.
        recordBuilder.append(Strings.padStart(versionUsed, 3, ' '));
        recordBuilder.append(Strings.padStart(initialDiagnosisRelatedGroup, 3, '0'));
        // Single-character indicators are appended unpadded; a null would appear as the four
        // letters null.
        recordBuilder.append(initialMedicalSurgicalIndicator);
        recordBuilder.append(Strings.padStart(finalMajorDiagnosticCategory, 2, '0'));
        recordBuilder.append(Strings.padStart(finalDiagnosisRelatedGroup, 3, '0'));
        recordBuilder.append(finalMedicalSurgicalIndicator);
        recordBuilder.append(Strings.padStart(drgReturnCode, 2, '0'));
        recordBuilder.append(Strings.padStart(editReturnCode, 4, '0'));
        recordBuilder.append(Strings.padStart(diagnosisCodeCount, 2, '0'));
        recordBuilder.append(Strings.padStart(procedureCodeCount, 2, '0'));

        // Return flags are padded on the right with zeros to 8, so ABC becomes ABC00000.
        recordBuilder.append(Strings.padEnd(principalDiagnosisCode.getReturnFlags(), 8, '0'));
        StringBuilder hacCatBuilder = new StringBuilder();
        StringBuilder hacUsageBuilder = new StringBuilder();
        buildDiagnosesHacFlags(hacCatBuilder, hacUsageBuilder, principalDiagnosisCode.getHacFlags());
        int hacCatLength = 10;
        int hacUsageLength = 5;
        // The principal's HAC categories and usages are left-padded with zeros to 10 and 5, the
        // widths that five three-character HAC groups produce.
        recordBuilder.append(Strings.padStart(hacCatBuilder.toString(), hacCatLength, '0'));
        recordBuilder.append(Strings.padStart(hacUsageBuilder.toString(), hacUsageLength, '0'));
        // Both builders are emptied so the secondary loop starts with no principal data in them.
        hacCatBuilder.setLength(0);
        hacUsageBuilder.setLength(0);

        /*  Secondary diagnoses: return flags, then HAC categories and HAC usages, each filled up to the maximum count   */
        int maxSecondaryDiagnosesCount = 24;
        int returnFlagLength = 8;
        // Number of unused secondary slots; with more than 24 diagnoses it goes negative and
        // Strings.repeat throws IllegalArgumentException.
        int lengthOfFiller = maxSecondaryDiagnosesCount - secondaryDiagnoses.size();
        // Return flags are written per diagnosis while HAC parts are only collected, so the record
        // holds all return flags first and the HAC blocks after them.
        for (int i = 0; i < secondaryDiagnoses.size() && i <= maxSecondaryDiagnosesCount; i++) {
            recordBuilder.append(Strings.padEnd(secondaryDiagnoses.get(i).getReturnFlags(), returnFlagLength, '0'));
            buildDiagnosesHacFlags(hacCatBuilder, hacUsageBuilder, secondaryDiagnoses.get(i).getHacFlags());
        }

        int sizeOfFiller = returnFlagLength;
        String filler = "0";
        // Unused return-flag slots are filled with zeros, 8 per slot; with 3 diagnoses that is 24
        // flag characters plus 168 zeros.
        recordBuilder.append(Strings.repeat(filler, sizeOfFiller * lengthOfFiller));
        // Categories from all diagnoses are joined unpadded, so the block is 240 wide only if each
        // diagnosis yields exactly 10 category characters.
        recordBuilder.append(hacCatBuilder.toString());
        filler = " ";
        sizeOfFiller = hacCatLength;
        // Unused category slots are padded with spaces, 10 per slot, not zeros as for the
        // principal.
        recordBuilder.append(Strings.repeat(filler, sizeOfFiller * lengthOfFiller));
        sizeOfFiller = hacUsageLength;
        recordBuilder.append(hacUsageBuilder.toString());
        // Unused usage slots get 5 spaces each; with 3 diagnoses that is 15 usage characters plus
        // 105 spaces.
        recordBuilder.append(Strings.repeat(filler, sizeOfFiller * lengthOfFiller));
        // Clears the categories so the builder can collect procedure HAC flags; the usage builder
        // is not used again.
        hacCatBuilder.setLength(0);

        int maxProcedureCount = 25;
        // More than 25 procedures makes this negative and the later repeat throws.
        lengthOfFiller = maxProcedureCount - procedureCodes.size();
        for (int i = 0; i < procedureCodes.size() && i <= maxProcedureCount; i++) {
            recordBuilder.append(Strings.padEnd(procedureCodes.get(i).getReturnFlags(), returnFlagLength, '0'));
            // Procedure HAC flags are copied as they are, without the category and usage split
            // used for diagnoses.
            hacCatBuilder.append(procedureCodes.get(i).getHacFlags());
        }
        sizeOfFiller = returnFlagLength;
        recordBuilder.append(Strings.repeat("0", sizeOfFiller * lengthOfFiller));
        // Padded on the right with spaces to 250, the room for 10 characters per 25 procedures,
        // and not cut if longer.
        recordBuilder.append(Strings.padEnd(hacCatBuilder.toString(), 250, ' '));

        // Base DRGs are right-aligned in 4 columns with leading zeros, so 65 becomes 0065.
        recordBuilder.append(Strings.padStart(initialBaseDrg, 4, '0'));
        recordBuilder.append(Strings.padStart(finalBaseDrg, 4, '0'));

        // CC/MCC values, like hacStatus below, are appended unpadded, final before initial.
        recordBuilder.append(finalDrgCcMcc);
        recordBuilder.append(initialDrgCcMcc);

        recordBuilder.append(Strings.padStart(numOfUniqueHacsMet, 2, '0'));
        recordBuilder.append(hacStatus);

        // Uses the default half-even rounding of DecimalFormat, so 2.34565 is written with four
        // decimals as 02.3456 or 02.3457 depending on its binary value.
        recordBuilder.append(costWeightFormatter.format(Double.valueOf(costWeight)));

        return recordBuilder.toString();
    }

    /**
     * Reads hacFlags in groups of three: the first character of each group goes to usages and the
     * next two to categories, so A12B34 gives usages AB and categories 1234.
     */
    private void buildDiagnosesHacFlags(StringBuilder hacCatBuilder, StringBuilder hacUsageBuilder, String hacFlags) {
        for (int k = 0; k < hacFlags.length(); k++) {
            if (k % 3 == 0) {
                hacUsageBuilder.append(hacFlags.charAt(k));
            } else {
                // Taking two characters and skipping one keeps k on the next multiple of three; a
                // length leaving exactly two characters after the last full group, such as A12B1,
                // makes charAt(k + 1) throw.
                hacCatBuilder.append(hacFlags.charAt(k)).append(hacFlags.charAt(k + 1));
                k++;
            }
        }
    }
}
