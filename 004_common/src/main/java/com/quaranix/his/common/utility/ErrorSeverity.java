package com.quaranix.his.common.utility;

/**
 * An enumerated class used to specify the severity of an error.
 */
public enum ErrorSeverity
  {
  /**
   * The error can be handled and processing continued.
   */
  RECOVERABLE,
  NON_RECOVERABLE;
  }
