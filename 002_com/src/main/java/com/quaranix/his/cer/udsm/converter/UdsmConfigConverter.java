/*
 * Copies the configured versions onto a mapping record, which is changed in place and also
 * returned, and builds the runtime option from a configuration.
 */
package com.quaranix.his.cer.udsm.converter;

import com.quaranix.his.cer.udsm.UdsmRuntimeOption;
import com.quaranix.his.cer.udsm.access.UdsmComponentConfiguration;
import com.quaranix.his.cer.udsm.transfer.UdsmRecord;
import com.quaranix.his.cer.utility.converter.ConfigConverter;

public class UdsmConfigConverter
    implements
    ConfigConverter<
        UdsmRecord,
        UdsmComponentConfiguration,
        UdsmRuntimeOption>
{
    @Override
    public UdsmRecord addConfigValuesToClaim(
        UdsmComponentConfiguration config,
        UdsmRecord claim)
    {
        // Only non-null settings overwrite, so a configured source version of 7 replaces the 5 the
        // claim converter copied from the claim, while a null setting keeps the 5.
        if (config.getTargetVersion() != null)
        {
            claim.setTargetVersion(config.getTargetVersion());
        }

        if (config.getSourceVersion() != null)
        {
            claim.setSourceVersion(config.getSourceVersion());
        }

        return claim;
    }

    @Override
    public UdsmRuntimeOption
        createComponentRuntimeFromConfig(
            UdsmComponentConfiguration componentConfig)
    {
        return new UdsmRuntimeOption();
    }
}
