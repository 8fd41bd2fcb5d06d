/*
 * Loads a properties resource into the system properties as a side effect of setting its lookup
 * type and path. Each setter calls loadProperties, which does nothing until both are set, so the
 * load runs when the pair is complete and again on each later change.
 */
package com.quaranix.his.common.utility;

public class PropertiesToSystemProperties
{
	private LookupType lookupType;
	private String path;

	public static void loadPropertiesToSystemProperties(LookupType lookupType, String path)
	{
		PropertiesToSystemProperties ptsp = new PropertiesToSystemProperties();
		// Assigned to the field directly, not through setLookupType, so only the setPath call
		// below triggers the load.
		ptsp.lookupType = lookupType;
		ptsp.setPath(path);
	}

	private void loadProperties()
	{
		String methodName = "[loadProperties()] ";
        boolean debug = false;

		if (lookupType == null || path == null) return;

		if (debug)
		{
			System.out.println(methodName + "Loading properties file: [" + path + "] as [" + lookupType + "]");
		}

		ResourceUtil.propertiesToSystemProperties(ResourceUtil.loadProperties(lookupType, path));
	}

	public LookupType getLookupType()
	{
		return lookupType;
	}

	public void setLookupType(LookupType lookupType)
	{
		this.lookupType = lookupType;
		loadProperties();
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		// Placeholders in the path are filled from the system properties before it is stored.
		if (StringUtil.stringHasParams(path))
		{
			path = StringUtil.putParamsInString(path, System.getProperties());
		}
		this.path = path;

		loadProperties();
	}
}
