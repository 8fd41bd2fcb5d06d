/*
 * Configures Log4j from a file found either on the file system or as a class-loader resource,
 * keeping all of its state in static fields shared by every caller in the class loader.
 * loadConfigParams must run first: it merges system properties, caller-supplied properties and
 * AppContext values into configProps, then settles the log home dir, the reload interval, whether
 * the file is XML, and the lookupType and configPath pair. initialize reads that state, installs
 * the repository selector once, and calls DOMConfigurator or PropertyConfigurator; it loads
 * defaults itself if configProps is still empty. Repeated calls reconfigure only on the first run
 * or when the file's modification time, the lookup type or the path has changed, and the
 * InstanceLogger held in log marks logging as set up.
 */
package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.AppContext;
import com.quaranix.his.common.utility.ApplicationType;
import com.quaranix.his.common.utility.LookupType;
import com.quaranix.his.common.utility.ReflectUtil;
import com.quaranix.his.common.utility.ResourceUtil;
import com.quaranix.his.common.utility.StringUtil;
import com.quaranix.his.common.utility.ValueConstants;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.xml.DOMConfigurator;

public class LoggingInitializer implements ValueConstants {
  private static final Class<? extends LoggingInitializer> _THIS_CLASS = LoggingInitializer.class;

  /**
   * Merged parameters built by loadConfigParams; its defaults layer is a copy of the system
   * properties, so getProperty falls back to them for keys not set directly. It is null until the
   * first load, and initialize treats null or empty as not loaded.
   */
  private static Properties configProps = null;

  private static final String                             DEFAULT_RESOURCE_URL_DIR = "";

  // Parameter keys
  protected static final String                           HOME_DIR_KEY                         = "app.home.dir";
  protected static final String                           APP_NAME_KEY                         = "logging.app.name";
  protected static final String                           DEFAULT_APP_NAME                     = "default";

  protected static final String                           SELECTOR_KEY                         = "logging.selector";
  /**
   * Set once the Log4j repository selector has been installed; later calls skip installing it
   * again.
   */
  private static boolean                                  selectorIsSet                        = false;
  /**
   * Guard passed to LogManager.setRepositorySelector; Log4j demands the same guard for any later
   * selector change, so this must stay the same instance.
   */
  private static Object                                   selectorGuard                        = new Object();

  protected static final String                           CONFIG_DIR_KEY                       = "app.config.home";
  protected static final String                           CONFIG_URL_CONSTANT_KEY              = "logging.config.url.constant";
  protected static final String                           CONFIG_FILE_NAME_KEY                 = "logging.config.file.name";
  private static final String                             DEFAULT_LOG_CONFIG_FILENAME          = "log4j.xml";
  /**
   * Chooses DOMConfigurator when true and PropertyConfigurator when false; recomputed by
   * loadConfigParams from the config file name's suffix.
   */
  private static boolean                                  isXMLConfigFile                      = true;

  protected static final String                           WATCH_INTERVAL_KEY                   = "logging.watch.interval";
  /**
   * Parsed from the watch interval property; above zero, a file-system lookup uses
   * configureAndWatch on the first setup instead of modification-time checks.
   */
  private static long                                     reloadTimerInterval                  = 0L;                     // in ms
  protected static final String                           LOG_HOME_KEY                         = "app.log.home";


  protected static final String                           CWD                                  = AppContext.CWD;

  private static final LookupType URL_LOOKUP = LookupType.URL_LOOKUP;

  private static final LookupType SYS_LOOKUP  = LookupType.FILE_SYSTEM_LOOKUP;

  /**
   * How initialize finds the config file, as a file-system path or as a class-loader resource URL;
   * set by loadConfigParams.
   */
  private static LookupType lookupType;

  /**
   * The lookup type used at the last setup; a difference from lookupType forces reconfiguration.
   */
  private static LookupType lastLookupType;

  /**
   * The config dir or URL dir joined with the file name; initialize may replace it with the bare
   * file name when no URL is found for it.
   */
  private static String configPath = null;

  /**
   * The path used at the last setup; a difference from configPath forces reconfiguration.
   */
  private static String lastConfigPath = null;


  /**
   * Created after each setup; non-null means logging has been configured at least once, and it is
   * the test initialize uses for a first-time setup.
   */
  protected static InstanceLogger log = null;

