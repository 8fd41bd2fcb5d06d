package gov.garvalio.grouper.irf.transfer;

/**
 * One assessment item of a claim: the Pai item name, the value as reported and the value after
 * recoding. The recoded value starts as the reported value.
 */
public class Assessment {
  private final String item;
  private final Double value;
  /**
   * Not final, because recoding replaces it after construction.
   */
  private double recodedValue;

  /**
   * @param item the Pai constant name, e.g. "R39AA"
   * @param value the reported value, or null when missing
   */
  public Assessment(String item, Double value) {
    this.item = item;
    this.value = value;
    // A missing value starts at 0 and recoding skips it, so it adds nothing to a score.
    this.recodedValue = value == null ? 0 : value;
  }

  public String getItem() {
    return item;
  }

  public Double getValue() {
    return value;
  }

  public double getRecodedValue() {
    return recodedValue;
  }

  public void setRecodedValue(double recodedValue) {
    this.recodedValue = recodedValue;
  }
}
