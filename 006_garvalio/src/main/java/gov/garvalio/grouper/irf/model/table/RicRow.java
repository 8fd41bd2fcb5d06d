/*
 * Holds one row linking a RIC code and version range to an impairment group. It is filled by the
 * constructor or by assign from a column map keyed by Header names, and it has no setters.
 */
package gov.garvalio.grouper.irf.model.table;

import gov.garvalio.grouper.irf.transfer.util.Helper;
import gov.garvalio.utility.Row;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RicRow extends BasicRow implements Row {
    int ricCode;
    String impairmentGroup;

    public RicRow(int ricCode, int lowVersion, int highVersion, String impairmentGroup){
        this.lowVersion = lowVersion;
        this.highVersion = highVersion;
        this.ricCode = ricCode;
        this.impairmentGroup = impairmentGroup;
    }

    public RicRow() {
    }


    public int getRicCode() {
        return ricCode;
    }

    public String getImpairmentGroup() {
        return impairmentGroup;
    }


    @Override
    public String toString() {
        // Prints the raw highVersion field rather than getHighVersion, so a stored -1 shows as -1,
        // not 999.
        return "RicRow{" +
                "ricCode='" + ricCode + '\'' +
                ", impairmentGroup=" + impairmentGroup +
                ", lowVersion=" + lowVersion +
                ", highVersion=" + highVersion +
                '}';
    }

    @Override
    public void assign(Map<String, String> rowData) {
        // The impairment group is kept as the raw string, while the code and both version bounds
        // go through Helper.getInteger.
        this.ricCode = Helper.getInteger(rowData.get(Header.RIC.name()));
        this.lowVersion = Helper.getInteger(rowData.get(Header.LOW_VERSION.name()));
        this.highVersion = Helper.getInteger(rowData.get(Header.HIGH_VERSION.name()));
        this.impairmentGroup = rowData.get(Header.IMPAIRMENT_GROUP.name());
    }

    @Override
    public List<String> getHeaders() {
        return Arrays.asList(BasicRow.getHeaders(Header.class));
    }

    public enum Header {
        RIC,
        LOW_VERSION,
        HIGH_VERSION,
        IMPAIRMENT_GROUP,

    }
}
