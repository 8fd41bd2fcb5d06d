/*
 * Adds no state to its parent configuration; one constructor passes an existing configuration to
 * the parent's copy constructor.
 */
package com.quaranix.his.cer.umap.resource.unit;

import com.quaranix.his.cer.umap.access.UmapComponentConfiguration;

/**
 * The configuration for executing the UMAP unit.
 */
public class UmapUnitConfiguration extends UmapComponentConfiguration {

    public UmapUnitConfiguration() {
    }

    public UmapUnitConfiguration(UmapComponentConfiguration configToCopy) {
        super(configToCopy);
    }
}
