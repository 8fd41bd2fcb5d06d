package com.quaranix.his.cer.udsm.resource;

import com.quaranix.his.cer.udsm.resource.unit.UdsmUnitConfiguration;

/**
 * The configuration for executing the UDSM resource.
 */
public class UdsmResourceConfiguration
    extends
    UdsmUnitConfiguration
{
}
