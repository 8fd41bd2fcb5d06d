package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.InstanceLogger;
import com.quaranix.his.common.logging.StaticLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The AppContext class provides application specific information about the environment 
 * in which a particular subsystem is being run.
 * 
 * These utility methods attempt to provide consistency when accessing 
 * shared data (System.properties).
 * 
 * <p>
 * The AppContext class manages its state by direct access to the 
 * System Properties.
 * 
 * @see SystemProperties
 * @see InstanceLogger
 * @see StaticLogger
 * @see ResourceUtil
 * 
 */
public class AppContext {
    /**
     * Instance logger, created in the constructors.
     */
    private InstanceLogger log;

    /**
     * Static package and class name references to include 
     * below.
     */
    private static final Class<? extends AppContext> _THIS_CLASS = AppContext.class;

    /**
     * Created lazily by getInstance, and from then on shared by all callers.
     */
    private static AppContext singleton;

    private boolean appIsInitialized = false;

    public static final String FILE_PROTOCOL_PATH_PREFIX = "file:/";

    /**
     * This is home for business domain packages. 
     */
    public static final String HOME_PKG = "com.quaranix.his";

    /**
     * This is home for business domain packages. 
     */
    public static final String HOME_URL_DIR = HOME_PKG.replace(".", "/") + "/";

    /**
     * This is home for common utility classes. 
     */
    public static final String COMMON_URL_DIR = HOME_URL_DIR + "common/";

    /**
     * This is home for resources.
     */
    public static final String RESOURCE_DIR_NAME = "resource";

    /**
     * This is home for common utility classes. 
     */
    public static final String COMMON_PKG = "com.quaranix.his.common";

    /**
     * These values are captured once, when the class loads. Changing user.dir or user.home
     * afterwards does not affect CWD, USER_HOME or anything derived from them.
     */
    public static final String USER_NAME = System.getProperty("user.name");

    public static final String USER_HOME = System.getProperty("user.home") + ValueConstants.FILE_SEPARATOR;

    public static final String CWD = System.getProperty("user.dir") + ValueConstants.FILE_SEPARATOR;

    public static final String DOCS_DIR_NAME = "docs";

    public static final String LOG_DIR_NAME = "logs";

    public static final String CONFIG_DIR_NAME = "config";

    public static final ApplicationType DEFAULT_APPLICATION_TYPE = ApplicationType.JAVA_APP;

    public static final String DEFAULT_APPLICATION_NAME = "default";

    public static final ApplicationType DEFAULT_APP_TYPE = ApplicationType.JAVA_APP;

    /**
     * Derived from CWD, for example "/opt/app/" + "logs" gives "/opt/app/logs/".
     */
    public static final String DEFAULT_APP_LOG_HOME = CWD + LOG_DIR_NAME + '/';

    public static final String DEFAULT_APP_CONFIG_HOME = "";

    public static final LookupType DEFAULT_APP_CONFIG_LOOKUP_TYPE = LookupType.URL_LOOKUP;

    public static final String APP_HOME_DIR_SYSPROP_KEY = "app.home.dir";

    public static final String APP_NAME_SYSPROP_KEY = "app.name";

    public static final String APP_TYPE_SYSPROP_KEY = "app.type";

    public static final String APP_LOG_HOME_SYSPROP_KEY = "app.log.home";

    public static final String APP_CONFIG_HOME_SYSPROP_KEY = "app.config.home";

    // @formatter:off
    public static final String APP_CONFIG_LOOKUP_TYPE_SYSPROP_KEY = 
        "app.config.lookup.type";
    // @formatter:on

    public static final String JNDI_PATH_PREFIX = "cell/persistent/";

    public static final String JNDI_ENVIRONMENT_PREFIX = "java:comp/env/";

    public static final String SYSTEM_PROPS_FILENAME = "system.properties";

    public static final String INIT_PROPS_FILENAME = "init.properties";

    public static synchronized AppContext getInstance() {
        if (singleton == null) {
            // Depth 3 skips the frames of the constructor and initialize, so the caller's package
            // can supply the default application name.
            singleton = new AppContext(3);
        }

        return singleton;
    }

    static synchronized AppContext getInstance(int stackDepth) {
        if (singleton == null) {
            singleton = new AppContext(stackDepth++);
        }

        return singleton;
    }

    protected AppContext() {
        /*
         * Get an instance logger here. 
         */
        this.log = InstanceLogger.getLogger(_THIS_CLASS);

        initialize(3);
    }

