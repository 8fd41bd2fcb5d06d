package com.quaranix.his.common.logging;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;

/**
* <code>InstanceLogger</code>
*
* An instance-based logging API that wraps a log4j Logger.
*/

public class InstanceLogger
{
	public static final String SECONDS_TIME_FORMAT = "#";

	

    //----------------------------------------------------------------------------
    //                                  MEMBERS
    //----------------------------------------------------------------------------

   /**
    * The FQN name is used by the underlying Logging API
    * to bump up the location reference.
    */
    static String FQCN = InstanceLogger.class.getName() + ".";
    
    
    /**
     * Stays false when the version string cannot be parsed.
     */
    static boolean JDK14Plus = false;
    
    static {
        String version = System.getProperty("java.version");
        if (version != null) 
        {
        	LogLog.debug("Full JDK version: " + version);
            // For example, "1.8.0_292" gives major 1 and minor 8, so the flag is true; "11.0.2"
            // gives major 11, so it is also true.
            int firstDot = version.indexOf('.');
            // Versions with no dot, such as "17", skip this block entirely and leave the flag
            // false.
            if (firstDot > -1 && version.length() > firstDot + 1) 
            {
                String majorStr = version.substring(0, firstDot);
                LogLog.debug("JDK Major Version: " + majorStr);
            	String minorStr = null;
            	int secondDot = version.indexOf('.', firstDot + 1);
            	// A string with only one dot, such as "17.0", takes everything after the first dot
            	// as the minor part.
            	if( secondDot > -1 ) 
            	{
            		minorStr = version.substring(firstDot+1,secondDot);
            		LogLog.debug("JDK Minor Version[1]: " + minorStr);

            	} 
            	else 
            	{
            		// If the text after the dot is not purely numeric, for example "0-ea", parsing
            		// fails and the flag stays false.
            		minorStr = version.substring(firstDot+1);
            		LogLog.debug("JDK Minor Version[2]: " + minorStr);
            	}
            	if( majorStr != null && minorStr != null && majorStr.equals("") == false && minorStr.equals("") == false )
            	{
            		try 
            		{
            			int majorVer = Integer.valueOf(majorStr).intValue();
                		try 
                		{
                			int minorVer = Integer.valueOf(minorStr).intValue();
                			if( majorVer > 1 || (majorVer == 1 && minorVer >= 4) )
                			{
                				JDK14Plus = true;
                				
                			}
                			else
                				JDK14Plus = false;
                			
                		} 
                		catch( NumberFormatException e ) 
                		{
                			LogLog.error("Unable to parse Minor Version: " + minorStr, e);
                		}
            		} 
            		catch( NumberFormatException e ) 
            		{
            			LogLog.error("Unable to parse Major Version: " + majorStr, e);
            		}
            	} 
            	else 
            	{
            		LogLog.warn("Could not parse out major and minor JDK versions from string " + version);
            	}
            }
        }
    }

    //---------------------------------------------------------------------------
    //                             	    FIELDS
    //---------------------------------------------------------------------------

    /**
     * The underlying Logger that carries out the action.
     *
     * @see #InstanceLogger(String)
     */
    private final Logger logger;

    /**
     * Maps each LogLevel to its log4j Level.
     */
    private static HashMap<LogLevel, Level> levelMap;

    //----------------------------------------------------------------------------
    //                              PRIVATE/HELPER
    //----------------------------------------------------------------------------

    private static final String ELAPSED_TIME_FORMAT = "#0.000";
    /**
     * Keyed by logger name plus "::" plus identifier. Calling begin twice with the same identifier
     * overwrites the first start time.
     */
    private Hashtable<String, Long> startTimes = new Hashtable<String, Long>();

    //---------------------------------------------------------------------------
    //                             PUBLIC METHODS
    //---------------------------------------------------------------------------


