/*
 * Adapts the UMAP processing unit to the resource framework. Execute passes each configuration and
 * patient straight to one UmapUnit, and the framework learns from this class the configuration
 * type and the additional-property key type that this resource emits.
 */
package com.quaranix.his.cer.umap.resource;

import com.quaranix.his.cer.umap.access.UmapAdditionalPropertiesKey;
import com.quaranix.his.cer.umap.resource.unit.UmapUnit;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.resource.DefaultGhostRiderResource;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The UMAP resource.
 *
 */
public class UmapResource extends DefaultGhostRiderResource<UmapResourceConfiguration> {

    /**
     * There is one unit per resource instance, so the component that the unit creates lazily is
     * shared by every execute call on this resource.
     */
    private UmapUnit umapUnit = new UmapUnit();

    @Override
    public Patient execute(UmapResourceConfiguration componentConfig, Patient patient)
            throws GhostRiderException {
        return umapUnit.execute(componentConfig, patient);
    }


    @Override
    public Class<UmapResourceConfiguration> getComponentConfigType() {
        return UmapResourceConfiguration.class;
    }

    /**
     * Gets the serialization output keys.
     *
     * @return the serialization output keys
     */
    @Override
    public Set<Class<? extends AdditionalPropertyMasterKey>> getSerializationOutputKeys() {
        // UmapAdditionalPropertiesKey is the only output key type, and a new set is built on each
        // call.
        return new HashSet<Class<? extends AdditionalPropertyMasterKey>>(Arrays.asList(UmapAdditionalPropertiesKey.class));
    }

}
