/*
 * Holds one row of a recode table: for a function tag and version range, a set of initial
 * performance values recodes to one value, with a weight attached. Rows come from either
 * constructor or from assign, which reads a column map keyed by Header names and splits the
 * pipe-separated initial values into a list. getWeight checks the stored weight and gives 1.0 for
 * negative values, so a negative weight never reaches callers.
 */
package gov.garvalio.grouper.irf.model.table;

import gov.garvalio.grouper.irf.transfer.util.Helper;
import gov.garvalio.utility.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PerformanceRecodeRow extends BasicRow implements Row {
    String functionTag;
    String functionDescription;
    List<Integer> initialPerformances;
    Integer recodedPerformance;
    Double weight;

    public PerformanceRecodeRow(String functionTag, int lowVersion, int highVersion, String functionDescription, List<Integer> initialPerformances, Integer recodedPerformance, Double weight) {
        this.functionTag = functionTag;
        this.lowVersion = lowVersion;
        this.highVersion = highVersion;
        this.functionDescription = functionDescription;
        this.initialPerformances = initialPerformances;
        this.recodedPerformance = recodedPerformance;
        this.weight = weight;
    }

    /**
     * Same as the full constructor but takes no weight argument; the weight is set to 1.0.
     */
    public PerformanceRecodeRow(String functionTag, int lowVersion, int highVersion, String functionDescription, List<Integer> initialPerformances, Integer recodedPerformance) {
        this.functionTag = functionTag;
        this.lowVersion = lowVersion;
        this.highVersion = highVersion;
        this.functionDescription = functionDescription;
        this.initialPerformances = initialPerformances;
        this.recodedPerformance = recodedPerformance;
        this.weight = 1.0;
    }

    public PerformanceRecodeRow() {
    }

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }

    public String getFunctionDescription() {
        return functionDescription;
    }

    public void setFunctionDescription(String functionDescription) {
        this.functionDescription = functionDescription;
    }

    public List<Integer> getInitialPerformances() {
        return initialPerformances;
    }

    public void setInitialPerformances(List<Integer> initialPerformances) {
        this.initialPerformances = initialPerformances;
    }

    public Integer getRecodedPerformance() {
        return recodedPerformance;
    }

    public void setRecodedPerformance(Integer recodedPerformance) {
        this.recodedPerformance = recodedPerformance;
    }

    /**
     * A negative stored weight, such as -1.0, is reported as 1.0; zero and positive weights such
     * as 0.5 are returned unchanged.
     */
    public Double getWeight() {
        if (weight < 0) {
            return 1.0;
        }
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public void assign(Map<String, String> rowData) {
        // PERFORMANCE_INITIAL holds values separated by a literal pipe, so "1|2|3" splits into
        // three pieces, each passed through Helper.getInteger; the column must be present, because
        // split is called directly on the looked-up value.
        String[] initialPerformances = rowData.get(Header.PERFORMANCE_INITIAL.name()).split("\\|");
        List<Integer> performances = new ArrayList<>();
        for(String performance : initialPerformances) {
            performances.add(Helper.getInteger(performance));
        }
        this.functionTag = rowData.get(Header.FUNCTION.name());
        this.functionDescription = rowData.get(Header.FUNCTION_DESCRIPTION.name());
        this.lowVersion = Helper.getInteger(rowData.get(Header.LOW_VERSION.name()));;
        this.highVersion = Helper.getInteger(rowData.get(Header.HIGH_VERSION.name()));;
        this.initialPerformances = performances;
        this.recodedPerformance = Helper.getInteger(rowData.get(Header.PERFORMANCE_RECODED.name()));
        // The weight is stored as read, even when negative; the substitution to 1.0 happens only
        // in getWeight.
        this.weight = Helper.getDouble(rowData.get(Header.WEIGHT.name()));
    }

    @Override
    public List<String> getHeaders() {
        // Returns the seven Header names in declaration order, from FUNCTION to WEIGHT.
        return Arrays.asList(BasicRow.getHeaders(Header.class));
    }

    public enum Header {
        FUNCTION,
        FUNCTION_DESCRIPTION,
        LOW_VERSION,
        HIGH_VERSION,
        PERFORMANCE_INITIAL,
        PERFORMANCE_RECODED,
        WEIGHT
    }
}
