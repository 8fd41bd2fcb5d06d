package com.quaranix.his.common.utility;

/**
 * An enumerated class used to specify the source of an error.
 */
public enum ErrorType
  {
  /**
   * The error was caused by input or action from the user.
   */
  USER_ERROR,
  APPLICATION_ERROR,
  SYSTEM_ERROR;
  }
