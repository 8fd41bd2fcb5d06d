package gov.garvalio.grouper.irf;

/**
 * Component options for IRF.
 */
public enum IrfOption {
  /**
   * No constants; this is the option type of IrfRuntimeOption.
   */
  ;// none
}
