/*
 * Labels how a grouper result affected a code: each constant has a display text, an optional code
 * type (DIAG or PROC) and one or more numeric ids. A static index built at class load lets ofId
 * map an id back to its constant, filtered by code type. The ids match the flag codes in
 * MsgmceDiagnosisFlag and MsgmceProcedureFlag, e.g. 11 is DIAGNOSIS_IS_CC and 20 is
 * PROCEDURE_IS_AN_OR_PROCEDURE.
 */
package com.quaranix.his.msgmce.model.enums;

import com.quaranix.his.msgmce.service.component.DescriptionsService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public enum AffectGrouper {
  CC("CC", DescriptionsService.CodeType.DIAG, 11),
  /**
   * A null code type makes the constant pass any filter in ofId, so DRG and HAC apply to diagnoses
   * and procedures alike.
   */
  DRG("DRG", null, 12, 15),
  MCC("MCC", DescriptionsService.CodeType.DIAG, 14),
  OR("OR", DescriptionsService.CodeType.PROC, 20),
  CC_EXCLUDED("CC excluded", DescriptionsService.CodeType.DIAG, 21, 24),
  MCC_EXCLUDED("MCC excluded", DescriptionsService.CodeType.DIAG, 23, 25),
  HAC("HAC", null, 99);

  private String description;
  private List<Integer> ids;
  private DescriptionsService.CodeType codeType;

  /**
   * Id to constant; if two constants listed the same id, the later one would win because put
   * overwrites.
   */
  private static Map<Integer, AffectGrouper> idMap = new HashMap<>();
  static {
    for (AffectGrouper item : AffectGrouper.values()) {
      for (Integer id : item.getIds()) {
        idMap.put(id, item);
      }
    }
  }

  AffectGrouper(
      final String description,
      final DescriptionsService.CodeType codeType,
      final Integer... ids) {
    this.description = description;
    this.codeType = codeType;
    this.ids = Arrays.asList(ids);
  }

  public String getDescription() {
    return description;
  }

  public String getReportDescription() {
    return "(" + description + ")";
  }

  public Optional<DescriptionsService.CodeType> getCodeType() {
    return Optional.ofNullable(codeType);
  }

  public List<Integer> getIds() {
    return ids;
  }

  /**
   * Returns empty for an unknown id or a code type that differs from the filter: ofId(20, DIAG) is
   * empty because OR is PROC, while ofId(12, DIAG) gives DRG. A null filter only matches constants
   * with no code type.
   */
  public static Optional<AffectGrouper> ofId(
      final int id, final DescriptionsService.CodeType codeTypeFilter) {
    AffectGrouper foundEnum = idMap.get(id);
    if (foundEnum != null
        && (!foundEnum.getCodeType().isPresent()
            || foundEnum.getCodeType().get() == codeTypeFilter)) {
      return Optional.of(foundEnum);
    }
    return Optional.empty();
  }
}
