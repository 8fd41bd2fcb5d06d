package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.InstanceLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Looks up values for retrieval codes in a shared configuration file and an
 * application configuration file. A code may be prefixed with a properties key
 * followed by a dot to look it up in another configuration file of the shared
 * package.
 */
public abstract class ConfigurationValue implements Serializable, ValueConstants
{
    private static final long serialVersionUID = 8342485296219968725L;

    /**
     * log must be declared before debug, because field initializers run in textual order and debug
     * reads log. debug is fixed at construction, so later log level changes are not seen.
     */
    protected InstanceLogger log = new InstanceLogger(getClass());

    protected boolean debug = log.isDebugEnabled();
    protected String configFileName = "";
    protected String defaultCode = "";
    protected String defaultValue = "";

    public static final String DEFAULT_SEPARATOR = "|";

    protected Properties props;

    /**
     * @param appResourceUrlDir The package name indicating the location of the properties
     *        file(s) within the application, for example:<br>
     *        "com.appName.data.repository"</br>
     * @param sharedPackageName The package name indicating the location of the "master"
     *        properties file that is shared by all applications.
     */
    public ConfigurationValue(String appResourceUrlDir, String sharedPackageName)
    {
        // initialize() runs before anything else here and before any subclass field initializer or
        // constructor body. It must therefore set configFileName, and may set defaultCode and
        // defaultValue, without relying on subclass fields.
        initialize();

        final String methodName = "[ConfigurationValue(String, String)] ";

        if (debug)
        {
            log.debug(methodName + "started...\n");
        }

        // Package names become resource paths. "com.appName.data.repository" gives
        // "com/appName/data/repository/", and with configFileName "app.properties" the file
        // "com/appName/data/repository/app.properties". The shared directory always gets a slash
        // appended; the app one only when it lacks one.
        mainConfDir = sharedPackageName.replace('.', '/') + '/';
        String appConfDir = appResourceUrlDir.replace('.', '/');
        if (!appConfDir.endsWith("/"))
        {
            appConfDir = appConfDir + '/';
        }

        String mainConfUrl = mainConfDir + configFileName;
        String appConfUrl = appConfDir + configFileName;
        // The shared file is registered under MAIN, and the app file under the app package name,
        // which is also the key for codes without a prefix. An app package named MAIN would
        // overwrite the shared entry.
        propFileUrl.put(MAIN_KEY, mainConfUrl);
        propFileUrl.put(appResourceUrlDir, appConfUrl);

        // keep track of default Properties key name.
        defaultPropsKey = appResourceUrlDir;

        if (debug)
        {
            log.debug(methodName + "mainConfUrl: [" + mainConfUrl + "], appConfUrl: [" + appConfUrl + "]");
        }
    }

    protected abstract void initialize();

    protected Map<String, String> cvMap = new HashMap<String, String>();
    protected List<String> codes;
    private boolean cvMapPopulated = false;
    private static final String MAIN_KEY = "MAIN";
    private String mainConfDir;
    private String defaultPropsKey;

    /**
     * A null or empty code is looked up as defaultCode.
     */
    protected String getRetrievalCode(String code)
    {
        return ((code == null) || code.equals("")) ? defaultCode : code;
    }

    /**
     * Gets retrieval codes seperated by the default delimiter [|]. For example: CODE_1|CODE_2|...|CODE_N
     * @return The String that contains all of the codes separated by the default delimiters
     */
    public String getCode()
    {
        // Codes come out in HashMap order, not the order they were set. Use getValuesForCodes when
        // position matters.
        return getStringValue(cvMap.keySet());
    }

    /**
     * Gets retrieval codes separated by a provided delimiter specified as a String. For example, if the 
     * provided delimiter is "**" the resulting String would look like: CODE_1**CODE_2**...**CODE_N
     * @param separator The delimiter to place in-between the values
     * @return The String that contains all of the codes separated by the provided delimiter
     */
    public String getCode(String separator)
    {
        return getStringValue(cvMap.keySet(), separator);
    }

    /**
     * Gets retrieval codes stored in the object
     * @return The String array that contains all of the codes
     */
    public String[] getCodes()
    {
        return cvMap.keySet().toArray(new String[] {
        });
    }

