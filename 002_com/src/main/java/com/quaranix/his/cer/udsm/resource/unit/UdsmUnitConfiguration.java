package com.quaranix.his.cer.udsm.resource.unit;

import com.quaranix.his.cer.udsm.access.UdsmComponentConfiguration;

/**
 * The configuration for executing the UDSM unit.
 */
public class UdsmUnitConfiguration
    extends
    UdsmComponentConfiguration
{
}