  /**
   * Modification time of the config file at the last configure; a newer time triggers
   * reconfiguration. Zero until then.
   */
  private static long oldLogConfigModTime = 0L;

  private static final ApplicationType DEFAULT_APP_TYPE = ApplicationType.JAVA_APP;
  private static final Properties      DEFAULT_SYSTEM_PROPS                 = new Properties();
  static {
    DEFAULT_SYSTEM_PROPS.put("app.type", DEFAULT_APP_TYPE);
    DEFAULT_SYSTEM_PROPS.put("app.name", "default");
    DEFAULT_SYSTEM_PROPS.put("app.config.lookup.type", URL_LOOKUP);
    DEFAULT_SYSTEM_PROPS.put("app.config.home", DEFAULT_RESOURCE_URL_DIR);
    DEFAULT_SYSTEM_PROPS.put("app.log.home", (CWD + "logs"));
  }



  /**
   * Initializes the Logging configuration using the loaded configuration parameters, loading
   * them with defaults first if they have not been loaded yet.
   */
  protected static boolean initialize() {
    String methodName = "[initialize()] ";
    boolean isSuccess = true;
    StringBuilder msg = new StringBuilder();

    // Parameters are loaded here, with JAVA_APP and no caller properties, only if nothing loaded
    // them before, such as the web listener.
    if ((configProps == null) || (configProps.isEmpty() == true)) {
      StaticLogger.debug(methodName + "Loading logging initialization configuration params...",
                         _THIS_CLASS);
      loadConfigParams(DEFAULT_APP_TYPE, null);
      if ((configProps == null) || (configProps.isEmpty() == true)) {
        StaticLogger.debug(methodName
                           + "Initialization failed. Unable to load configuration parameters.",
                           _THIS_CLASS);
        isSuccess = false;
      }
    }

    if (isSuccess) {
      StaticLogger.debug(methodName + "Setting the RepositorySelector...", _THIS_CLASS);
      // setSelector reads configProps, so it must come after the load. A failed install makes the
      // result false, but configuration below still runs because isSuccess is not checked again
      // before it.
      isSuccess = setSelector();

      boolean initialize = false;
      boolean configured = false;
      // Use configureAndWatch if looking for file system resource,
      // but only if initializing for the first time.
      // If that's not the case, re-initialize with configure()
      // in respect to the re-load interval timer setting.
      if (lookupType == URL_LOOKUP) {
        try {
          StaticLogger.debug(methodName + "Configuring Log4j from URL: " + configPath,
                             _THIS_CLASS);
          URL url = null;
          try {
            // Get the base url configuration file, or if not found, a default instead...
            url = ResourceUtil.getResourceUrl(configPath, ReflectUtil.getLoader());
          } catch (Exception e) {
            // Fall back to the default below
          } finally {
            // Reached both when the lookup returned null and when it threw. configPath is replaced
            // by the bare config file name, for example 'log4j.xml' instead of a resource dir plus
            // 'log4j.xml'; the static field keeps the new value, so the path comparison below and
            // the next call see it.
            if (url == null) {
              msg.setLength(0);
              msg.append(methodName);
              msg.append("Could not create a URL to the configPath: '");
              msg.append(configPath);
              configPath = ("" + configProps.getProperty(CONFIG_FILE_NAME_KEY));
              msg.append("'. Using default instead [").append(configPath).append("]...");
              StaticLogger.debug(msg.toString(), _THIS_CLASS);
              // If this lookup throws, the outer catch logs the failure and the method returns
              // false.
              url = ResourceUtil.getResourceUrl(configPath, ReflectUtil.getLoader());
            }
          }
          if (url != null) {
            StaticLogger.debug(methodName + "Got URL: '" + url.toString() + "'", _THIS_CLASS);
            // For a URL that does not point to a file, such as one inside a jar, lastModified
            // returns 0, so only the first initialization and path or lookup changes trigger a
            // configure. The URL is turned back into a path, so a directory with a space is found.
            long logConfigModTime = ResourceUtil.lastModified(url);
            StaticLogger.debug(methodName + "Config file lastModified: "
                               + new Date(logConfigModTime), _THIS_CLASS);

            // The checks run in this order only to pick the debug message; any one that is true
            // sets initialize. Example: a first run configures and stores modification time 1000;
            // a later call seeing 1000 with the same type and path does nothing, while 1500
            // configures again.
            if (log == null) {
              initialize = true;
              StaticLogger.debug(methodName + "Initializing logging for the first time...",
                                 _THIS_CLASS);
            }
            else if (logConfigModTime > oldLogConfigModTime) {
              initialize = true;
              StaticLogger.debug(methodName + "Initializing logging again due to file change...",
                                 _THIS_CLASS);
            }
            else if (lookupType != lastLookupType) {
              initialize = true;
              StaticLogger.debug(methodName
                                 + "Initializing logging again due to lookupType change...",
                                 _THIS_CLASS);
            }
            else if (!configPath.equals(lastConfigPath)) {
              initialize = true;
              StaticLogger.debug(methodName
                                 + "Initializing logging again due to config file location change...",
                                 _THIS_CLASS);
            }

            if (initialize) {
              if (isXMLConfigFile) {
                DOMConfigurator.configure(url);
              }
              else {
                PropertyConfigurator.configure(url);
              }
              // Stored only after configure returns, so a configure that throws leaves the old
              // time and a later call with a newer file time configures again.
              oldLogConfigModTime = logConfigModTime;
              configured = true;
            }
          }
          else {
            msg.setLength(0);
            msg.append(methodName);
            msg.append("Could not create URL object from url: '");
            msg.append(configPath).append("'");
            StaticLogger.debug(msg.toString(), _THIS_CLASS);
            // A URL that is still null returns false and leaves log untouched, since initialize
            // stays false.
            isSuccess = false;
          }
        } catch (Exception e) {
          msg.setLength(0);
          msg.append(methodName);
          msg.append("Could not initialize logging. [URL_LOOKUP]");
          StaticLogger.error(msg.toString(), e, _THIS_CLASS);
          isSuccess = false;
        }
      }
      else if (lookupType == SYS_LOOKUP) {
        try {
          StaticLogger.debug(methodName + "Configuring Log4j from system file: " + configPath,
                             _THIS_CLASS);
          // configureAndWatch makes Log4j start its own watchdog that rereads the file, so it is
          // called only on the first setup; later calls with log set skip every check here,
          // including path or lookup type changes.
          if (reloadTimerInterval > 0L) {
            if (log == null) {
              initialize = true;
              StaticLogger.debug("Configuring Log4j with watch interval: " + reloadTimerInterval
                                 + "ms", _THIS_CLASS);
              if (isXMLConfigFile) {
                DOMConfigurator.configureAndWatch(configPath, reloadTimerInterval);
              }
              else {
                PropertyConfigurator.configureAndWatch(configPath, reloadTimerInterval);
              }
              configured = true;
            }
          }
          else {
            // File.lastModified returns 0 for a missing file, so a missing file never counts as
            // changed.
            long logConfigModTime = (new File(configPath)).lastModified();
            StaticLogger.debug(methodName + "Config file lastModified: "
                               + new Date(logConfigModTime), _THIS_CLASS);

            if (log == null) {
              initialize = true;
              StaticLogger.debug(methodName + "Initializing logging for the first time...",
                                 _THIS_CLASS);
            }
            else if (logConfigModTime > oldLogConfigModTime) {
              initialize = true;
              StaticLogger.debug(methodName + "Initializing logging again due to file change...",
                                 _THIS_CLASS);
            }
            else if (!lookupType.equals(lastLookupType)) {
              initialize = true;
              StaticLogger.debug(methodName
                                 + "Initializing logging again due to lookupType change...",
                                 _THIS_CLASS);
            }
            else if (!configPath.equals(lastConfigPath)) {
              initialize = true;
              StaticLogger.debug(methodName
                                 + "Initializing logging again due to config file location change...",
                                 _THIS_CLASS);
            }

            if (initialize) {
              if (isXMLConfigFile) {
                DOMConfigurator.configure(configPath);
              }
              else {
                PropertyConfigurator.configure(configPath);
              }
              oldLogConfigModTime = logConfigModTime;
              configured = true;
            }
          }
        } catch (Exception e) {
          msg.setLength(0);
          msg.append(methodName);
          msg.append("Could not initialize logging. [SYS_LOOKUP]");
          StaticLogger.error(msg.toString(), e, _THIS_CLASS);
          isSuccess = false;
        } finally {
          // Runs after every file-system pass, whether configuration succeeded or threw.
          StaticLogger.initializeInternalDebugging(false, false, false);
        }
      }
      else {
        // Reached only when lookupType matches neither lookup.
        StaticLogger.warn(methodName + "Invalid lookupType: " + String.valueOf(lookupType), _THIS_CLASS);
        isSuccess = false;
      }

      // initialize without configured means configure threw after a change was detected;
      // configured without initialize cannot happen, because every configure call is preceded by
      // setting initialize.
      if (initialize && configured) {
        AppContext ctx = AppContext.getInstance();
        msg.setLength(0);
        msg.append(methodName).append("Logging configuration [").append(ctx.getConfigLookupType())
           .append("]");
        msg.append(" found in: ").append(ctx.getConfigHomeDir()).append(EOL);
        msg.append("Look for logs in: ").append(ctx.getLogHomeDir());
        StaticLogger.debug(msg.toString(), _THIS_CLASS);
        StaticLogger.debug(methodName + "Successfully configured logging.", _THIS_CLASS);
      }
      else if (initialize) {
        StaticLogger.debug(methodName + "No need to re-configure logging.", _THIS_CLASS);
      }
      try {
        // When initialize is false, log is null only if no configuration was found.
        if (initialize) {
          // Recorded before the logger is created so the next call compares against the
          // configuration just applied; they are updated even when configure threw.
          lastConfigPath = configPath;
          lastLookupType = lookupType;

          // Create the instance logger
          log = new InstanceLogger(_THIS_CLASS);
          // LogLog writes through Log4j's internal debug channel, which prints only when Log4j
          // internal debugging is enabled.
          LogLog.debug((_THIS_CLASS.getSimpleName()) + ":" + " " + methodName
                       + "Successfully created instance logger.");
        }
        else if (log != null) {
          // On calls with no change, the existing logger is reused.
          log.debug(methodName + "Instance logger already created.");
        }
      } catch (Exception e) {
        msg.setLength(0);
        msg.append(methodName);
        msg.append("Could not create Logger object.");
        StaticLogger.error(msg.toString(), e, _THIS_CLASS);
      }
    }
    else {
      StaticLogger.warn(methodName + "Aborting logging configuration.", _THIS_CLASS);
    }

    // False when the selector could not be installed, parameters could not be loaded, the config
    // could not be found or applied, or the lookup type was invalid; a failure to create the
    // logger alone does not change it.
    return isSuccess;
  }



