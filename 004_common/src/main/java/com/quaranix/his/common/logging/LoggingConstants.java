/*
 * Names the settings that configure logging, each as a system property key paired with a JNDI
 * name. Most keys join a shared prefix to a setting name: for example, SELECTOR gives the key
 * "logging.selector" and the JNDI name "cell/persistent/logging.selector". EjbLoggingInitializer
 * looks up the JNDI names and stores each value under its key. Defaults for the app name,
 * directories, log4j file names and selector class sit at the end.
 */
package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.AppContext;

public interface LoggingConstants {	
    
    public static final String HOME_PKG = "com.quaranix.his";
    public static final String COMMON_PKG = "com.quaranix.his.common";
    public static final String HOME_URL_DIR = AppContext.HOME_URL_DIR;
    
    public static final String RESOURCE_DIR_NAME = "resource";
    public static final String COMMON_URL_DIR = AppContext.COMMON_URL_DIR;
    public static final String LOGGING_PKG_NAME = "logging";
    public static final String LOGGING_RESOURCE_DIR = "";

    public static final String LOGGING_PROPERTY_KEY_PREFIX = "logging." ;
    
    public static final String LOGINIT_PROPERTY_KEY_PREFIX = "logging." ;
    /**
     * Two JNDI prefixes apply: logging settings use "cell/persistent/logging.", and the directory
     * settings use "cell/persistent/init." followed by their bare key.
     */
    public static final String JNDI_LOGGING_NAME_PREFIX = "cell/persistent/logging.";
    public static final String JNDI_NAME_PREFIX = "cell/persistent/init.";
   
    // LOGINIT_PROPERTY_KEY_PREFIX + APPLICATION_NAME
    public static final String APPLICATION_NAME = "app.name";
    public static final String LOGGING_APP_NAME_KEY = LOGGING_PROPERTY_KEY_PREFIX + APPLICATION_NAME;
    /**
     * Unlike the other settings, the app name is looked up in the component environment as
     * "java:comp/env/app.name", while its property key is "logging.app.name".
     */
    public static final String LOGGING_APP_NAME_JNDI_NAME = "java:comp/env/" + APPLICATION_NAME;
    
    // LOGINIT_PROPERTY_KEY_PREFIX + CONFIG_URL_CONSTANT
    public static final String CONFIG_URL_CONSTANT = "config.url.constant";
    public static final String LOGGING_CONFIG_URL_CONSTANT_KEY = LOGGING_PROPERTY_KEY_PREFIX + CONFIG_URL_CONSTANT;
    public static final String LOGGING_CONFIG_URL_CONSTANT_JNDI_NAME= JNDI_LOGGING_NAME_PREFIX + CONFIG_URL_CONSTANT;
    
    // NOT A LOGINIT PROPERTY ...
    public static final String DEBUG = "debug";
    public static final String LOGGING_DEBUG_KEY = LOGGING_PROPERTY_KEY_PREFIX + DEBUG;
    public static final String LOGGING_DEBUG_JNDI_NAME = JNDI_LOGGING_NAME_PREFIX + DEBUG;
    
    /**
     * This key has no "logging." prefix, so the key is "app.config.home" and the JNDI name is
     * "cell/persistent/init.app.config.home". The log home and home dir keys follow the same
     * pattern.
     */
    public static final String LOGGING_CONFIG_DIR_KEY = "app.config.home";
    public static final String LOGGING_CONFIG_DIR_JNDI_NAME = JNDI_NAME_PREFIX + LOGGING_CONFIG_DIR_KEY;
    
    public static final String SELECTOR = "selector";
    public static final String LOGGING_SELECTOR_KEY = LOGGING_PROPERTY_KEY_PREFIX + SELECTOR;
    public static final String LOGGING_SELECTOR_JNDI_NAME = JNDI_LOGGING_NAME_PREFIX + SELECTOR;
    
    public static final String RELOAD_TIMER_INTERVAL = "watch.interval";
    public static final String LOGGING_WATCH_INTERVAL_KEY = LOGGING_PROPERTY_KEY_PREFIX + RELOAD_TIMER_INTERVAL;
    public static final String LOGGING_WATCH_INTERVAL_JNDI_NAME = JNDI_LOGGING_NAME_PREFIX + RELOAD_TIMER_INTERVAL;
    
    public static final String LOGGING_LOG_HOME_KEY = "app.log.home";
    public static final String LOGGING_LOG_HOME_JNDI_NAME = JNDI_NAME_PREFIX + LOGGING_LOG_HOME_KEY;
    
        
    public static final String CONFIG_FILE_NAME = "config.file.name";
    public static final String LOGGING_CONFIG_FILE_NAME_KEY = LOGGING_PROPERTY_KEY_PREFIX + CONFIG_FILE_NAME;	
    public static final String LOGGING_CONFIG_FILE_JNDI_NAME = JNDI_LOGGING_NAME_PREFIX + CONFIG_FILE_NAME; 
    
    public static final String LOGGING_HOME_DIR_KEY = "app.home.dir";
    public static final String LOGGING_HOME_DIR_JNDI_NAME = JNDI_NAME_PREFIX + LOGGING_HOME_DIR_KEY;
    
    public static final String DEFAULT_APPLICATION_NAME = "default";
    public static final String LOG_CONFIG_DIR = "config";
    public static final String LOG_DIR = "logs";
    /**
     * Two default file names are given, one for properties-format and one for XML-format log4j
     * configuration.
     */
    public static final String DEFAULT_LOG_CONFIG_PROPS_FILENAME = "log4j.properties";
    public static final String DEFAULT_LOG_CONFIG_XML_FILENAME = "log4j.xml";
    public static final String DEFAULT_SELECTOR = "com.quaranix.his.common.logging.ContextClassLoaderSelector";
    
    
}