    /**
     * Gets values separated by the default delimiter [|]. For example: Value of CODE_1|Value of CODE_2|...|Value of CODE_N
     * @return The String that contains all of the values separated by the default delimiters
     */
    public String getValue()
    {
        // Values follow the same HashMap order as getCode, so the two line up only while the map
        // is unchanged between calls.
        return getStringValue(cvMap.values());
    }

    /**
     * Gets values separated by a provided delimiter specified as a String. For example, if the 
     * provided delimiter is "**" the resulting String would look like: Value of CODE_1**Value of CODE_2**...**Value of CODE_N
     * @param separator The delimiter to place in-between the values
     * @return The String that contains all of the values separated by the provided delimiter
     */
    public String getValue(String separator)
    {
        return getStringValue(cvMap.values(), separator);
    }

    /**
     * Gets values for codes stored in the object
     * @return The String array that contains all of the values
     */
    public String[] getValues()
    {
        return cvMap.values().toArray(new String[] {
        });
    }

    /**
     * Gets a Map representing all the codes set in the ConfigurationValue along with their
     * resolved values.
     * @return The Map where the key is the configuration code and the value is its resolved value
     */
    public Map<String, String> getCodeValueMap()
    {
        return getCodeValueMap(new String[] {
        }, new HashMap<String, String>());
    }

    /**
     * Gets a Map representing all the codes set in the ConfigurationValue along with their
     * resolved values.
     * @param args A String array of arguments to use if performing %digit substitution.
     * @return The Map where the key is the configuration code and the value is its resolved value
     */
    public Map<String, String> getCodeValueMap(String[] args)
    {
        return getCodeValueMap(args, new HashMap<String, String>());
    }

    /**
     * Gets a Map representing all the codes set in the ConfigurationValue along with their
     * resolved values.
     * @param params A Map of parameters to use if performing {varname} substitution.
     * @return The Map where the key is the configuration code and the value is its resolved value
     */
    public Map<String, String> getCodeValueMap(Map<String, String> params)
    {
        return getCodeValueMap(new String[] {
        }, params);
    }

    /**
     * Gets a Map representing all the codes set in the ConfigurationValue along with their
     * resolved values.
     * @param args A String array of arguments to use if performing %digit substitution.
     * @param params A Map of parameters to use if performing {varname} substitution.
     * @return The Map where the key is the configuration code and the value is its resolved value
     */
    public Map<String, String> getCodeValueMap(String[] args, Map<String, String> params)
    {
        final String methodName = "[getCodeValueMap()] ";

        if (debug)
        {
            log.debug(methodName + "started.");
        }

        // Once populated, the cached map is returned and args and params are ignored until codes
        // change or resetValues is called. The internal map itself is returned, so changes made by
        // the caller alter this object.
        if (cvMapPopulated)
        {
            if (debug)
            {
                log.debug(methodName + "Map is already populated.");
            }

            return cvMap;
        }
        else
        {
            if (debug)
            {
                log.debug(methodName + "Populating map...");
            }

            return populateValues(args, params);
        }
    }

    /**
     * Gets the resolved values of the retrieval codes.
     * @return The List where each item is the resolved value of the retrieval
     *         code at the same position in the list of codes that were set.
     */
    public List<String> getValuesForCodes()
    {
        return getValuesForCodes(new String[] {
        }, new HashMap<String, String>());
    }

    /**
     * Gets the resolved values of the retrieval codes.
     * @param args A String array of arguments to use if performing %digit substitution.
     * @return The List where each item is the resolved value of the retrieval
     *         code at the same position in the list of codes that were set.
     */
    public List<String> getValuesForCodes(String[] args)
    {
        return getValuesForCodes(args, new HashMap<String, String>());
    }

    /**
     * Gets the resolved values of the retrieval codes.
     * @param params A Map of parameters to use if performing {varname} substitution.
     * @return The List where each item is the resolved value of the retrieval
     *         code at the same position in the list of codes that were set.
     */
    public List<String> getValuesForCodes(Map<String, String> params)
    {
        return getValuesForCodes(new String[] {
        }, params);
    }