  /**
   * Does logging have to be initialized (we determine by checking whether or not the internal
   * logger has been created yet or not).
   * 
   * @return boolean
   */
  public static boolean loggingIsInitialized() {
    // Becomes true after the first initialize that decided to configure, even if that configure
    // threw, and false again once the servlet listener resets log to null at context shutdown.
    return (log != null);
  }



  /**
   * Replaces configProps and the derived static state using, in rising priority, the system
   * properties, AppContext's home dir and app name, the caller's props, and then the system
   * properties again for the file name, selector, watch interval and URL constant. props may be
   * null; when given, its non-empty home dir and app name entries are removed from it, which the
   * caller sees. It returns true whenever it returns normally.
   */
  protected static boolean loadConfigParams(ApplicationType appType, Properties props) {
    String methodName = "[loadConfigParams()] ";
    boolean isSuccess = true;
    StringBuilder msg = new StringBuilder();

    AppContext ctx = AppContext.getInstance();
    // Set before the context is asked for the home dir, app name and config dir below.
    ctx.setApplicationType(appType);

    Properties defaultConfigProps = new Properties();
    // A copy of the JVM properties is used, so setting the file name below leaves the system
    // properties untouched; a name already set there is kept.
    defaultConfigProps.putAll(System.getProperties());
    // add resource file name:
    if (defaultConfigProps.getProperty(CONFIG_FILE_NAME_KEY) == null) {
      defaultConfigProps.setProperty(CONFIG_FILE_NAME_KEY, DEFAULT_LOG_CONFIG_FILENAME);
    }

    // Defaults
    configProps = new Properties(defaultConfigProps);
    StaticLogger.debug(methodName + "Default init properties:\n" + defaultConfigProps.toString(),
                       _THIS_CLASS);

    // Incoming values  
    String homeDir = ctx.getHomeDir();
    String appName = ctx.getApplicationName();
    String fileSep = File.separator; // cross-platform file.separator value
    
    if (props != null) {
      StaticLogger.debug(methodName + "Incoming init properties:\n" + props.toString(),
                         _THIS_CLASS);

      // get instrumental properties from incoming hashmap
      if (props.containsKey(HOME_DIR_KEY) && StringUtil.isNotNullOrEmpty(props.getProperty(HOME_DIR_KEY))) {
        // An entry with an empty value is skipped and not removed, so the putAll of props below
        // writes that empty value over the one reset from homeDir.
        configProps.setProperty(HOME_DIR_KEY, props.getProperty(HOME_DIR_KEY));
        // Removal keeps the later putAll of props from overriding the home dir reset below.
        props.remove(HOME_DIR_KEY);
        homeDir = StringUtil.nvd(homeDir, configProps.getProperty(HOME_DIR_KEY));
      }
      if (props.containsKey(APP_NAME_KEY) && StringUtil.isNotNullOrEmpty(props.getProperty(APP_NAME_KEY))) {
        configProps.setProperty(APP_NAME_KEY, props.getProperty(APP_NAME_KEY));
        // Removed for the same reason as the home dir.
        props.remove(APP_NAME_KEY);
        // An app name passed in wins over the context's default, which is never empty.
        appName = configProps.getProperty(APP_NAME_KEY);
      }
    }

    boolean homeDirIsNotEmpty = StringUtil.isNotNullOrEmpty(homeDir);

    // The context searches its config dirs under this home dir and app name.
    ctx.setHomeDir(homeDir).setApplicationName(appName);
    
    // Reset instrumental config properties from overrides or initialized defaults
    StaticLogger.debug(methodName + "Resetting homeDir and appName...", _THIS_CLASS);
    configProps.setProperty(HOME_DIR_KEY, StringUtil.nvd(homeDir));
    configProps.setProperty(APP_NAME_KEY, StringUtil.nvd(appName));
    
    // use incoming property values to override defaults for all parameter settings
    if ( (props != null) && (props.isEmpty() == false) ) {
      StaticLogger.debug(methodName + "Overriding init. config. values with incoming properties...", _THIS_CLASS);
      // Everything else the caller passed, including the log home dir, overrides the defaults
      // here.
      configProps.putAll(props);
    }

    // use system property overrides, if any:
    StaticLogger.debug(methodName + "Overriding init. config. values with system properties, if any...", _THIS_CLASS);
    String configFileName = System.getProperty(CONFIG_FILE_NAME_KEY);
    if (configFileName != null) {
      StaticLogger.debug(methodName + "Config file name from system properties: " + configFileName, _THIS_CLASS);
      // A system file name wins over one passed in props, which putAll has just stored over the
      // defaults.
      configProps.setProperty(CONFIG_FILE_NAME_KEY, configFileName);
    }
    
    configFileName = configProps.getProperty(CONFIG_FILE_NAME_KEY);
    StaticLogger.debug(methodName + "Config file name from init properties: " + configFileName, _THIS_CLASS);

    // get most specific config directory for this resource (configFileName)
    String configDir = ctx.getMostSpecificConfigSysDirForFileName(configFileName);
    // A non-null dir means AppContext found the file on the file system; that choice is made final
    // near the end of this method.
    if (configDir != null) {
      StaticLogger.debug(methodName + "Config dir where most specific configuration file was found: [" + configDir + "]",
          _THIS_CLASS);
      configProps.setProperty(CONFIG_DIR_KEY, configDir);
      lookupType = SYS_LOOKUP;
    }
    
    String logHomeDir = configProps.getProperty(LOG_HOME_KEY);
    StaticLogger.debug(methodName + "Log home dir from init properties: " + logHomeDir, _THIS_CLASS);

    // Determine initial log home directory
    // Only a log home passed in by the caller is kept; the system property is AppContext's default.
    if ((props != null) && StringUtil.isNotNullOrEmpty(props.getProperty(LOG_HOME_KEY))) {
      StaticLogger.debug(methodName + "Using the supplied log home dir.", _THIS_CLASS);
    }
    else if (configDir != null) { // use a template:
      StaticLogger.debug(methodName + "Using the config dir as a template.", _THIS_CLASS);
      // Matches 'config' at the end of the path, followed by any number of slashes or backslashes.
      String matchPattern = "config[/\\\\]*$";
      // check if most specific directory is <home>/config:
      if (StringUtil.match(configDir, matchPattern, 0)) {
        // The trailing 'config' and its separators are replaced by 'logs' and the platform
        // separator.
        StaticLogger.debug(methodName + "Replacing config dir name with log dir name...", _THIS_CLASS);
        // substitute config with logs dir if that's the case:
        logHomeDir = StringUtil.substitute(configDir, matchPattern, "logs" + File.separator, 0, 1);
      }
      else {
        // Without a trailing 'config', 'logs' is appended directly, for example '/srv/app/conf/'
        // gives '/srv/app/conf/logs'; the dir is expected to end with a separator.
        logHomeDir = (configDir + "logs");
      }
    }
    else if (homeDirIsNotEmpty) {
      StaticLogger.debug(methodName + "Home dir is set. Using the log sub-directory of that...", _THIS_CLASS);
      // Joined without a separator, so homeDir is expected to end with one.
      logHomeDir = (homeDir + "logs");
    }
    else {
      StaticLogger.debug(methodName + "Using log sub-directory of CWD", _THIS_CLASS);
      logHomeDir = (CWD + "logs" + fileSep);
    }
    StaticLogger.debug(methodName + "Derived log home dir: " + logHomeDir, _THIS_CLASS);

    // Stored before the separator normalization below, so configProps keeps this form while the
    // context gets the normalized one.
    configProps.setProperty(LOG_HOME_KEY, logHomeDir);
    
    String selector = System.getProperty(SELECTOR_KEY);
    // Set explicitly because a value from props would otherwise shadow the system property, which
    // sits only in the defaults layer; this makes the system value win.
    if (selector != null) {
      configProps.setProperty(SELECTOR_KEY, selector);
    }
    // even though set at first, if supplied in the INI or system, the proposed value
    // may have changed. So put it in the configProps just to make sure.
    selector = configProps.getProperty(SELECTOR_KEY);
    
    // Same precedence rule as the selector: a system value beats one passed in props.
    String watchInterval = System.getProperty(WATCH_INTERVAL_KEY);
    if (watchInterval != null) {
      configProps.setProperty(WATCH_INTERVAL_KEY, watchInterval);
    }
    watchInterval = configProps.getProperty(WATCH_INTERVAL_KEY);
    

    // Same precedence rule again, for the URL constant.
    String urlConstant = System.getProperty(CONFIG_URL_CONSTANT_KEY);
    if (urlConstant != null) {
      configProps.setProperty(CONFIG_URL_CONSTANT_KEY, urlConstant);
    }
    urlConstant = configProps.getProperty(CONFIG_URL_CONSTANT_KEY);
    
    String configUrlDir  = null;
    if (StringUtil.isNotNullOrEmpty(urlConstant)) {
      // The value is resolved through ReflectUtil.getStringConstantValue; a null result falls
      // through to the app-name default below.
      configUrlDir = ReflectUtil.getStringConstantValue(urlConstant);
    }
    if (configUrlDir == null) {
      if (StringUtil.isNotNullOrEmpty(appName)) {
        // Example: an app name of 'billing' gives HOME_URL_DIR followed by 'billing/resource/'.
        configUrlDir = (LoggingConstants.HOME_URL_DIR + appName + '/' + "resource" + '/');
      }else{
        configUrlDir = DEFAULT_RESOURCE_URL_DIR;    
      }
    }
    
    msg.setLength(0);
    msg.append(methodName);
    msg.append("Configuration values:\n");
    msg.append("\t- homeDir:            '");
    msg.append(homeDir).append("'\n");
    msg.append("\t- appName:            '");
    msg.append(appName).append("'\n");
    msg.append("\t- configFileName:     '");
    msg.append(configFileName).append("'\n");
    msg.append("\t- selector:           '");
    msg.append(selector).append("'\n");
    msg.append("\t- configDir:          '");
    msg.append(configDir).append("'\n");
    msg.append("\t- configUrlDir:       '");
    msg.append(configUrlDir).append("'\n");
    msg.append("\t- watchInterval:      '");
    msg.append(watchInterval).append("'\n");
    msg.append("\t- logHomeDir:         '");
    msg.append(logHomeDir).append("'\n");
    StaticLogger.debug(msg.toString(), _THIS_CLASS);

    // The suffix test is case-sensitive, so a name ending in '.XML' is read with
    // PropertyConfigurator.
    isXMLConfigFile = configFileName.endsWith(".xml");
    StaticLogger.debug(methodName + "This is an XML file. -> " + isXMLConfigFile, _THIS_CLASS);

    // Set the log home in the application context.
    StaticLogger.debug(methodName + "Setting up log home System property...", _THIS_CLASS);
    if (StringUtil.isNotNullOrEmpty(logHomeDir)) {
      // handle / and \ correctly:
      logHomeDir = logHomeDir.replace('/', File.separatorChar);
      
      // Example with a backslash separator: 'C:/app/logs' becomes 'C:\app\logs\' before it is
      // stored in the context.
      if (! logHomeDir.endsWith(File.separator)) {
        logHomeDir = logHomeDir + File.separator;
      }
      ctx.setLogHomeDir(logHomeDir);
    }

    // If supplied, use it - else leave at the default
    StaticLogger.debug(methodName + "Determining the re-load timer interval...", _THIS_CLASS);
    if (watchInterval != null) {
      try {
        // A value that is not an int, including one beyond the int range, leaves the current
        // interval: 0 on the first load, or whatever an earlier load set, since the field is
        // static. Zero or negative disables watching.
        reloadTimerInterval = Integer.valueOf(watchInterval).longValue();
      } catch (NumberFormatException nfe) {
        // Use default
      }
    }

    // Always prefer a config dir supplied over trying to use a URL lookup
    StaticLogger.debug(methodName + "Setting the lookupType and configPath", _THIS_CLASS);
    if (configDir != null) {
      StaticLogger.debug(methodName + "configDir is not null.", _THIS_CLASS);
      // Joined without a separator, so configDir must end with one; for example '/srv/app/config/'
      // and 'log4j.xml' give '/srv/app/config/log4j.xml'.
      String tempConfigPath = configDir + configFileName;
      lookupType = SYS_LOOKUP;
      configPath = tempConfigPath;
    }
    else {
      StaticLogger.debug(methodName + "configDir is null. URL_LOOKUP", _THIS_CLASS);
      lookupType = URL_LOOKUP;
      // Resolved later by initialize through the class loader.
      configPath = configUrlDir + configFileName;
    }

    msg.setLength(0);
    msg.append(methodName);
    msg.append("Final parameter values:\n");
    msg.append("\t- configDir:           '");
    msg.append(configDir).append("'\n");
    msg.append("\t- configPath:          '");
    msg.append(configPath).append("'\n");
    msg.append("\t- reloadTimerInterval: '");
    msg.append(String.valueOf(reloadTimerInterval)).append("'\n");
    msg.append("\t- logHomeDir:          '");
    msg.append(logHomeDir).append("'\n");
    msg.append("\t- isXMLConfigFile:     '");
    msg.append(String.valueOf(isXMLConfigFile)).append("'\n");
    msg.append("\t- lookupType:          '");
    msg.append(lookupType);
    msg.append("'");

    StaticLogger.debug(msg.toString(), _THIS_CLASS);
    return isSuccess;
  }



