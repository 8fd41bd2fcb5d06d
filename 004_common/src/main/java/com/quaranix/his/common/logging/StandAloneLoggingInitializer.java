package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.ApplicationType;
import com.quaranix.his.common.utility.StringUtil;

import java.util.Properties;

/**
 * This class provides a simple way to initialize Log4j logging for test 
 * classes that might need to use the log files in locations that do not 
 * get initialized by J2EE containers.
 * 
 * <p>
 * 
 * The configuration parameters are loaded through 
 * {@code LoggingInitializer#loadConfigParams()} and logging is then started 
 * with {@code LoggingInitializer#initialize()}.
 * 
 * @see LoggingInitializer
 * 
 */
public class StandAloneLoggingInitializer extends LoggingInitializer {

    /**
     * Passed to every StaticLogger call so that messages from this static method are attributed to
     * this class.
     */
    private static final Class<? extends LoggingInitializer> _THIS_CLASS = StandAloneLoggingInitializer.class;

    protected String appName;

    /**
     * The top-level directory passed to the logging initialization 
     * when the application name is set.
     */
    protected String homeDir;

    /**
     * This static method will initialize logging for the given application 
     * name and home directory.
     * 
     * A missing home directory defaults to the CWD and a missing application 
     * name defaults to the caller's application package name.
     * 
     * @param appName the application package name to which logging will 
     * belong
     * @param homeDir the top-level directory where the input files are 
     * found
     * @return true if logging was successfully initialized; false 
     * otherwise
     */
    public static synchronized boolean initialize(String appName,
                                                  String homeDir) {
        final String methodName = "[initialize()] ";

        boolean isSuccess = true;

        // Stays false unless both superclass steps below complete and logging is configured.
        isSuccess = false;

        // An empty string is treated like null, so "" also falls back to CWD.
        if (StringUtil.isNullOrEmpty(homeDir)) {
            /*
             * Default the homeDir to the CWD (Current Working Directory).
             */
            homeDir = CWD;

            StaticLogger.debug(methodName + "Defaulting homeDir to CWD: '" + homeDir + "'", _THIS_CLASS);
        }

        // Depth 3 is counted from inside getCallerInfo, so it is meant to land on the code that
        // called initialize(). Wrapping this call in another helper changes which class name is
        // reported.
        if (StringUtil.isNullOrEmpty(appName)) {
            /*
             * Default the appName to the package name from which this initialize() 
             * call is being made.
             */
            appName = getAppNameFromClassName(StringUtil.getCallerInfo(3).getClassName());

            StaticLogger.debug(methodName + "Defaulting appName to caller's app package name: '" + appName + "'", _THIS_CLASS);
        }

        /*
         * Set up the input properties for the LoggingInitializer superclass 
         * to use.
         */
        Properties props = new Properties();

        // Only the local copies were defaulted above. nvd keeps a null, for example when the
        // caller's package does not match com.quaranix.his.<name>., from being stored in the
        // Properties.
        props.setProperty("logging.app.name", StringUtil.nvd(appName));

        props.setProperty("app.home.dir", StringUtil.nvd(homeDir));

        // Config parameters must be loaded before initialize() runs, because initialize() starts
        // logging from them.
        try {
            /*
             * Load the configuration parameters.
             */
            LoggingInitializer.loadConfigParams(ApplicationType.JAVA_APP, props);

            /*
             * Initialize logging.
             */
            isSuccess = LoggingInitializer.initialize();
        } catch (Exception e) {
            // A failure is logged and reported through the return value; it is never rethrown to
            // the caller.
            StaticLogger.warn(methodName + "Error occurred while initializing logging.", e, _THIS_CLASS);
        }

        return isSuccess;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;

        // Setting the name starts logging right away with whatever homeDir holds at that moment.
        // Call setHomeDir first, or a null homeDir falls back to CWD.
        initialize(appName, homeDir);
    }

    /**
     * @param homeDir the homeDir to set
     */
    public void setHomeDir(String homeDir) {
        this.homeDir = homeDir;
    }
}