    /**
     * Gets the resolved values of the retrieval codes.
     * @param args A String array of arguments to use if performing %digit substitution.
     * @param params A Map of parameters to use if performing {varname} substitution.
     * @return The List where each item is the resolved value of the retrieval
     *         code at the same position in the list of codes that were set.
     */
    public List<String> getValuesForCodes(String[] args, Map<String, String> params)
    {
        // codes must have been set, or this throws NullPointerException. Each entry in the list
        // yields one value in the same order, so a duplicate code set through setCodes yields its
        // value twice.
        List<String> values = new ArrayList<String>(codes.size());

        Map<String, String> map = getCodeValueMap(args, params);

        for (String code : codes)
        {
            values.add(map.get(code));
        }

        return values;
    }

    /**
     * args and params must be non-null; the public overloads pass empty ones instead.
     */
    private Map<String, String> populateValues(String[] args, Map<String, String> params)
    {
        final String methodName = "[populateValues()] ";

        if (debug)
        {
            log.debug(methodName + "started.");
        }

        // During the loop cvMap holds resolved values only for codes earlier in the list; later
        // codes are still null while this one is resolved.
        resetValues();
        codeNotFound = false;
        errorReadingDataSource = false;

        if (cvMap.size() > 0)
        {
            if (debug)
            {
                log.debug(methodName + "Iterating through codes...");
            }

            for (String theCode : codes)
            {
                if (debug)
                {
                    log.debug(methodName + "Processing code '" + theCode + "'...");
                }

                String value = getValueForCode(theCode);

                // Positional arguments are substituted once, before any named parameters.
                if (args.length > 0)
                {
                    if (debug)
                    {
                        log.debug(methodName + "Attempt to substitute the passed-in arguments...");
                    }

                    value = StringUtil.putArgsInString(value, args);
                }

                int i = 0;

                // At most three passes, so nested references resolve a few levels deep and a
                // cyclic one cannot loop forever. Whatever remains after the third pass is stored
                // as it stands. Each pass applies system properties, then params, then values
                // already in cvMap.
                while ((i < 3) && StringUtil.stringHasParams(value))
                {
                    if (debug)
                    {
                        log.debug(methodName + "Attempt to substitute system properties...");
                    }

                    value = StringUtil.putParamsInString(value, System.getProperties());

                    if (params.size() > 0)
                    {
                        if (debug)
                        {
                            log.debug(methodName + "Attempt to substitute the passed in parameters...");
                        }

                        value = StringUtil.putParamsInString(value, params);
                    }

                    if (debug)
                    {
                        log.debug(methodName + "Attempt to substitute the values already loaded:" + EOL + StringUtil.mapToString(cvMap));
                    }

                    value = StringUtil.putParamsInString(value, cvMap);

                    i++;
                }

                cvMap.put(theCode, value);
            }
        }

        // Marked populated even when there were no codes.
        cvMapPopulated = true;
        return cvMap;
    }

    /**
     * This method will clear this ConfigurationValue of its current retrieval codes 
     * and then set the retrieval codes to the list provided to it. This method is 
     * chainable.
     * @param codes The List of codes to set.
     * @return this instance 
     */
    public ConfigurationValue setCodes(List<String> codes)
    {
        // The list is kept, not copied, so addCode later appends to the caller's list.
        cvMap.clear();
        this.codes = ((codes != null) && (codes.size() > 0)) ? codes : new ArrayList<String>();

        for (String code : this.codes)
        {
            cvMap.put(code, null);
        }

        cvMapPopulated = false;
        return this;
    }

    /**
     * This method will clear this ConfigurationValue of its current retrieval codes 
     * and then set the (1) retrieval code to the code provided to it. This method is 
     * chainable.
     * @param code The code to set.
     * @return this instance 
     */
    public ConfigurationValue setCode(String code)
    {
        List<String> temp = new ArrayList<String>();
        temp.add(code);
        setCodes(temp);
        return this;
    }

    /**
     * This method will add a single code to the retrieval code list. This method is 
     * chainable.
     * @param code The code to add
     * @return this instance 
     */
    public ConfigurationValue addCode(String code)
    {
        // A code already present is ignored, so addCode never adds a duplicate.
        if (!cvMap.containsKey(code))
        {
            if (codes == null)
            {
                codes = new ArrayList<String>();
            }

            codes.add(code);
            cvMap.put(code, null);
            cvMapPopulated = false;
        }

        return this;
    }

