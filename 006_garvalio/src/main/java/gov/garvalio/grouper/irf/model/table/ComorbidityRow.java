/*
 * Holds one comorbidity table row: a code, a paired code, a version range, a tier, the RIC codes
 * the row excludes, and an exclusion flag that table reading never sets. assign builds the row
 * from a column map keyed by Header names, and the copy constructor duplicates a row field by
 * field.
 */
package gov.garvalio.grouper.irf.model.table;

import gov.garvalio.grouper.irf.transfer.util.Helper;
import gov.garvalio.utility.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ComorbidityRow extends BasicRow implements Row {
    String code;
    String codePair;
    int tier;
    List<Integer> excludeRicCodes;
    /**
     * Starts false on every constructor path, the no-argument one included; assign leaves it
     * untouched.
     */
    Boolean exclusionFlag = false;

    public ComorbidityRow(String code, String codePair, int lowVersion, int highVersion, int tier, List<Integer> excludeRicCodes) {
        this.code = code;
        this.codePair = codePair;
        this.lowVersion = lowVersion;
        this.highVersion = highVersion;
        this.tier = tier;
        this.excludeRicCodes = excludeRicCodes;
        exclusionFlag = false;
    }

    /**
     * The new row shares the same excludeRicCodes list object as otherRow, so changing that list
     * through one row shows in the other.
     */
    public ComorbidityRow(ComorbidityRow otherRow) {
        this.code = otherRow.code;
        this.codePair = otherRow.codePair;;
        this.lowVersion = otherRow.lowVersion;
        this.highVersion = otherRow.highVersion;
        this.tier = otherRow.tier;
        this.excludeRicCodes = otherRow.excludeRicCodes;
        this.exclusionFlag = otherRow.exclusionFlag;
    }

    public ComorbidityRow() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodePair() {
        return codePair;
    }

    public void setCodePair(String codePair) {
        this.codePair = codePair;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    /**
     * Converts the tier number to its alphabetical character representation for better readability in output
     * @return tier alphabetical character
     */
    public String getTierString() {
        // Offsets from 'A' by the tier number: tier 0 gives "A" and tier 2 gives "C".
        return String.valueOf((char)('A' + tier));
    }

    public List<Integer> getExcludeRicCodes() {
        return excludeRicCodes;
    }

    public void setExcludeRicCodes(List<Integer> excludeRicCodes) {
        this.excludeRicCodes = excludeRicCodes;
    }

    public Boolean getExclusionFlag() {
        return exclusionFlag;
    }

    public void setExclusionFlag(Boolean exclusionFlag) {
        this.exclusionFlag = exclusionFlag;
    }

    @Override
    public void assign(Map<String, String> rowData) {
        // The RIC_EXCLUSION column holds codes separated by a literal pipe, escaped because split
        // takes a regex, so "3|7" yields two pieces; an empty string still yields one empty piece,
        // which is passed to Helper.getInteger like any other.
        String[] excludeRics = rowData.get(Header.RIC_EXCLUSION.name()).split("\\|");
        List<Integer> ricToExcludes = new ArrayList<>();
        for(String ric : excludeRics) {
            ricToExcludes.add(Helper.getInteger(ric));
        }
        this.code = rowData.get(Header.CODE.name());
        this.codePair = rowData.get(Header.CODE_2.name());;
        this.lowVersion = Helper.getInteger(rowData.get(Header.LOW_VERSION.name()));;
        this.highVersion = Helper.getInteger(rowData.get(Header.HIGH_VERSION.name()));
        this.tier = Helper.getInteger(rowData.get(Header.TIER.name()));
        this.excludeRicCodes = ricToExcludes;
    }

    @Override
    public List<String> getHeaders() {
        return Arrays.asList(BasicRow.getHeaders(ComorbidityRow.Header.class));
    }

    public enum Header {
        CODE,
        CODE_2,
        LOW_VERSION,
        HIGH_VERSION,
        TIER,
        RIC_EXCLUSION
    }
}
