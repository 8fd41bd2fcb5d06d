/*
 * Enumerates three kinds of application: plain Java, EJB and web.
 */
package com.quaranix.his.common.utility;

public enum ApplicationType
{
    JAVA_APP,
    EJB_APP,
    WEB_APP
}