   /**
    * Construct a new <code>Logger</code> given the name of the class for this
    * logger instance.
    * 
    * @param name this becomes the Category name; "INSTANCE-LOGGER" is used
    *             when it is null
    */
    public InstanceLogger(String name) 
    {
	   if( name == null )
		   name = "INSTANCE-LOGGER";
	    
        logger = Logger.getLogger(name);
    }
    
    public InstanceLogger(Class<?> clazz) 
    {
    	this(clazz.getName());
    }
    
    public static InstanceLogger getLogger(String name) {
    	return new InstanceLogger(name);
    }

    public static InstanceLogger getLogger(Class<?> clazz) {
    	return new InstanceLogger(clazz);
    }
    

   /**
    * Logs a 'Begin' milestone.
    * 
    * @param identifier - the identifier for the operation being logged.
    *
    * @see #end(String)
    * @see #putStartTime(String) 
    */
	public void begin(String identifier) {
		// The key has to be built exactly as in end(), or the start time is never found again.
		putStartTime(logger.getName() + "::" + identifier);
		info("BEGIN>>ID:" + identifier);
	}
	
   /**
    * Logs a 'End' milestone, including the elapsed time since the counterpart
    * 'begin()' was called.
    * 
    * @param identifier - the identifier for the operation being logged.
    *
    * @see #begin(String)
    * @see #getElapsedSecondsTime(Long) 
    * @see #removeStartTime(String) 
    */
	public void end(String identifier) {
			// Removing the entry lets each begin be matched by only one end. An end with no
			// matching begin reports "UNDEFINED".
			Long startTime = removeStartTime(logger.getName() + "::" + identifier);
			info("END  >>ID:" + identifier + ">>DURATION:" + ((startTime != null)?getElapsedSecondsTime(startTime):"UNDEFINED"));			
	}
	
	
   /**
    * Maps the given LogLevel to its log4j Level, then passes the logging
    * action to the actual Logger for processing.
    * 
    * @param level the LogLevel to log at
    * @param message An Object typically representing a human-readible Message
    *
	* @see org.apache.log4j.Logger
	* @see org.apache.log4j.Level
    */
	public void log(LogLevel level, Object message) {
		// A level with no entry in levelMap, including null, is passed to log4j as a null Level.
		logger.log(FQCN, levelMap.get(level), message, null);
	}
	
   /**
    * Logs the given message and throwable at the log4j Level mapped from the
    * given LogLevel, followed by any nested exception.
    */
	public void log(LogLevel level, Object message, Throwable t) {
		Level log4jLevel = levelMap.get(level);
		logger.log(FQCN, log4jLevel, message, t);
		logNestedException(log4jLevel, message, t);
	}

   /**
    * Logs the given message with Level.TRACE at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isTraceEnabled()
    */
	public void trace(Object message) {
		logger.log(FQCN, Level.TRACE, message, null);
	}
	
   /**
    * Logs the given message with Level.TRACE at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isTraceEnabled()
    */
	public void trace(Object message, Throwable t) {
		logger.log(FQCN, Level.TRACE, message, t);
		logNestedException(Level.TRACE, message, t);
	}

   /**
    * Check whether the category's level permits logging at the TRACE level
    *
	* @see #trace(Object)
	* @see #trace(Object, Throwable)
    */
	public boolean isTraceEnabled()  {
		// Each of these checks writes a log4j internal debug line before answering.
		LogLog.debug("isTraceEnabled()");
		return logger.isEnabledFor(Level.TRACE);
	}

	
   /**
    * Logs the given message with Level.DEBUG at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isDebugEnabled()
    */
	public void debug(Object message) {
		logger.log(FQCN, Level.DEBUG, message, null);
	}
	
   /**
    * Logs the given message with Level.DEBUG at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isDebugEnabled()
    */
	public void debug(Object message, Throwable t) {
		logger.log(FQCN, Level.DEBUG, message, t);
		logNestedException(Level.DEBUG, message, t);
	}

