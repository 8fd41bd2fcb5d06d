/*
 * Lists two lookup kinds, file system and URL, passed to ResourceUtil.
 */
package com.quaranix.his.common.utility;

public enum LookupType
{
    FILE_SYSTEM_LOOKUP,
    URL_LOOKUP,
}