    /**
     * This method will reset the values previously loaded into this ConfigurationValue.
     * @return this instance 
     */
    public ConfigurationValue resetValues()
    {
        // Only values are replaced and no keys are added or removed, so writing while iterating
        // the key set is allowed.
        for (String key : cvMap.keySet())
        {
            cvMap.put(key, null);
        }

        cvMapPopulated = false;
        return this;
    }

    /**
     * This method will returns true if a code was not found within any of the 
     * configuration files for the most recently-loaded value(s).
     * @return true if a code was not found within any of the configuration files, false
     *         if all codes were found
     */
    public boolean codeNotFound()
    {
        return codeNotFound;
    }

    /**
     * This method will return true if any error occurred when trying to read
     * any of the configuration files for most recently loaded values.
     * @return true if an error occurred trying to read at least one of the
     *         configuration files, otherwise false
     */
    public boolean errorReadingDataSource()
    {
        return errorReadingDataSource;
    }

    private Hashtable<String, String> codeRefHash = new Hashtable<String, String>();
    private Hashtable<String, String> propFileUrl = new Hashtable<String, String>();
    private boolean codeNotFound = false;
    private boolean errorReadingDataSource = false;

    private String getValueForCode(final String code)
    {
        final String methodName = "[getValueForCode()] ";

        if (debug)
        {
            log.debug(methodName + "started.\n");
        }

        if (debug)
        {
            log.debug(methodName + "code is set to '" + code + "'");
        }

        String value;

        // now perform lookup
        try
        {
            // Load properties for shared package (main) files
            if (debug)
            {
                log.debug(methodName + "Loading config '" + MAIN_KEY + "'...");
            }
            // The shared file is loaded first, and each later file is merged into the same props.
            // A key in the app file or a prefixed file therefore overrides the shared one. props
            // is never cleared, so entries from earlier lookups remain.
            loadProperties(MAIN_KEY);

            String fullCode = code; // save off full code

            String[] vals = fullCodeToPropsKeyAndCode(fullCode);
            String propsKey = vals[0];
            String strippedCode = vals[1]; // retrieve tokens

            // A reference comparison is enough here. With a prefix the code is a new substring;
            // without one it is the same object passed in.
            if (strippedCode != fullCode) // this means there was a properties key preceding the code
            {
                // The bare code is also stored in cvMap mapped to itself, so it shows up in
                // getCodes and getValues.
                cvMap.put(strippedCode, strippedCode);
            }

            // Load properties for the code's properties key
            if (debug)
            {
                log.debug(methodName + "Loading config '" + propsKey + "'...");
            }

            // A missing path for the key, or an empty props, gives defaultValue and sets
            // errorReadingDataSource. A missing resource file throws and reaches the catch below
            // with the same result.
            if ((loadProperties(propsKey)) && (props != null) && (!props.isEmpty()))
            {
                if (debug)
                {
                    log.debug(methodName + "Looking up a value for code '" + strippedCode + "'...");
                }
                value = lookupValue(strippedCode);
            }
            else
            {
                if (debug)
                {
                    log.debug(methodName + "Properties object has no elements.\n" +
                            "Using default value.");
                }

                errorReadingDataSource = true;
                value = defaultValue;
            }
        }
        catch (Exception e)
        {
            errorReadingDataSource = true;
            value = defaultValue;
        }

        if (debug)
        {
            log.debug(methodName + "Resulting value is '" + value + "'\n");
        }

        return value;
    }

    private boolean loadProperties(String key)
            throws Exception
    {
        final String methodName = "[loadProperties()] ";

        ResourceBundle lookup;
        boolean wasLoaded = false;
        StringBuffer msg = new StringBuffer();

        String urlPath = propFileUrl.get(key);
        // Returns false, not an exception, when no path is registered for the key.
        if ((urlPath == null) || urlPath.equals(""))
        {
            return wasLoaded;
        }

        lookup = getResourceBundle(urlPath);

        if (lookup != null)
        {
            //  now set the Properties object
            try
            {
                // A bundle that is not a ReloadablePropertyResourceBundle fails this cast and is
                // reported as a conversion error.
                resourceIntoProps((ReloadablePropertyResourceBundle) lookup);
                wasLoaded = true;
            }
            catch (Exception e)
            {
                wasLoaded = false;

                msg.setLength(0);
                msg.append(methodName);
                msg.append("Error while converting a ResourceBundle to ");
                msg.append("a Properties object.\n");
                msg.append("ERROR: ").append(e.toString());

                log.error(msg.toString());


                throw new ApplicationException(msg.toString());
            }
        }
        return wasLoaded;
    }