    /**
     * Instance constructor which allows a "skip" of a specific level 
     * of depth in the calling class/package stack depth for the package 
     * related context information.
     * 
     * 
     * @param stackDepth
     */
    protected AppContext(int stackDepth) {
        this.log = InstanceLogger.getLogger(_THIS_CLASS);

        initialize(stackDepth++);
    }

    /**
     * This method sets up the home directory, application name, 
     * application type and log home system properties and loads 
     * the system properties files.
     * 
     * @param stackDepth
     */
    private synchronized void initialize(int stackDepth) {
        final String methodName = "[AppContext.initialize()] ";

        // The guard makes the property setup run once per instance.
        if (!appIsInitialized) {
            String homeDir = System.getProperty(APP_HOME_DIR_SYSPROP_KEY);

            // Normalizing before the null test keeps a missing property null, so the
            // init.-prefixed fallback below can still run.
            homeDir = addEndingFileSeparator(homeDir, LookupType.FILE_SYSTEM_LOOKUP);

            if (homeDir == null) {
                // An existing app.home.dir always wins. init.app.home.dir is only copied over when
                // the plain key is absent.
                homeDir = System.getProperty("init." + APP_HOME_DIR_SYSPROP_KEY);

                if (homeDir != null) {
                    homeDir = addEndingFileSeparator(homeDir, LookupType.FILE_SYSTEM_LOOKUP);

                    System.setProperty(APP_HOME_DIR_SYSPROP_KEY, homeDir);
                }
            } else {
                // The normalized form is written back, so the config dirs below it are found.
                System.setProperty(APP_HOME_DIR_SYSPROP_KEY, homeDir);
            }

            log.info(methodName + "Home dir: [" + homeDir + "]");

            String applicationName = System.getProperty(APP_NAME_SYSPROP_KEY);

            if (applicationName == null) {
                // Precedence is app.name, then init.app.name, then the caller's application
                // package, then "default". The result is written back, so later
                // getApplicationName() calls agree with it.
                applicationName = System.getProperty("init." + APP_NAME_SYSPROP_KEY, StringUtil.nvd(getAppNameFromClassName(StringUtil.getCallerInfo(stackDepth).getClassName()),
                                                                                                    DEFAULT_APPLICATION_NAME));

                System.setProperty(APP_NAME_SYSPROP_KEY, applicationName);
            }

            log.info(methodName + "Application name: [" + applicationName + "]");

            String applicationTypeStr = System.getProperty(APP_TYPE_SYSPROP_KEY);

            if (applicationTypeStr == null) {
                // The stored string must match an ApplicationType toString(). Otherwise
                // getApplicationType() returns null.
                applicationTypeStr = System.getProperty("init." + APP_TYPE_SYSPROP_KEY, DEFAULT_APP_TYPE.toString());

                System.setProperty(APP_TYPE_SYSPROP_KEY, applicationTypeStr);
            }

            log.info(methodName + "application type string: [" + applicationTypeStr + "]");

            // A log home set by the user is normalized only in this local copy. The system
            // property keeps its original form, and only the fallback path is written back with a
            // trailing separator.
            String logHomeDir = System.getProperty(APP_LOG_HOME_SYSPROP_KEY);

            logHomeDir = addEndingFileSeparator(logHomeDir, LookupType.FILE_SYSTEM_LOOKUP);

            if (logHomeDir == null) {
                logHomeDir = System.getProperty("init." + APP_LOG_HOME_SYSPROP_KEY, DEFAULT_APP_LOG_HOME);

                logHomeDir = addEndingFileSeparator(logHomeDir, LookupType.FILE_SYSTEM_LOOKUP);

                System.setProperty(APP_LOG_HOME_SYSPROP_KEY, logHomeDir);
            }

            log.info(methodName + "Log home dir: [" + logHomeDir + "]");

            /*
             * Attempt a hard-coded load of the system properties files.
             */
            loadSystemProperties();

            log.info(methodName + "Config home dir: [" + getConfigHomeDir() + "]");

            log.info(methodName + "Config lookup type string: [" + getConfigLookupType() + "]");

            appIsInitialized = true;
        }
    }

    /**
     * Appends the separator for the lookup type if the directory 
     * does not already end with it.
     * 
     * @param dir
     * @return
     */
    private String addEndingFileSeparator(String dir,
                                          LookupType lookupType) {
        String separator;

        if (dir != null) {
            switch (lookupType) {
                case FILE_SYSTEM_LOOKUP:
                    separator = ValueConstants.FILE_SEPARATOR;

                    // FILE_SYSTEM_LOOKUP converts forward slashes to the platform separator, so
                    // "a/b" becomes "a\b\" on Windows.
                    dir = dir.replace('/', ValueConstants.FILE_SEPARATOR_CHAR);

                    break;
                case URL_LOOKUP:
                    separator = "/";

                    break;
                default:
                    separator = "/";

                    break;
            }

            if (!dir.endsWith(separator)) {
                dir += separator;
            }
        }

        return dir;
    }