  /**
   * Installs a RepositorySelector created by reflection from the selector property, or from the
   * default ContextClassLoaderSelector class name when the property is absent, at most once per
   * loaded class. configProps must be loaded first. It returns true when installed now or earlier.
   * A class that cannot be instantiated only logs a warning and returns false, leaving Log4j's
   * current selector in place, and the next call tries again; an object that is not a
   * RepositorySelector throws ClassCastException to the caller.
   */
  private static boolean setSelector() {
    String methodName = "[LoggingInitializer.setSelector()] ";

    boolean isSuccess = false;
    String selector = configProps.getProperty(SELECTOR_KEY);
    if (selector == null) {
      // Use our default repository selector
      StaticLogger.debug(methodName
                         + "No preferred selector supplied. Using default repository selector...",
                         _THIS_CLASS);
      selector = "com.quaranix.his.common.logging.ContextClassLoaderSelector";
    }
    if (selectorIsSet == false) {
      Object selectorInstance = ReflectUtil.getClassInstanceForName(selector);
      if (selectorInstance != null) {
        LogManager.setRepositorySelector((RepositorySelector) selectorInstance, selectorGuard);
        selectorIsSet = true;
        isSuccess = true;
      }
      else {
        StaticLogger.warn(methodName
                          + "Preferred selector not found. Using default repository selector...",
                          _THIS_CLASS);
      }
    }
    else {
      StaticLogger.debug(methodName + "Selector is already set.", _THIS_CLASS);
      isSuccess = true;
    }
    return isSuccess;
  }


  
  /**
   * Delegates straight to AppContext's static lookup.
   */
  protected static String getAppNameFromClassName(String className) {
    return AppContext.getAppNameFromClassName(className);
  }

}
