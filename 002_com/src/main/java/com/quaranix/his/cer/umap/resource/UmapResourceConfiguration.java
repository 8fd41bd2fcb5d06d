package com.quaranix.his.cer.umap.resource;

import com.quaranix.his.cer.umap.access.UmapComponentConfiguration;
import com.quaranix.his.cer.umap.resource.unit.UmapUnitConfiguration;

/**
 * The configuration for executing the UMAP resource.
 *
 */
public class UmapResourceConfiguration extends UmapUnitConfiguration {

    /**
     * Constructor that provides no default settings.
     */
    public UmapResourceConfiguration() {
    }


    /**
     * Constructor that provides defaults from a previous UmapComponentConfiguration.
     *
     * @param configToCopy the configuration to copy
     */
    public UmapResourceConfiguration(UmapComponentConfiguration configToCopy) {
        // Copies the settings from the given configuration through the unit configuration's
        // constructor.
        super(configToCopy);
    }
}