    /**
     * Load system properties based on what is there 
     * already.
     * 
     */
    private void loadSystemProperties() {
        Properties props = new Properties();

        // Classpath properties form the base layer. The file-based system.properties loaded below
        // override them key by key.
        SystemProperties urlSysProps = new SystemProperties(AppContext.getAppResourceDirForAppName(getApplicationName()));

        props.putAll(urlSysProps.getCodeValueMap());

        /*
         * Later config directories override earlier ones.
         */
        for (String configDir : getConfigDirsInLoadOrder()) {
            // Each directory may hold its own system.properties. Missing files return null and are
            // skipped.
            Properties temp = getPropertiesFromSystemFile(configDir + SYSTEM_PROPS_FILENAME);

            if (temp != null) {
                // Values are expanded against everything merged so far, so a file can refer to
                // keys set in earlier layers.
                props.putAll(ResourceUtil.getExpandedProperties(temp, props));

                // The config home ends up as the last directory, in load order, that actually held
                // a system.properties file.
                setConfigHomeDir(configDir);
                setConfigLookupType(LookupType.FILE_SYSTEM_LOOKUP);
            }
        }

        // Nothing is pushed to the system properties when every source was empty.
        if (props.size() > 0) {
            ResourceUtil.propertiesToSystemProperties(props);
        }
    }

    /**
     * An empty array means the list has not been built yet. Once built, it is never empty, because
     * CWD and USER_HOME are always added.
     */
    private String[] configSysDirs = new String[0];

    /**
     * The home dir and application name the config dirs were searched for.
     */
    private String configSysDirsKey = null;

    /**
     * Order runs from home, to home/config, to home/<app>/config, to CWD/config, to CWD, to user
     * home/config, to user home. The list is computed once and reused until the home dir or
     * application name changes.
     */
    public String[] getConfigDirsInLoadOrder() {
        final String methodName = "[getConfigDirsInLoadOrder()] ";

        if (configSysDirs.length == 0) {
            log.debug(methodName + "Searching for likely configuration locations...");

            List<String> dirList = new ArrayList<String>();

            String homeDir = getHomeDir();
            String configDir = null;

            File test = null;

            if (StringUtil.isNotNullOrEmpty(homeDir)) {
                configDir = homeDir;

                test = new File(configDir);

                if (test.exists()) {
                    log.debug(methodName + "Adding home dir: [" + configDir + "]...");

                    dirList.add(configDir);
                }

                // This assumes homeDir already ends with a separator, as initialize() ensures for
                // values it sets.
                configDir = homeDir + CONFIG_DIR_NAME + ValueConstants.FILE_SEPARATOR;

                test = new File(configDir);

                if (test.exists()) {
                    log.debug(methodName + "Adding home config dir: [" + configDir + "]...");

                    dirList.add(configDir);
                }

                String applicationName = getApplicationName();

                if (StringUtil.isNotNullOrEmpty(applicationName)) {
                    configDir = homeDir + applicationName + ValueConstants.FILE_SEPARATOR + CONFIG_DIR_NAME + ValueConstants.FILE_SEPARATOR;

                    test = new File(configDir);

                    if (test.exists()) {
                        log.debug(methodName + "Adding application home config dir: [" + configDir + "]...");

                        dirList.add(configDir);
                    }
                }
            }

            configDir = CWD + CONFIG_DIR_NAME + ValueConstants.FILE_SEPARATOR;

            test = new File(configDir);

            if (test.exists()) {
                log.debug(methodName + "Adding CWD/config dir: [" + configDir + "]...");

                dirList.add(configDir);
            }

            // CWD and USER_HOME are added even when they do not exist, unlike the conditional
            // entries.
            configDir = CWD;

            log.debug(methodName + "Adding CWD: [" + configDir + "]...");

            dirList.add(configDir);

            configDir = USER_HOME + CONFIG_DIR_NAME + ValueConstants.FILE_SEPARATOR;

            test = new File(configDir);

            if (test.exists()) {
                log.debug(methodName + "Adding user home/config dir: [" + configDir + "]...");

                dirList.add(configDir);
            }

            configDir = USER_HOME;

            log.debug(methodName + "Adding user home dir: [" + configDir + "]...");

            dirList.add(configDir);

            configSysDirs = dirList.toArray(new String[dirList.size()]);
            configSysDirsKey = configDirsKey();
        } else {
            log.debug(methodName + "Simply returning the already determined list.");
        }

        log.debug(methodName + "Here is the list of directories: " + Arrays.toString(configSysDirs));

        return configSysDirs;
    }

