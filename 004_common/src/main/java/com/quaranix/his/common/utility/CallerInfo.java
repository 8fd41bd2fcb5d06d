/*
 * Serializable holder for where a caller sits: class, method, file, line and a separate location
 * string. Equality and hashing depend on the location alone, so instances that differ only in the
 * other fields compare equal.
 */
package com.quaranix.his.common.utility;

import java.io.Serializable;

/**
 * Holds location information about a caller.
 */
public class CallerInfo implements Serializable
{
    private static final long serialVersionUID = -6698254157341493218L;

    /**
     * Returns the location.
     */
    @Override
    public String toString()
    {
        return location;
    }

    /**
     * Returns true if the other object is a CallerInfo whose location equals
     * the location of this CallerInfo.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean isEqual = false;
        if ((other != null) &&
                (other instanceof com.quaranix.his.common.utility.CallerInfo) &&
                location.equals(((com.quaranix.his.common.utility.CallerInfo) other).getLocation()))
        {
            isEqual = true;
        }

        return isEqual;
    }

    /**
     * Returns a hash code consistent with equals, based on the location.
     */
    @Override
    public int hashCode()
    {
        // With no location the identity hash is used, so two instances lacking a location hash
        // differently.
        return (location != null) ? location.hashCode() : super.hashCode();
    }

    /**
     * Location is stored independently: nothing here builds it from the class, method, file or
     * line fields, so toString returns null until setLocation is called.
     */
    private String location = null;
    private String className = null;
    private String methodName = null;
    private String fileName = null;
    /**
     * Stays 0 until setLineNumber is called.
     */
    private int lineNumber = 0;

    public String getClassName()
    {
        return className;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getLineNumber()
    {
        return lineNumber;
    }

    public String getLocation()
    {
        return location;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setClassName(String name)
    {
        className = name;
    }

    public void setFileName(String name)
    {
        fileName = name;
    }

    public void setLineNumber(int line)
    {
        lineNumber = line;
    }

    /**
     * Changing the location after an instance has been placed in a hashed collection changes its
     * hash code and can leave it unfindable there.
     */
    public void setLocation(String value)
    {
        location = value;
    }

    public void setMethodName(String name)
    {
        methodName = name;
    }

}