    private ResourceBundle getResourceBundle(String urlPath)

    {
        final String methodName = "[getResourceBundle(String)] ";

        ResourceBundle lookup;

        lookup = ResourceUtil.getResourceBundle(urlPath);
        // A missing bundle throws instead of returning null, so loadProperties never receives
        // null.
        if (lookup == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append(methodName);
            msg.append("Could not find resource file: [" + urlPath + "]");

            log.error(msg.toString());

            throw new ApplicationException(msg.toString());
        }
        return lookup;
    }

    private void resourceIntoProps(final ReloadablePropertyResourceBundle lookup)
            throws Exception
    {
        if (props == null)
        {
            props = new Properties();
        }

        props.putAll(ResourceUtil.resourceBundleToProps(lookup));
    }

    private String lookupValue(String code)
    {
        return lookupValue(code, new ArrayList<String>());
    }

    /**
     * Resolves a code against props, following values of the form "CODE:<code>" to another code,
     * which may carry a file prefix. codeStack holds the codes already followed on this path. For
     * A=CODE:B and B=CODE:A, looking up A pushes A; B's reference back to A is then found in the
     * stack, and defaultCodeValue is used.
     */
    private String lookupValue(String code, List<String> codeStack)
    {
        final String methodName = "[lookupValue()] ";

        // A missing entry falls back silently through getProperty: the code's entry, else
        // defaultCode's entry, else defaultValue. codeNotFound is not set for that fallback.
        String retrievalCode = getRetrievalCode(code);

        if (debug)
            log.debug(methodName + "started.\n" +
                    "\t- code: '" + retrievalCode + "'\n" +
                    "\t- defaultCode: '" + defaultCode + "'\n" +
                    "\t- defaultValue: '" + defaultValue + "'");

        //  now check for a defaultCode and defaultValue
        String defaultCodeValue = props.getProperty(defaultCode, defaultValue);

        //  try lookup against Properties object
        String value = props.getProperty(retrievalCode, defaultCodeValue);

        if (debug)
        {
            log.debug(methodName + "defaultCodeValue: '" + defaultCodeValue + "'\n" +
                    "\tvalue: '" + value + "'");
        }

        //  process result of lookup
        if (isValueCode(value))
        {
            if (debug)
            {
                log.debug(methodName + "value is another code.");
            }

            //  get other code from String
            String newCode = getValueCode(value);
            String newValue = null;

            if (debug)
            {
                log.debug(methodName + "newCode: '" + newCode + "'");
            }

            if (newCode != null)
            {
                try
                {
                    String fullCode = newCode; // save off full code

                    String tempCode;

                    String[] vals = fullCodeToPropsKeyAndCode(fullCode);
                    String propsKey = vals[0];
                    tempCode = vals[1]; // retrieve tokens
                    newCode = tempCode;

                    // Load associated properties file
                    if (debug)
                    {
                        log.debug(methodName + "Loading config '" + propsKey + "'...");
                    }

                    // Merges the referenced file into props before the recursive lookup. A failure
                    // gives defaultValue and ends the chain.
                    loadProperties(propsKey);

                    // now process the associated codes and find a value
                    if (codeRefHash.containsKey(newCode))
                    {
                        if (debug)
                        {
                            log.debug(methodName + "newCode has " +
                                    "been retrieved before. Looking up value...");
                        }

                        newValue = codeRefHash.get(newCode);

                        if (isValueCode(newValue))
                        {
                            newValue = null;
                        }
                    }
                    else if (debug)
                    {
                        log.debug(methodName + "newCode is not in codeRefHash.");
                    }
                }
                catch (Exception e)
                {
                    if (debug)
                    {
                        log.debug(methodName + "Loading of properties file failed. " +
                                "Using default value...", e);
                    }

                    errorReadingDataSource = true;
                    newValue = defaultValue;
                }

                if (newValue == null)
                {
                    if (codeStack.contains(newCode))
                    {
                        log.warn(methodName +
                                "Circular code references in configuration files. " +
                                "Using default value...\n");

                        codeNotFound = true;
                        newValue = defaultCodeValue;
                    }
                    else
                    {
                        //  now that we've fixed the path, call method recursively
                        if (debug)
                        {
                            log.debug(methodName + "Calling method recursively...\n");
                        }

                        codeRefHash.put(retrievalCode, value);

                        codeStack.add(retrievalCode);

                        newValue = lookupValue(newCode, codeStack);
                    }
                }
            }
            else
            {
                if (debug)
                    log.debug(methodName + "newCode is null.\n" +
                            "\tUsing defaultCodeValue...");

                codeNotFound = true;
                newValue = defaultCodeValue;

                // (if defaultCodeValue is null use the default value)
                if (newValue == null)
                {
                    if (debug)
                    {
                        log.debug(methodName + "defaultCodeValue is null(1)." +
                                "\tUsing defaultValue...");
                    }

                    errorReadingDataSource = true;
                    newValue = defaultValue;
                }
            }

            value = newValue;
        }
        else if (value == null)
        {
            if (debug)
                log.debug(methodName + "value is null.");

            //  value is null, but would like to try defaultCodeValue    
            if ((defaultCodeValue != null) && !defaultCodeValue.trim().equals(""))
            {
                if (debug)
                    log.debug(methodName + "Using defaultCodeValue...");

                codeNotFound = true;
                value = defaultCodeValue;
            }
            else
            {
                if (debug)
                {
                    log.debug(methodName + "defaultCodeValue is null(2)." +
                            "\tUsing defaultValue...");
                }

                errorReadingDataSource = true;
                value = defaultValue;
            }
        }

        return value;
    }

