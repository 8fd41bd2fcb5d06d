package gov.garvalio.grouper.irf.transfer.util;

import gov.garvalio.utility.utility.Parse;
import gov.garvalio.utility.utility.StrUtils;

import java.time.LocalDate;

/**
 * Parses the text of table cells and record fields. Blank or unparsable text gives null.
 */
public class Helper {

  /**
   * Static helpers only.
   */
  private Helper() {
  }

  public static Integer getInteger(String value) {
    return StrUtils.parse(value, null);
  }

  public static Double getDouble(String value) {
    try {
      // Null and unparsable text throw NullPointerException or NumberFormatException, both caught.
      // Double.valueOf also accepts "NaN" and "Infinity".
      return Double.valueOf(StrUtils.clean(value));
    } catch (RuntimeException exception) {
      return null;
    }
  }

  /**
   * Reads a date in the format yyyyMMdd.
   */
  public static LocalDate getDate(String value) {
    return Parse.localDate(value);
  }
}
