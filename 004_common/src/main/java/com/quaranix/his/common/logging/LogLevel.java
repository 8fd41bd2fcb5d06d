package com.quaranix.his.common.logging;

/**
 * The LogLevel enumeration; each value maps to the log4j Level of the same name.
 */
public enum LogLevel 
{
    /**
     * Detailed tracing of an application's execution, finer grained than DEBUG.
     * This is the equivalent of the Log4j Level.TRACE
     */
    TRACE,

    /**
     * Detailed tracing of an application's execution.
     * This is the equivalent of the Log4j Level.DEBUG
     */
    DEBUG,

   /**
    * Anything that is not an Error or a Warning <i>but</i> that is higher than debug.
    * This is the equivalent of the Log4j Level.INFO
    */
    INFO,
   /**
    * Warnings.
    * This is the equivalent of the Log4j Level.WARN
    */
    WARN,
   /**
    * Errors.
    * This is the equivalent of the Log4j Level.ERROR
    */
    ERROR,
   /**
    * This is the equivalent of the Log4j Level.FATAL
    */
    FATAL                                              
}
