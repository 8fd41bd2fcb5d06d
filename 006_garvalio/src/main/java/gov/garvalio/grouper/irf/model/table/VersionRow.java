/*
 * Holds one version's effective and termination dates, filled by the constructor or by assign from
 * a column map keyed by Header names. Although it extends BasicRow, neither path sets the
 * inherited low and high version fields, so they keep their default of 0.
 */
package gov.garvalio.grouper.irf.model.table;

import gov.garvalio.grouper.irf.transfer.util.Helper;
import gov.garvalio.utility.Row;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VersionRow extends BasicRow implements Row {
    private int version;
    private LocalDate effectiveDate;
    private LocalDate terminationDate;

    public VersionRow(int version, LocalDate effectiveDate, LocalDate terminationDate) {
        this.version = version;
        this.effectiveDate = effectiveDate;
        this.terminationDate = terminationDate;
    }

    public VersionRow() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public LocalDate getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(LocalDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public LocalDate getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(LocalDate terminationDate) {
        this.terminationDate = terminationDate;
    }

    @Override
    public void assign(Map<String, String> rowData) {
        this.version = Helper.getInteger(rowData.get(Header.VERSION.name()));
        this.effectiveDate = Helper.getDate(rowData.get(Header.START_DATE.name()));
        this.terminationDate = Helper.getDate(rowData.get(Header.END_DATE.name()));
    }

    @Override
    public List<String> getHeaders() {
        // Yields VERSION, START_DATE and END_DATE, in that order.
        return Arrays.asList(BasicRow.getHeaders(VersionRow.Header.class));
    }

    public enum Header {
        VERSION,
        START_DATE,
        END_DATE,
    }
}
