package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.StaticLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.MethodInvoker;

/**
 * SpringContext to promote the instantiation and initialization of the
 * Spring framework using information from the {@link AppContext} class.
 */
public class SpringAppContext extends AbstractXmlApplicationContext {
	//------------------------------------------------------------------------
    // Static Constants
    //------------------------------------------------------------------------
    private static final Class<? extends SpringAppContext> _THIS_CLASS = SpringAppContext.class;
    /**
     * Lazily created by getInstance(), which is synchronized so that only one context is built
     * and refreshed.
     */
    private static SpringAppContext singleton = null;

    public static final String APP_CONTEXT_FILENAME_SUFFIX = "-context.xml";
    /**
     * Built by prefixing "*", e.g. "*-shared-context.xml"; the suffix constant is declared further
     * down but is a compile-time constant, so the forward reference resolves.
     */
    public static final String APP_SHARED_CONTEXT_FILENAME_PATTERN =
    		"*" + SpringAppContext.APP_SHARED_CONTEXT_FILENAME_SUFFIX;
    public static final String APP_WEB_CONTEXT_FILENAME_PATTERN =
    		"*" + SpringAppContext.APP_WEB_CONTEXT_FILENAME_SUFFIX;
    public static final String APP_STANDALONE_CONTEXT_FILENAME_PATTERN =
    		"*" + SpringAppContext.APP_STANDALONE_CONTEXT_FILENAME_SUFFIX;
    /**
     * "classpath*:" makes the resolver search every classpath root and JAR, not just the first
     * match.
     */
    private static final String CLASSPATH_PATTERN_PREFIX = "classpath*:";
    /**
     * Used for the per-app config directories, which are plain file system paths.
     */
    private static final String FILEPATH_PATTERN_PREFIX = "file:";

    //------------------------------------------------------------------------
    // Constructor(s)
    //------------------------------------------------------------------------
    private SpringAppContext(final int arg) {
    	// Make sure the application context is initialized first.
    	AppContext.getInstance(arg);

        // Load up all the spring beans.
        try {
            // The bean definitions are read into a throwaway factory here; the beans used at
            // runtime come from refresh(), which reads getConfigResources().
            StaticLogger.debug("[Constructor] Loading Bean definitions...", _THIS_CLASS);
            loadBeanDefinitions(new XmlBeanDefinitionReader(new DefaultListableBeanFactory()));
        } catch(IOException ioe) {
            // Any IOException while reading definitions aborts construction; getInstance() then
            // leaves the singleton null.
            throw new ApplicationException("Can't initialize Spring.", ioe);
        }
    }

    //------------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------------
	public static synchronized SpringAppContext getInstance() {
		// The instance is assigned before refresh(), so if refresh() throws, later calls return
		// the unrefreshed instance.
		if (singleton == null) {
			// The constructor first initializes AppContext with 3 before any Spring work.
			singleton = new SpringAppContext(3);

			// Ensure that the spring contexts are loaded into this instance.
			singleton.refresh();
		}

		return singleton;
	}

    public static final String APP_SHARED_CONTEXT_FILENAME_SUFFIX =
    	"-shared-context.xml";
    public static final String APP_WEB_CONTEXT_FILENAME_SUFFIX =
    	"-web-context.xml";
    public static final String APP_STANDALONE_CONTEXT_FILENAME_SUFFIX =
    	"-standalone-context.xml";
    
    /**
     * Called by Spring during refresh(); replaces the string-location lookup with resources
     * already resolved from the patterns below.
     */
    @Override
	protected Resource[] getConfigResources() {
		String methodName = "[getConfigResources()] ";
		String[] configLocations = getSpringConfigLocations();
		StaticLogger.debug(methodName +
			"Searching for resource patterns for spring configuration:\n" +
			Arrays.toString(configLocations),
			_THIS_CLASS);

		PathMatchingResourcePatternResolver rsrcResolver =
			new PathMatchingResourcePatternResolver();

		// Sized to the number of patterns only as a hint; each pattern may match zero or many
		// files.
		List<Resource> resources = new ArrayList<Resource>(configLocations.length);
		for (String locationPattern : configLocations) {
			// A pattern whose directory is missing or fails to resolve is skipped, so no
			// configured location is mandatory and an empty array is possible.
			try {
				Resource[] rsrcs = rsrcResolver.getResources(locationPattern);
				resources.addAll(Arrays.asList(rsrcs));
			} catch (Exception e) {
				// Ignore any location patterns with no matching resources.
			}
		}

		// Order follows getSpringConfigLocations(), so later files can override beans defined
		// earlier.
		return resources.toArray(new Resource[resources.size()]);
	}