   /**
    * Check whether the category's level permits logging at the DEBUG level
    *
	* @see #debug(Object)
	* @see #debug(Object, Throwable)
    */
	public boolean isDebugEnabled()  {
		LogLog.debug("isDebugEnabled()");
		return logger.isEnabledFor(Level.DEBUG);
	}

   /**
    * Logs the given message with Level.INFO at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isInfoEnabled()
    */
	public void info(Object message) {
		logger.log(FQCN, Level.INFO, message, null);
	}
	
   /**
    * Logs the given message with Level.INFO at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isInfoEnabled()
    */
	public void info(Object message, Throwable t) {
		logger.log(FQCN, Level.INFO, message, t);
		logNestedException(Level.INFO, message, t);
	}

	public boolean isInfoEnabled()  {
		LogLog.debug("isInfoEnabled()");
		return logger.isEnabledFor(Level.INFO);
	}


   /**
    * Logs the given message with Level.WARN at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isWarnEnabled()
    */
	public void warn(Object message) {
		logger.log(FQCN, Level.WARN, message, null);
	}
	
   /**
    * Logs the given message with Level.WARN at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isWarnEnabled()
    */
	public void warn(Object message, Throwable t) {
		logger.log(FQCN, Level.WARN, message, t);
		logNestedException(Level.WARN, message, t);
	}

	public boolean isWarnEnabled()  {
		LogLog.debug("isWarnEnabled()");
		return logger.isEnabledFor(Level.WARN);
	}


   /**
    * Logs the given message with Level.ERROR at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isErrorEnabled()
    */
	public void error(Object message) {
		logger.log(FQCN, Level.ERROR, message, null);
	}
	
   /**
    * Logs the given message with Level.ERROR at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isErrorEnabled()
    */
	public void error(Object message, Throwable t) {
		logger.log(FQCN, Level.ERROR, message, t);
		logNestedException(Level.ERROR, message, t);
	}


	public boolean isErrorEnabled()  {
		LogLog.debug("isErrorEnabled()");
		return logger.isEnabledFor(Level.ERROR);
	}

   /**
    * Logs the given message with Level.FATAL at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isFatalEnabled()
    */
	public void fatal(Object message) {
		logger.log(FQCN, Level.FATAL, message, null);
	}
	
   /**
    * Logs the given message with Level.FATAL at a category based on the
	* class name of the InstanceLogger's instantiating class, or in this case,
	* by the class name that passed 'name' to it's construction
    *
	* @see #isFatalEnabled()
    */
	public void fatal(Object message, Throwable t) {
		logger.log(FQCN, Level.FATAL, message, t);
		logNestedException(Level.FATAL, message, t);
	}

	public boolean isFatalEnabled()  {
		LogLog.debug("isFatalEnabled()");
		return logger.isEnabledFor(Level.FATAL);
	}



    // Logs the nested exception of t, if any, found through one of the
    // common no-argument accessor methods.
    void logNestedException(Level level, Object msg, Throwable t) {
        if( t == null )
            return;

        try {
            Class<? extends Throwable> throwableClass = t.getClass();
            Method[] methods = throwableClass.getMethods();
            Method nextThrowableMethod = null;
            for( int i=0; i < methods.length; i++ ) {
                // && binds tighter than ||, so the JDK14Plus test applies only to the getCause
                // name.
                if( "getCause".equals(methods[i].getName()) && JDK14Plus == false ||
                    "getRootCause".equals(methods[i].getName()) ||
                    "getNextRootException".equals(methods[i].getName()) ||
                    "getException".equals(methods[i].getName()) ) {

                    Class<?>[] params = methods[i].getParameterTypes();

                    if( params == null || params.length == 0 ) {
                        nextThrowableMethod = methods[i];
                        break;
                    }
                }
            }

            if( nextThrowableMethod != null ) {

                // Only one level of nesting is followed. A result that is not a Throwable makes
                // the cast throw, and that exception is discarded silently.
                Object nextT = nextThrowableMethod.invoke(t);
                
                if( nextT != null ) {

                    logger.log(FQCN, level, "Previous log CONTINUED", (Throwable) nextT);
                    return;
                }
            }
        }
        catch (Exception e) {

        }
    }



