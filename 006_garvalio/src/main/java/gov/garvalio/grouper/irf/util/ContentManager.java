/*
 * Reads four reference tables (performance recodes, RICs, comorbidities and CMG groups) from CSV
 * resources into lists that the getters return. One load serves every version: each row carries
 * its own version range, which components filter by. The getters return null until load has run.
 */
package gov.garvalio.grouper.irf.util;

import gov.garvalio.grouper.irf.model.table.CmgGroupRow;
import gov.garvalio.grouper.irf.model.table.ComorbidityRow;
import gov.garvalio.grouper.irf.model.table.PerformanceRecodeRow;
import gov.garvalio.grouper.irf.model.table.RicRow;
import gov.garvalio.utility.DataConstruct;

import java.util.List;

/**
 * Loads the IRF tables, shipped as CSV resources, for all versions.
 */
public class ContentManager {
  /**
   * Prefix joined to each file name, giving paths such as CONTENT_PATH + "ric.csv".
   */
  private static final String CONTENT_PATH = "/gov/garvalio/grouper/irf/content/";

  private List<PerformanceRecodeRow> performanceRecodeTable;
  private List<RicRow> ricTable;
  private List<ComorbidityRow> comorbidityTable;
  private List<CmgGroupRow> cmgGroupTable;

  /**
   * The casts are unchecked because loadTable's result type is not tied to the row class. If a
   * load throws, the tables assigned before the failure stay set and the later ones stay null.
   */
  @SuppressWarnings("unchecked")
  public void load() throws IllegalAccessException, InstantiationException {
    DataConstruct dataConstruct = new DataConstruct();
    performanceRecodeTable = (List<PerformanceRecodeRow>) dataConstruct
        .loadTable(PerformanceRecodeRow.class, CONTENT_PATH + "performance_recode.csv");
    ricTable = (List<RicRow>) dataConstruct.loadTable(RicRow.class, CONTENT_PATH + "ric.csv");
    comorbidityTable = (List<ComorbidityRow>) dataConstruct
        .loadTable(ComorbidityRow.class, CONTENT_PATH + "comorbidity.csv");
    cmgGroupTable = (List<CmgGroupRow>) dataConstruct
        .loadTable(CmgGroupRow.class, CONTENT_PATH + "cmg_group.csv");
  }

  public List<PerformanceRecodeRow> getPerformanceRecodeTable() {
    return performanceRecodeTable;
  }

  public List<RicRow> getRicTable() {
    return ricTable;
  }

  public List<ComorbidityRow> getComorbidityTable() {
    return comorbidityTable;
  }

  public List<CmgGroupRow> getCmgGroupTable() {
    return cmgGroupTable;
  }
}
