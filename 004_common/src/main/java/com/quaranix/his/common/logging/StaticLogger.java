package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.StringUtil;

import org.apache.log4j.helpers.LogLog;

/**
 * This class contains static methods that allow direct access 
 * via class reference to the basic logging methods.
 * 
 * This is typically used for static initializers and early in 
 * initialization when instance logging is not yet available. If instance 
 * log4j logging is not yet initialized, the internal Log4j debugging 
 * facility is used to output messages.
 * 
 * @see InstanceLogger#getLogger(Class)
 * 
 */
public class StaticLogger {
    public static final String LOGGING_DEBUG_KEY = "logging.debug";

    private static boolean debug = false;

    /**
     * Initialize the internal debugging facility value to the default 
     * or to the system property value if it is set.
     * 
     * Optionally override the default and/or system value.
     * 
     * 
     * @param defaultValue the value to use if override is false 
     * and system property is not set
     * @param override true if the override value is to be used instead 
     * of the system property and default values, false otherwise
     * @param overrideValue the value to use if override is true
     */
    public static void initializeInternalDebugging(boolean defaultValue,
                                                   boolean override,
                                                   boolean overrideValue) {
        // Precedence is override, then the logging.debug system property, then defaultValue. The
        // first condition that applies wins.
        boolean valueToSet = override ? overrideValue : loggingDebugIsSet() ? loggingDebugIsOn() : defaultValue;

        // The debug flag only controls these trace messages about this class itself. It does not
        // control what gets set.
        if (debug) {
            LogLog.warn("Setting internal debug value to " + valueToSet);
        }

        LogLog.setInternalDebugging(valueToSet);
    }

    /**
     * Return true if internal logging debugging is turned on.
     * 
     * 
     * @return true if internal log4j debug logging is turned on; false 
     * otherwise
     */
    private static boolean loggingDebugIsOn() {
        /*
         * Check for internal Log4j debugging enabled by the System property.
         */
        String sysPropValue = System.getProperty(LOGGING_DEBUG_KEY);

        if (debug) {
            LogLog.warn("Internal debug logging System property is " + sysPropValue);
        }

        // A missing property falls back to the current debug flag. Any value other than a
        // case-insensitive "true" gives false.
        boolean debugValue = Boolean.valueOf(StringUtil.nvd(sysPropValue, String.valueOf(debug)));

        return debugValue;
    }

    /**
     * Return true if internal debugging is set in the system properties.
     * 
     * @return true if the internal debugging property is set
     */
    private static boolean loggingDebugIsSet() {
        boolean isSet = false;

        if (System.getProperty(LOGGING_DEBUG_KEY) != null) {
            isSet = true;
        }

        if (debug) {
            LogLog.warn("Internal debug logging is " + (isSet ? "" : "not ") + "set.");
        }

        return isSet;
    }

    /**
     * Before instance logging exists, each level check reduces to the logging.debug property, so
     * trace, debug and info all answer the same.
     */
    public static boolean isTraceEnabled(Class<? extends Object> clazz) {
        boolean isEnabled = false;

        if (instanceLoggingIsReady()) {
            isEnabled = InstanceLogger.getLogger(clazz).isTraceEnabled();
        } else {
            isEnabled = loggingDebugIsOn();
        }

        return isEnabled;
    }

    public static boolean isDebugEnabled(Class<? extends Object> clazz) {
        boolean isEnabled = false;

        if (instanceLoggingIsReady()) {
            isEnabled = InstanceLogger.getLogger(clazz).isDebugEnabled();
        } else {
            isEnabled = loggingDebugIsOn();
        }

        return isEnabled;
    }

    public static boolean isInfoEnabled(Class<? extends Object> clazz) {
        boolean isEnabled = false;

        if (instanceLoggingIsReady()) {
            isEnabled = InstanceLogger.getLogger(clazz).isInfoEnabled();
        } else {
            isEnabled = loggingDebugIsOn();
        }

        return isEnabled;
    }

    /**
     * Until instance logging is ready, trace, debug and info are emitted only when logging.debug
     * is true, and all of them go out at LogLog debug level.
     */
    public static void trace(String msg, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).trace(msg);
        } else {
            if (loggingDebugIsOn()) {
                LogLog.debug(clazz.getSimpleName() + ": " + msg);
            }
        }
    }

    public static void debug(String msg, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).debug(msg);
        } else {
            if (loggingDebugIsOn()) {
                LogLog.debug(clazz.getSimpleName() + ": " + msg);
            }
        }
    }

    public static void debug(String msg, Throwable cause, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).debug(msg, cause);
        } else {
            if (loggingDebugIsOn()) {
                LogLog.debug(clazz.getSimpleName() + ": " + msg, cause);
            }
        }
    }

    public static void info(String msg, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).info(msg);
        } else {
            if (loggingDebugIsOn()) {
                LogLog.debug(clazz.getSimpleName() + ": " + msg);
            }
        }
    }

    public static void info(String msg, Throwable cause, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).info(msg, cause);
        } else {
            if (loggingDebugIsOn()) {
                LogLog.debug(clazz.getSimpleName() + ": " + msg, cause);
            }
        }
    }

    /**
     * Warnings and errors fall back to LogLog without checking logging.debug, so they are never
     * silently dropped.
     */
    public static void warn(String msg, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).warn(msg);
        } else {
            LogLog.warn(clazz.getSimpleName() + ": " + msg);
        }
    }

    public static void warn(String msg, Throwable cause, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).warn(msg, cause);
        } else {
            LogLog.warn(clazz.getSimpleName() + ": " + msg, cause);
        }
    }

    public static void error(String msg, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).error(msg);
        } else {
            LogLog.error(clazz.getSimpleName() + ": " + msg);
        }
    }

    public static void error(String msg, Throwable cause, Class<? extends Object> clazz) {
        if (instanceLoggingIsReady()) {
            InstanceLogger.getLogger(clazz).error(msg, cause);
        } else {
            LogLog.error(clazz.getSimpleName() + ": " + msg, cause);
        }
    }

    /**
     * Return true if the instance logging has been initialized, false otherwise.
     * 
     * This routine also attempts to determine if debug messages outputted 
     * by this class should be through the internal debugging facility 
     * (not yet initialized) or through the Log4j instance 
     * logging facility (if and when it is initialized).
     * 
     * @return true if instance logging is initialized, false otherwise
     */
    public static boolean instanceLoggingIsReady() {
        // Every logging call goes through here, so each call also resets the Log4j internal
        // debugging state as a side effect.
        boolean instanceLoggingInitialized = false;

        /*
         * Check if logging is initialized as determined by the LoggingInitializer class.
         */
        if (LoggingInitializer.loggingIsInitialized()) {
            instanceLoggingInitialized = true;

            if (debug) {
                LogLog.warn("Instance logging is initialized. Turning off internal debugging...");
            }

            // Once instance logging is up, internal debugging is forced off, whatever the system
            // property says.
            initializeInternalDebugging(false, true, false);

            // After this point the self-trace messages stay off, even if logging later stops
            // reporting initialized.
            debug = false;
        } else {
            if (debug) {
                LogLog.warn("Instance logging is not yet initialized.");
            }

            instanceLoggingInitialized = false;

            if (debug) {
                LogLog.warn("Initializing internal debug logging to system property value, defaulting to true...");
            }

            // Without the logging.debug property, the default passed here leaves internal
            // debugging off.
            initializeInternalDebugging(false, false, false);
        }

        return instanceLoggingInitialized;
    }
}