    public String getMostSpecificConfigSysDirForFileName(String fileName) {
        final String methodName = "[getMostSpecificConfigSysDirForFileName(String)] ";

        String configDir = null;

        if (StringUtil.isNotNullOrEmpty(fileName)) {
            log.debug(methodName + "Attempting to find the config directory to use for file name: [" + fileName + "]");

            /*
             * Find the most "specific" configuration directory in which this 
             * configuration file appears.
             */
            String[] dirs = getConfigDirsInLoadOrder();

            // The search walks backwards, so the directory loaded last wins. This matches the
            // override order used in loadSystemProperties.
            for (int i = dirs.length - 1; i >= 0; i--) {
                String dir = dirs[i];

                File test = new File(dir + fileName);

                if (test.exists()) {
                    log.debug(methodName + "Configuration file found in directory: [" + dir + "]");

                    configDir = dir;

                    break;
                }
            }
        }

        return configDir;
    }

    /**
     * Should be given a class name of
     * com.quaranix.his.${appName}.class.
     * 
     * appName should be returned from the regexp.
     * 
     * @param className
     * @return
     */
    public static String getAppNameFromClassName(String className) {
        final String methodName = "[getAppNameFromClassName()] ";

        String appName = null;

        // For example, "com.quaranix.his.billing.Invoice" gives group 1 = "billing". A class directly
        // under com.quaranix.his, with no further package, gives no match and null.
        String pattern = HOME_PKG + "\\.([\\w\\-]+)\\.";

        StaticLogger.debug(methodName + "className: '" + className + "'; pattern: '" + pattern + "'", _THIS_CLASS);

        String[] groups = StringUtil.getMatchGroups(className, pattern, 0);

        StaticLogger.debug(methodName + groups.length + " match groups found.", _THIS_CLASS);

        // groups[0] is the whole match, so a match needs at least two entries.
        if (groups.length > 1) {
            appName = groups[1];
        }

        return appName;
    }

    /**
     * This looks up the URL path where the resources for the 
     * given class will be located.
     * 
     * If a configFileName is given and found in the class's package, 
     * that package's path is returned; otherwise the application's 
     * resource path is returned. A class outside the home package 
     * with no configFileName gives null.
     * 
     * 
     * @param className
     * @param configFileName
     * @return 
     */
    public static String getAppResourceDirForClassName(String className,
                                                       String configFileName) {
        final String methodName = "[getAppResourceDirForClassName(String, String)] ";

        String resourceDir = null;

        // With no dot in className, lastDot is -1 and the package prefix below becomes empty.
        int lastDot = className.lastIndexOf('.');

        ResourceBundle test = null;

        if (StringUtil.isNotNullOrEmpty(configFileName)) {
            StaticLogger.debug(methodName + "removing class name from fully-qualified name: '" + className + "'", _THIS_CLASS);

            // The trailing dot is kept, so the converted path ends in "/". For example, "a.b.C"
            // gives "a/b/".
            String fullPkgName = className.substring(0, lastDot + 1);

            resourceDir = fullPkgName.replace('.', '/');

            // The package-local bundle takes priority over the application-wide resource
            // directory.
            test = ResourceUtil.getResourceBundle(resourceDir + configFileName);
        }

        if (test == null) {
            // For example, "com.quaranix.his.billing.x.Y" gives group 1 = "com.quaranix.his.billing.", so
            // the result is "com/quaranix/his/billing/resource/".
            String pattern = "(" + HOME_PKG + "\\.([\\w\\-]+)\\.)";

            StaticLogger.debug(methodName + "className: '" + className + "'; pattern: '" + pattern + "'", _THIS_CLASS);

            String[] groups = StringUtil.getMatchGroups(className, pattern, 0);

            StaticLogger.debug(methodName + groups.length + " match groups found.", _THIS_CLASS);

            if (groups.length > 2) {
                String appPkg = groups[1];

                resourceDir = appPkg + RESOURCE_DIR_NAME + '.';
                resourceDir = resourceDir.replace('.', '/');
            }
        }

        StaticLogger.debug(methodName + "full package URL dir: '" + resourceDir + "'", _THIS_CLASS);

        return resourceDir;
    }

