/*
 * Exposes the mapping step to the resource framework. Execute hands the configuration and patient
 * straight to a UdsmUnit owned by this instance. The other overrides tell the framework which
 * configuration class to bind and which property key class to serialize as output.
 */
package com.quaranix.his.cer.udsm.resource;

import com.quaranix.his.cer.udsm.access.UdsmAdditionalPropertiesKey;
import com.quaranix.his.cer.udsm.resource.unit.UdsmUnit;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.DefaultGhostRiderResource;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Entry point for the Ghost Rider component
 */
public class UdsmResource
    extends
    DefaultGhostRiderResource<UdsmResourceConfiguration>
{
    private UdsmUnit udsmUnit;

    public UdsmResource()
    {
        // There is one unit per resource, so the component that unit caches is shared by every
        // execute call on this resource.
        this.udsmUnit = new UdsmUnit();
    }

    @Override
    public Patient execute(
        UdsmResourceConfiguration componentConfig,
        Patient patient)
        throws GhostRiderException
    {
        return this.udsmUnit.execute(componentConfig, patient);
    }

    @Override
    public Class<UdsmResourceConfiguration>
        getComponentConfigType()
    {
        return UdsmResourceConfiguration.class;
    }

    @Override
    public
        Set<Class<? extends AdditionalPropertyMasterKey>>
        getSerializationOutputKeys()
    {
        return new HashSet<>(
            Arrays.asList(
                UdsmAdditionalPropertiesKey.class));
    }

}
