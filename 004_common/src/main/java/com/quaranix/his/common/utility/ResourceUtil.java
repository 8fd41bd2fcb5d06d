package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.StaticLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Finds and loads resources: classpath URLs, property bundles and
 * properties files, and copies properties into the System properties.
 */
public class ResourceUtil extends StaticUtil
{
    private static final Class<? extends ResourceUtil> _THIS_CLASS = ResourceUtil.class;

    public static final String PROPERTIES_EXTENSION = ".properties";

    /**
     * @return the modification time of the file the URL names, read through its URI so that an
     *         escaped character such as a space is found; 0 when there is no such file
     */
    public static long lastModified(URL url)
    {
        try
        {
            // toURI decodes escapes such as %20, which getFile keeps, and then no file would be
            // found.
            return new File(url.toURI()).lastModified();
        }
        catch (URISyntaxException | IllegalArgumentException e)
        {
            // Used for a URL that is not a valid URI or that File cannot take as a URI.
            return new File(url.getFile()).lastModified();
        }
    }

    /**
     * @return the URL of the classpath resource, or null when it is not found
     */
    public static URL getResourceUrl(String path, ClassLoader loader)
    {
        if (path == null)
        {
            return null;
        }

        // ClassLoader.getResource takes names without a leading slash.
        String name = path.startsWith(FWD_SLASH) ? path.substring(1) : path;
        URL url = (loader == null) ? null : loader.getResource(name);

        if (url == null)
        {
            // Falls back to this class's loader when there is no context loader or it lacks the
            // resource.
            url = ResourceUtil.class.getClassLoader().getResource(name);
        }

        return url;
    }

    /**
     * @param slashPathNoExt the resource path without ".properties", e.g.
     *        "com/quaranix/his/common/utility/ErrorMessages"
     * @return the bundle, or null when the file is not found
     */
    public static ResourceBundle getResourceBundle(String slashPathNoExt)
    {
        // The context class loader lets each web application find its own bundle.
        URL url = getResourceUrl(slashPathNoExt + PROPERTIES_EXTENSION, Thread.currentThread().getContextClassLoader());
        ResourceBundle bundle = null;

        if (url != null)
        {
            try
            {
                bundle = new ReloadablePropertyResourceBundle(url);
            }
            catch (IOException e)
            {
                StaticLogger.warn("[getResourceBundle(String)] Could not read [" + url + "]", e, _THIS_CLASS);
            }
        }

        return bundle;
    }

    public static Properties resourceBundleToProps(ResourceBundle bundle)
    {
        Properties props = new Properties();
        Enumeration<String> keys = bundle.getKeys();

        while (keys.hasMoreElements())
        {
            String key = keys.nextElement();
            props.setProperty(key, bundle.getString(key));
        }

        return props;
    }

    /**
     * FILE_SYSTEM_LOOKUP reads the path as a file, URL_LOOKUP as a classpath
     * resource.
     * 
     * @return the properties, or null when the path is null or not found
     */
    public static Properties loadProperties(LookupType lookupType, String path)
    {
        if ((lookupType == null) || (path == null))
        {
            return null;
        }

        Properties props = null;

        try
        {
            InputStream in = null;

            // A path that is not a regular file, such as a directory, gives null, as does a
            // resource that is not found.
            if (lookupType == LookupType.FILE_SYSTEM_LOOKUP)
            {
                File file = new File(path);
                in = file.isFile() ? new FileInputStream(file) : null;
            }
            else
            {
                URL url = getResourceUrl(path, Thread.currentThread().getContextClassLoader());
                in = (url == null) ? null : url.openStream();
            }

            if (in != null)
            {
                try
                {
                    props = new Properties();
                    props.load(in);
                }
                finally
                {
                    in.close();
                }
            }
        }
        catch (IOException e)
        {
            StaticLogger.warn("[loadProperties(LookupType, String)] Could not read [" + path + "]", e, _THIS_CLASS);
            // Values from a partly read file are dropped.
            props = null;
        }

        return props;
    }

    /**
     * Copies every entry into the System properties; null copies nothing.
     */
    public static void propertiesToSystemProperties(Properties props)
    {
        if (props != null)
        {
            for (String key : props.stringPropertyNames())
            {
                // Overwrites any System property with the same key.
                System.setProperty(key, props.getProperty(key));
            }
        }
    }

    /**
     * @return a copy of toExpand whose {name} parameters are filled from the
     *         context, then from the System properties
     */
    public static Properties getExpandedProperties(Properties toExpand, Properties context)
    {
        Properties expanded = new Properties();

        // Only entries whose key and value are both strings are copied.
        for (String key : toExpand.stringPropertyNames())
        {
            // The context fills parameters first; the System properties fill those still left.
            String value = StringUtil.putParamsInString(toExpand.getProperty(key), (Map<?, ?>) context);
            expanded.setProperty(key, StringUtil.putParamsInString(value, System.getProperties()));
        }

        return expanded;
    }
}