   /**
    * Get a preformatted date stamp, given a caller-specified formatter string.
    *
    * @param formatString a SimpleDate-<b>compliant</b> + <u><b>formatted</b></u> dateStamp.
    */
	public String getDateStamp(String formatString, Date date) 
    {
		// A new formatter is created on every call because SimpleDateFormat is not safe to share
		// between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
		String dateStamp = dateFormat.format(date);
		return dateStamp;
	}
	
   /**
    * Utility function that returns the time since January 1, 1970 in
    * displayable seconds, in the format "#" (calling the more generic
    * getSecondsTime())
    *
    * @see #getSecondsTime(long,String)
    */
	public String getEpochSecondsTime(Date time)
	{
		// The "#" format rounds to whole seconds, so a time of 1500 ms since the epoch shows as
		// "2" (DecimalFormat rounds half-even).
		return getSecondsTime(time.getTime(),SECONDS_TIME_FORMAT);
	}
	
   /**
    * Returns the time, in milliseconds, insofar as displayable seconds and miliseconds, 
    * given the desired 'formatString'. This is comparable to the the SimpleDateFormat 
    * (coupled with getDateStamp), but for times in milliseconds to be expressed in seconds-time
    *
    * @see #getDateStamp(String,Date)
    */
	public String getSecondsTime(long time, String formatString) {
		double doubleTime = time * 1.0;
		return getSecondsTime(doubleTime, formatString);
	}
	
   /**
    * Returns the time, in milliseconds, insofar as displayable seconds and miliseconds, 
    * given the desired 'formatString'. This is comparable to the the SimpleDateFormat 
    * (coupled with getDateStamp), but for times in milliseconds to be expressed in seconds-time
	*
    * 
    * @see #getDateStamp(String,Date)
    */
	public String getSecondsTime(double time, String formatString) 
	{
		DecimalFormat timeFormat = new DecimalFormat(formatString);
			
			// Milliseconds become seconds: with the elapsed format "#0.000", 1234 ms is shown as
			// "1.234".
			double secondTime = time /  1000;
			String seconds = timeFormat.format(secondTime);
			return seconds;
	}


	public String getElapsedSecondsTime(Long startTime) 
	{
		// Measures wall-clock time, so a change to the system clock between begin and end changes
		// the reported duration.
		long elapsedTime = System.currentTimeMillis() - startTime.longValue();
		return getSecondsTime(elapsedTime, ELAPSED_TIME_FORMAT);
	}

	//----------------------------------------------------------------------------
    //                  CLASS INITIALIZATION / STATIC MODULE LEVEL
    //----------------------------------------------------------------------------


    
    static
    {
    	levelMap = new HashMap<LogLevel, Level>();
   	   
   	    levelMap.put(LogLevel.TRACE, Level.TRACE);
    	levelMap.put(LogLevel.DEBUG, Level.DEBUG);
   	    levelMap.put(LogLevel.INFO, Level.INFO);
   	    levelMap.put(LogLevel.WARN, Level.WARN);
   	    levelMap.put(LogLevel.ERROR, Level.ERROR);
   	    levelMap.put(LogLevel.FATAL, Level.FATAL);
    }
    
    private void putStartTime(String key) {
		if( key != null )
		{
			Long currentTime = new Long(System.currentTimeMillis());
			// Hashtable is already synchronized; the extra lock keeps the put and remove
			// operations on this map mutually exclusive.
			synchronized( startTimes )
			{
				try
				{
					startTimes.put(key, currentTime);
				}
				catch(Exception e)
				{
				}
			}
		}
	}
    
    private Long removeStartTime(String key) {
		Long value = null;
		if( key != null )
		{
			synchronized( startTimes )
			{
				try
				{
					value = startTimes.remove(key);
				}
				catch(Exception e)
				{
				}
			}
		}
		return value;
	}

}
