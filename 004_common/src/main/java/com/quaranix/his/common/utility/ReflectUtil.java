/*
 * Reflection helpers that read a public String constant named as class.field, and that create
 * objects by class name, either through normal class loading or through a loader for a given URL.
 * Each helper logs the failures it catches through StaticLogger and returns null instead of
 * throwing. The constant's class is loaded through the inherited getLoader.
 */
package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.StaticLogger;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ReflectUtil extends StaticUtil
{
    /**
     * Passed to every StaticLogger call so that messages are attributed to this class.
     */
    private static final Class<? extends ReflectUtil> _THIS_CLASS = ReflectUtil.class;

    /**
     * Splits at the last dot, so "a.b.Config.HOME" gives the class a.b.Config and the field HOME;
     * text without a dot returns null without any lookup.
     */
    public static String getStringConstantValue(String qualifiedClassConstStr)
    {
        String methodName = "[getStringConstantValue(String)] ";
        String value = null;

        try
        {
            StaticLogger.debug(methodName + "Attempting to find URL dir const, " + qualifiedClassConstStr, _THIS_CLASS);
            int lastDot = qualifiedClassConstStr.lastIndexOf('.');
            if (lastDot > -1)
            {
                String className = qualifiedClassConstStr.substring(0, lastDot);
                String fieldName = qualifiedClassConstStr.substring(lastDot + 1);
                StaticLogger.debug(methodName + "class: " + className + "; field: " + fieldName, _THIS_CLASS);
                // Passing false loads the class without running its static initializers; reading a
                // static field through Field.get initializes the class at that point.
                Class<? extends Object> theClass = Class.forName(className, false, ReflectUtil.getLoader());
               if(theClass != null)
               {
                    // getFields returns only public fields, inherited ones included, so a
                    // non-public constant is never found and null is returned.
                    Field fields[] = theClass.getFields();
                    for (int i = 0; i < fields.length; i++)
                    {
                        String name = fields[i].getName();
                        if (name.equals(fieldName))
                        {
                            // get(null) reads a static field. An instance field, or a value that
                            // is not a String, throws, and the catch below turns that into a null
                            // result.
                            value = (String) fields[i].get(null);
                            StaticLogger.debug(methodName + "Found value: '" + value + "'", _THIS_CLASS);
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
            StringBuilder msg = new StringBuilder();
            msg.append(methodName);
            msg.append("Error while looking up getting the value of ");
            msg.append("constant '").append(qualifiedClassConstStr);
            msg.append("'.");
            StaticLogger.warn(msg.toString(), e, _THIS_CLASS);
        }

        return value;
    }

    /**
     * Instantiates through the class's no-argument constructor using Class.newInstance. Only the
     * four caught exceptions become a null result; anything else, such as an
     * ExceptionInInitializerError, reaches the caller.
     */
    public static Object getClassInstanceForName(String className)
    {
        String methodName = "[getClassInstanceForName(String)] ";
        Object instance = null;

        try
		{
            Class<? extends Object> clazz = Class.forName(className);
            instance = clazz.newInstance();
        }
        catch (ClassNotFoundException e)
		{
            StaticLogger.warn(methodName + "Class '" + className + "' not found.", e, _THIS_CLASS);
        }
        catch (InstantiationException e)
		{
            StaticLogger.warn(methodName + "Error in instantiation of class '" + className + "'.", e, _THIS_CLASS);
        }
        catch (IllegalAccessException e)
		{
            StaticLogger.warn(methodName + "Unable to access class '" + className + "'.", e, _THIS_CLASS);
        }
        catch (IllegalArgumentException e)
		{
            StaticLogger.warn(methodName + "Class '" + className + "'.", e, _THIS_CLASS);
        }

        return instance;
    }

    /**
     * Each call creates a new URLClassLoader whose parent is the system loader, so a class visible
     * there is taken from the parent before the URL is searched.
     */
    public static Object getClassInstanceForNameInClasspathUrl(String classUrl, String className)
    {
        String methodName = "[getClassInstanceForName(String)] ";
        Object instance = null;

        try
		{
			ClassLoader loader = new URLClassLoader(new URL[]{new URL(classUrl)});

			Class<? extends Object> clazz = loader.loadClass(className);
            instance = clazz.newInstance();
        }
        catch (MalformedURLException e)
		{
            StaticLogger.warn(methodName + "Classpath: '" + classUrl + "' is not a valid URL string.", e, _THIS_CLASS);
        }
        catch (ClassNotFoundException e)
		{
            StaticLogger.warn(methodName + "Class '" + className + "' not found in classpath '" + classUrl + "'.", e, _THIS_CLASS);
        }
        catch (InstantiationException e)
		{
            StaticLogger.warn(methodName + "Error in instantiation of class '" + className + "' in classpath '" + classUrl + "'.", e, _THIS_CLASS);
        }
        catch (IllegalAccessException e)
		{
            StaticLogger.warn(methodName + "Unable to access class '" + className + "' in classpath '" + classUrl + "'.", e, _THIS_CLASS);
        }
        catch (IllegalArgumentException e)
		{
            StaticLogger.warn(methodName + "Argument not valid for '" + className + "' in classpath '" + classUrl + "'.", e, _THIS_CLASS);
        }

        return instance;
    }

    /**
     * Supplies the loader that getStringConstantValue uses to find the named class, by delegating
     * to the inherited overload.
     */
    public static ClassLoader getLoader()
	{
        return getLoader(3);
    }
}
