/*
 * Holds one row of a table that maps a RIC code and version range to a CMG group through motor
 * score, cognitive score and age bounds. A row is filled either through the full constructor or,
 * when read as tabular data, through assign, which looks up each column by a Header constant's
 * name. getHeaders reports those same constant names, so the column names read and the names
 * reported stay in step with the enum.
 */
package gov.garvalio.grouper.irf.model.table;

import gov.garvalio.grouper.irf.transfer.util.Helper;
import gov.garvalio.utility.Row;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CmgGroupRow extends BasicRow implements Row {
    String cmgGroup;
    int ricCode;
    /**
     * Motor score bounds are boxed Doubles, unlike the int cognitive and age bounds, so they can
     * hold fractional scores and stay null on a row made with the no-argument constructor.
     */
    Double lowMotorScore;
    Double highMotorScore;
    int lowCognitiveScore;
    int highCognitiveScore;
    int lowAge;
    int highAge;

    public CmgGroupRow(String cmgGroup, int lowVersion, int highVersion, int ricCode, Double lowMotorScore, Double highMotorScore, int lowCognitiveScore, int highCognitiveScore, int lowAge, int highAge) {
        this.cmgGroup = cmgGroup;
        this.lowVersion = lowVersion;
        this.highVersion = highVersion;
        this.ricCode = ricCode;
        this.lowMotorScore = lowMotorScore;
        this.highMotorScore = highMotorScore;
        this.lowCognitiveScore = lowCognitiveScore;
        this.highCognitiveScore = highCognitiveScore;
        this.lowAge = lowAge;
        this.highAge = highAge;
    }

    public CmgGroupRow() {
    }

    public String getCmgGroup() {
        return cmgGroup;
    }

    public void setCmgGroup(String cmgGroup) {
        this.cmgGroup = cmgGroup;
    }

    public int getRicCode() {
        return ricCode;
    }

    public void setRicCode(int ricCode) {
        this.ricCode = ricCode;
    }

    public Double getLowMotorScore() {
        return lowMotorScore;
    }

    public void setLowMotorScore(Double lowMotorScore) {
        this.lowMotorScore = lowMotorScore;
    }

    public Double getHighMotorScore() {
        return highMotorScore;
    }

    public void setHighMotorScore(Double highMotorScore) {
        this.highMotorScore = highMotorScore;
    }

    public int getLowCognitiveScore() {
        return lowCognitiveScore;
    }

    public void setLowCognitiveScore(int lowCognitiveScore) {
        this.lowCognitiveScore = lowCognitiveScore;
    }

    public int getHighCognitiveScore() {
        return highCognitiveScore;
    }

    public void setHighCognitiveScore(int highCognitiveScore) {
        this.highCognitiveScore = highCognitiveScore;
    }

    public int getLowAge() {
        return lowAge;
    }

    public void setLowAge(int lowAge) {
        this.lowAge = lowAge;
    }

    public int getHighAge() {
        return highAge;
    }

    public void setHighAge(int highAge) {
        this.highAge = highAge;
    }

    /**
     * Reads every field from the map by key, and each key must be spelled exactly as its Header
     * constant; the cognitive bounds, for example, come from LOW_COGNITIVE and HIGH_COGNITIVE, not
     * from names matching the fields. Version bounds are stored raw, so a -1 high version stays -1
     * here and only getHighVersion reports it as 999.
     */
    @Override
    public void assign(Map<String, String> rowData) {
        this.cmgGroup = rowData.get(Header.CMG_GROUP.name());
        this.lowVersion = Helper.getInteger(rowData.get(Header.LOW_VERSION.name()));
        this.highVersion = Helper.getInteger(rowData.get(Header.HIGH_VERSION.name()));
        this.ricCode = Helper.getInteger(rowData.get(Header.RIC_CODE.name()));
        this.lowMotorScore = Helper.getDouble(rowData.get(Header.LOW_MOTOR_SCORE.name()));
        this.highMotorScore = Helper.getDouble(rowData.get(Header.HIGH_MOTOR_SCORE.name()));
        this.lowCognitiveScore = Helper.getInteger(rowData.get(Header.LOW_COGNITIVE.name()));
        this.highCognitiveScore = Helper.getInteger(rowData.get(Header.HIGH_COGNITIVE.name()));
        this.lowAge = Helper.getInteger(rowData.get(Header.LOW_AGE.name()));
        this.highAge = Helper.getInteger(rowData.get(Header.HIGH_AGE.name()));
    }

    /**
     * Returns the ten Header names in declaration order, from CMG_GROUP to HIGH_AGE, as a
     * fixed-size list from Arrays.asList.
     */
    @Override
    public List<String> getHeaders() {
        return Arrays.asList(BasicRow.getHeaders(CmgGroupRow.Header.class));
    }

    public enum Header {
        CMG_GROUP,
        LOW_VERSION,
        HIGH_VERSION,
        RIC_CODE,
        LOW_MOTOR_SCORE,
        HIGH_MOTOR_SCORE,
        LOW_COGNITIVE,
        HIGH_COGNITIVE,
        LOW_AGE,
        HIGH_AGE
    }
}
