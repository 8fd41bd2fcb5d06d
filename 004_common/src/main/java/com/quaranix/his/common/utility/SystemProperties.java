/*
 * Reads settings from the config file with base name "system" through ConfigurationValue, using
 * "app.name" as the default code and "default" as the default value; its constructors differ only
 * in how they locate the resource directory.
 */
package com.quaranix.his.common.utility;

public class SystemProperties extends ConfigurationValue {
	//------------------------------------------------------------------------
    // Static Constants
    //------------------------------------------------------------------------
	private static final long serialVersionUID = 2953644943778184240L;

	public static final String CONFIG_FILE_BASENAME = "system";

	public static final String DEFAULT_CODE = "app.name";

	public static final String DEFAULT_VALUE = "default";

	private static final String DEFAULT_PACKAGE = ValueConstants.EMPTY_STR;

    //------------------------------------------------------------------------
    // Constructor(s)
    //------------------------------------------------------------------------
	@Override
	protected void initialize() {
		// Sets the inherited fields that name the file and its fallback code and value.
		this.configFileName = CONFIG_FILE_BASENAME;
		this.defaultCode = DEFAULT_CODE;
		this.defaultValue = DEFAULT_VALUE;
	}

	public SystemProperties(final String appResourceUrlDir) {
    	super(appResourceUrlDir, DEFAULT_PACKAGE);
	}

    public SystemProperties(final Package appResourcePackage) {
    	super(appResourcePackage.getName(), DEFAULT_PACKAGE);
    }

    /**
     * Derives the resource directory from the calling class's name together with the "system" base
     * name.
     */
    public SystemProperties(final CallerInfo callerInfo) {
    	super(AppContext.getAppResourceDirForClassName(
    		callerInfo.getClassName(),
    			SystemProperties.CONFIG_FILE_BASENAME), DEFAULT_PACKAGE);
    }
}