    /**
     * Returns patterns in load order: JAR META-INF, then the app resource directory on the
     * classpath, then each config directory on disk. Each source adds the shared pattern before
     * the type-specific one, so the specific file can override shared beans.
     */
    public static String[] getSpringConfigLocations() {
    	String methodName = "[getSpringConfigLocations()] ";
		AppContext appContext = AppContext.getInstance();
    	StaticLogger.debug(methodName + "Finding resources for Spring configuration...",
    		_THIS_CLASS);

    	String specificContextFileNamePattern = null;
    	ApplicationType appType = appContext.getApplicationType();
    	// Only web apps use the web pattern; Java, EJB and unknown types all fall back to the
    	// standalone pattern.
    	switch (appType) {
    		case WEB_APP :
    	    	StaticLogger.debug(methodName + "Web application.", _THIS_CLASS);

    			specificContextFileNamePattern = APP_WEB_CONTEXT_FILENAME_PATTERN;
    			break;

    		case JAVA_APP :
    	    	StaticLogger.debug(methodName + "Java application.", _THIS_CLASS);

    			specificContextFileNamePattern = APP_STANDALONE_CONTEXT_FILENAME_PATTERN;
    			break;

    		case EJB_APP :
    	    	StaticLogger.debug(methodName + "EJB application.", _THIS_CLASS);

    			specificContextFileNamePattern = APP_STANDALONE_CONTEXT_FILENAME_PATTERN;
    			break;

    		default :
    	    	StaticLogger.debug(methodName + "Unknown application type.", _THIS_CLASS);

    			specificContextFileNamePattern = APP_STANDALONE_CONTEXT_FILENAME_PATTERN;
    	}

    	StaticLogger.debug(methodName + "Specific context file name pattern: [" +
    		specificContextFileNamePattern + "]", _THIS_CLASS);

    	List<String> configLocations = new ArrayList<String>();

    	String locationPrefix = null;
    	StaticLogger.debug(methodName + "Adding META-INF directories in JARs as a " +
    		"possible config location...", _THIS_CLASS);
    	// Check in META-INF directory of all JARs in the system to see if there
    	// are any Spring context resources.
    	locationPrefix = CLASSPATH_PATTERN_PREFIX + "META-INF/";
    	configLocations.add(locationPrefix + APP_SHARED_CONTEXT_FILENAME_PATTERN);
    	configLocations.add(locationPrefix + specificContextFileNamePattern);
    	

    	String resourceDir = AppContext.getAppResourceDirForAppName(
    		appContext.getApplicationName());
    	// Skipped when no resource directory is known for the application name.
    	if (resourceDir != null) {
        	StaticLogger.debug(methodName + "Adding application resource directory [" +
        		resourceDir + "] as a possible config location...", _THIS_CLASS);

	    	// Check in configuration directory of all JARs in the system to see
	    	// if there are any Spring context resources.
	    	locationPrefix = CLASSPATH_PATTERN_PREFIX + resourceDir;
	    	configLocations.add(locationPrefix + APP_SHARED_CONTEXT_FILENAME_PATTERN);
	    	configLocations.add(locationPrefix + specificContextFileNamePattern);
    	}

    	// Walked in the order AppContext gives, so later directories take precedence on bean-name
    	// clashes.
    	String[] configDirs = appContext.getConfigDirsInLoadOrder();
    	locationPrefix = FILEPATH_PATTERN_PREFIX;
    	for (String configDir : configDirs) {
        	StaticLogger.debug(methodName + "Adding config directory [" + configDir +
        		"] as a possible config location...", _THIS_CLASS);
        	configDir = configDir.replace('\\', '/');

        	configLocations.add(
	    		locationPrefix + configDir + APP_SHARED_CONTEXT_FILENAME_PATTERN);
        	configLocations.add(
	    		locationPrefix + configDir + specificContextFileNamePattern);
    	}

    	return configLocations.toArray(new String[configLocations.size()]);
	}

    /**
     * Returns true only when the named MethodInvoker bean ran without throwing; a failure in the
     * call is logged and reported as false.
     */
    public boolean invokeSpringMethod(final String methodInvokerName) {
    	String methodName = "[invokeSpringMethod(String)] ";
    	boolean success = false;

    	// getBean throws if no bean has this name, and the cast throws if it is not a
    	// MethodInvoker; only a failing prepare() or invoke() is turned into false.
    	MethodInvoker invoker = (MethodInvoker) getBean(methodInvokerName);
    	if (invoker != null) {
    		try {
    			if (!invoker.isPrepared()) {
    				invoker.prepare();
    			}
    			invoker.invoke();
    			success = true;
    		} catch (Exception e) {
    			// Ignore any exceptions due to missing targets, etc. and
    			// log a warning.
    			StaticLogger.warn(methodName + "Unable to invoke method invoker " +
    				"method: [" + invoker + "]", e, _THIS_CLASS);
    		}
    	}

    	return success;
    }
}