    public static String getAppResourceDirForAppName() {
        return getAppResourceDirForAppName(AppContext.getInstance().getApplicationName());
    }

    public static String getAppResourceDirForAppName(String appName) {
        // For example, appName "billing" gives "com/quaranix/his/billing/resource/". A null appName
        // yields the literal text "null".
        return HOME_URL_DIR + appName + "/" + RESOURCE_DIR_NAME + "/";
    }

    /**
     * Load properties from the supplied system file.
     * 
     * If file is null or is not found, null is returned.
     * 
     * @param path
     * @return
     */
    public static Properties getPropertiesFromSystemFile(String path) {
        return ResourceUtil.loadProperties(LookupType.FILE_SYSTEM_LOOKUP, path);
    }

    /**
     * Load properties from the supplied resource file.
     * 
     * If file is null or is not found, null is returned.
     * 
     * @param path
     * @return
     */
    public static Properties getPropertiesFromResourceFile(String path) {
        return ResourceUtil.loadProperties(LookupType.URL_LOOKUP, path);
    }

    public ApplicationType getApplicationType() {
        ApplicationType applicationType = null;

        // An unrecognized stored string returns null rather than the default type.
        String appTypeStr = System.getProperty(APP_TYPE_SYSPROP_KEY, DEFAULT_APP_TYPE.toString());

        for (ApplicationType type : ApplicationType.values()) {
            if (type.toString().equals(appTypeStr)) {
                applicationType = type;

                break;
            }
        }

        return applicationType;
    }

    public AppContext setApplicationType(ApplicationType type) {
        // Null is ignored, so these setters cannot clear a property. All of this state lives in
        // the System properties and is shared process-wide.
        if (type != null) {
            System.setProperty(APP_TYPE_SYSPROP_KEY, type.toString());
        }

        return this;
    }

    public String getApplicationName() {
        return System.getProperty(APP_NAME_SYSPROP_KEY);
    }

    public AppContext setApplicationName(String applicationName) {
        if (applicationName != null) {
            System.setProperty(APP_NAME_SYSPROP_KEY, applicationName);

            reloadConfigDirsIfChanged();
        }

        return this;
    }

    public String getLogHomeDir() {
        return System.getProperty(APP_LOG_HOME_SYSPROP_KEY);
    }

    public AppContext setLogHomeDir(String logHomeDir) {
        if (logHomeDir != null) {
            System.setProperty(APP_LOG_HOME_SYSPROP_KEY, logHomeDir);
        }

        return this;
    }

    public String getConfigHomeDir() {
        return System.getProperty(APP_CONFIG_HOME_SYSPROP_KEY);
    }

    public AppContext setConfigHomeDir(String configHomeDir) {
        if (configHomeDir != null) {
            System.setProperty(APP_CONFIG_HOME_SYSPROP_KEY, configHomeDir);
        }

        return this;
    }

    public LookupType getConfigLookupType() {
        LookupType configLookupType = null;

        String lookupTypeStr = System.getProperty(APP_CONFIG_LOOKUP_TYPE_SYSPROP_KEY, DEFAULT_APP_CONFIG_LOOKUP_TYPE.toString());

        for (LookupType type : LookupType.values()) {
            if (type.toString().equals(lookupTypeStr)) {
                configLookupType = type;

                break;
            }
        }

        return configLookupType;
    }

    public AppContext setConfigLookupType(LookupType configLookupType) {
        if (configLookupType != null) {
            System.setProperty(APP_CONFIG_LOOKUP_TYPE_SYSPROP_KEY, configLookupType.toString());
        }

        return this;
    }

    public String getHomeDir() {
        return System.getProperty(APP_HOME_DIR_SYSPROP_KEY);
    }

    public AppContext setHomeDir(String homeDir) {
        homeDir = addEndingFileSeparator(homeDir, LookupType.FILE_SYSTEM_LOOKUP);

        if (homeDir != null) {
            System.setProperty(APP_HOME_DIR_SYSPROP_KEY, homeDir);

            reloadConfigDirsIfChanged();
        }

        return this;
    }

    /**
     * The config dirs depend on the home dir and application name, so a change 
     * of either searches them again and loads their system properties files.
     */
    private void reloadConfigDirsIfChanged() {
        if (!configDirsKey().equals(configSysDirsKey)) {
            configSysDirs = new String[0];

            loadSystemProperties();
        }
    }

    private String configDirsKey() {
        return getHomeDir() + File.pathSeparator + getApplicationName();
    }
}