    private String[] fullCodeToPropsKeyAndCode(String fullCode)

    {
        String propsKey = null;
        String code = null;
        String path;

        //  check for embedded Properties entry value [i.e. codes with '.' in them]
        int dot = fullCode.indexOf(".");

        // Only the first dot splits, and it must not be at position 0. "db.user.name" gives key
        // "db" and code "user.name", read from mainConfDir + "db." + configFileName, so prefixed
        // files always live in the shared package. ".x" is an unprefixed code.
        if (dot > 0)
        {
            propsKey = fullCode.substring(0, dot);
            code = fullCode.substring(dot + 1);

            // update HashTable used to store file properties
            path = mainConfDir + propsKey + "." + configFileName;
            propFileUrl.put(propsKey, path);
        }
        else
        {
            propsKey = this.defaultPropsKey;
            code = fullCode;
        }

        String[] rv = new String[2];
        rv[0] = propsKey;
        rv[1] = code;

        return rv;
    }

    private boolean isValueCode(String value)

    {
        boolean isCode = false;

        // A reference is a value starting with "CODE:" and containing no space, for example
        // "CODE:db.URL". "CODE: x" is returned as plain text.
        if ((value != null) &&
                (value.indexOf(" ") == -1) &&
                value.startsWith("CODE:"))
        {
            isCode = true;
        }

        return isCode;
    }

    private String getValueCode(String value)

    {
        // Everything after the first colon is the code. "CODE:" alone gives an empty code, which
        // lookupValue replaces with defaultCode.
        int firstColon = value.indexOf(":");

        String code = value.substring(firstColon + 1);

        return code;
    }

    private String getStringValue(Collection<String> values)
    {
        String separator = DEFAULT_SEPARATOR;
        return getStringValue(values, separator);
    }

    private String getStringValue(Collection<String> values, String separator)
    {
        // A null entry is appended as the text "null", so values not yet resolved show as, for
        // example, "a|null". A null or empty collection gives an empty string.
        StringBuffer returnVal = new StringBuffer("");
        if (values != null)
        {
            int i = 0;
            for (String value : values)
            {
                if (i > 0)
                {
                    returnVal.append(separator);
                }
                returnVal.append(value);
                i++;
            }
        }

        return returnVal.toString();
    }
}
