/*
 * Sets up log4j for code running in an EJB container. initialize() first copies logging settings
 * found in JNDI into system properties. It then takes the application name from those properties,
 * or derives one from the calling class, and hands it to LoggingInitializer.loadConfigParams for
 * the EJB application type before running LoggingInitializer's own initialize(). The JNDI step
 * must run first, because the app-name check reads the system property that step writes. JNDI
 * errors are printed and the rest carries on, while any other error makes initialize() return
 * false.
 */
package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.ApplicationType;
import com.quaranix.his.common.utility.ResourceUtil;
import com.quaranix.his.common.utility.StringUtil;

import java.util.Properties;

import javax.naming.InitialContext;

/**
 * Hides the inherited static initialize() with an EJB-specific version, so callers must name this
 * class to get the JNDI step.
 */
public class EjbLoggingInitializer extends LoggingInitializer 
{
	/**
	 * Passed as the source class to every StaticLogger call, so this class's messages are
	 * attributed to it.
	 */
	private static final Class<? extends LoggingInitializer> _THIS_CLASS = EjbLoggingInitializer.class;
	
   /**
    * Initializes logging for an EJB.
    * The method will be called as follows:
    * EjbLoggingInitializer.initialize();
    *
    * @return true if logging was configured
    */

	public synchronized static boolean initialize() 
	{
		String methodName = "[initialize()] ";

		boolean isSuccess = true;
        // Stays false unless logging is configured below.
        isSuccess = false;
		try
		{
        Properties initProps = new Properties();

        // Copy the JNDI settings into the system properties
        contextParamsToSystemProps();

        // If appName is missing, derive a default from the caller's class
        String appName = System.getProperty( LoggingConstants.LOGGING_APP_NAME_KEY );
        // When JNDI supplied an app name, contextParamsToSystemProps has already stored it under
        // this key, so the JNDI value wins over the caller-derived default.
        if( StringUtil.isNullOrEmpty(appName) )
        {
            // Falls back to a name derived from the class of the stack frame that
            // StringUtil.getCallerInfo(3) returns, passed through StringUtil.nvd.
            appName = StringUtil.nvd( getAppNameFromClassName(StringUtil.getCallerInfo(3).getClassName()) );
            StaticLogger.debug( methodName + "Defaulting appName to caller's app package name: '"+appName+ "'", _THIS_CLASS );
        }
        initProps.setProperty( LoggingConstants.LOGGING_APP_NAME_KEY, appName );

        StaticLogger.debug(methodName+"Calling loadConfigParams...",_THIS_CLASS);
        LoggingInitializer.loadConfigParams(ApplicationType.EJB_APP,initProps);
        StaticLogger.debug(methodName+"loadConfigParams completed...",_THIS_CLASS);

        StaticLogger.debug(methodName+"Calling Log4j initialization...",_THIS_CLASS);
	    // The class qualifier is required: an unqualified initialize() here would call this method
	    // again rather than the inherited log4j setup.
	    isSuccess = LoggingInitializer.initialize();
	    StaticLogger.debug(methodName+"Log4j initialization completed...",_THIS_CLASS);
    
		} catch(Exception e)
		{
		  // Any failure is logged as a warning and swallowed; the caller receives false.
		  StaticLogger.warn(methodName+"Error occurred while initializing logging.", e, _THIS_CLASS);
		}
		
		return isSuccess;
	}

    /**
     * Each lookup runs in turn. If any one throws, for example for an unbound name, or returns
     * null, which Properties.setProperty rejects with a NullPointerException, the catch skips the
     * copy step, and none of the settings reach the system properties.
     */
    private static void contextParamsToSystemProps()
    {
        String methodName = "[EjbLoggingInitializer.contextParamsToProps()] ";

        // Reads the logging settings from the InitialContext
        StaticLogger.debug( methodName+"load Config Params by JNDI Lookup", _THIS_CLASS );
        try
        {
            Properties contextProps = new Properties();
            InitialContext ic = new InitialContext();
            {
                    contextProps.setProperty(LoggingConstants.LOGGING_HOME_DIR_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_HOME_DIR_JNDI_NAME));

                    contextProps.setProperty(LoggingConstants.LOGGING_APP_NAME_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_APP_NAME_JNDI_NAME ));

                    contextProps.setProperty(LoggingConstants.LOGGING_LOG_HOME_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_LOG_HOME_JNDI_NAME ));

                    contextProps.setProperty(LoggingConstants.LOGGING_CONFIG_FILE_NAME_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_CONFIG_FILE_JNDI_NAME ));

                    contextProps.setProperty(LoggingConstants.LOGGING_CONFIG_DIR_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_CONFIG_DIR_JNDI_NAME));

                    contextProps.setProperty(LoggingConstants.LOGGING_CONFIG_URL_CONSTANT_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_CONFIG_URL_CONSTANT_JNDI_NAME));

                    contextProps.setProperty(LoggingConstants.LOGGING_SELECTOR_KEY,
                                             (String)ic.lookup(LoggingConstants.LOGGING_SELECTOR_JNDI_NAME ));
            }
            // Reached only after all seven lookups have succeeded, so system properties are never
            // updated with a partial set.
            ResourceUtil.propertiesToSystemProperties(contextProps);
        }
        catch (Exception aExc)
        {
            System.out.println(aExc);
            aExc.printStackTrace();
        }
        StaticLogger.debug(methodName+"Done", _THIS_CLASS);
    }
}
