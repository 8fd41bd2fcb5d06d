/*
 * Names the utility package, its resource directory and configuration file, the fallback error
 * codes, and the keys under which default date formats are set.
 */
package com.quaranix.his.common.utility;

/**
 * General constants for the Utility package.
 */
public interface UtilityConstants {
    public static final String UTILITY_DIR_NAME = "utility";
    /**
     * Built from AppContext.COMMON_URL_DIR, then "utility" and a forward slash, so
     * CONFIGURATION_FILE below is that directory followed by "UtilityConstants".
     */
    public static final String UTILITY_RESOURCE_DIR =
    	AppContext.COMMON_URL_DIR + UTILITY_DIR_NAME + ValueConstants.FWD_SLASH;
	public static final String UTILITY_PKG = "com.quaranix.his.common.utility";
    public static final String CONFIGURATION_FILE =
    	UTILITY_RESOURCE_DIR + "UtilityConstants";

    // Used when an unexpected application error occurs.
    public static final String DEFAULT_APP_ERROR_CODE =
    	"GEN_UNABLE_TO_COMPLETE";

    // Used when a system error occurs.
    public static final String DEFAULT_SYS_ERROR_CODE =
    	"GEN_SYSTEM_UNAVAILABLE";

    /**
     * These hold key names, not the date format patterns themselves.
     */
    public static final String DEFAULT_SQL_DATE_FORMAT =
    	"date_format.default_sql_date";
    public static final String DEFAULT_SQL_DATETIME_FORMAT =
    	"date_format.default_sql_datetime";
    public static final String DEFAULT_SQL_DATEHOURMINUTE_FORMAT =
    	"date_format.default_sql_datehourminute";

    public static final String DEFAULT_JAVA_DATE_FORMAT =
    	"date_format.default_java_date";
    public static final String DEFAULT_JAVA_DATETIME_FORMAT =
    	"date_format.default_java_datetime";

}
