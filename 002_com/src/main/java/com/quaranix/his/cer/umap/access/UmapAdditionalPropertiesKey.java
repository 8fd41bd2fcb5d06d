package com.quaranix.his.cer.umap.access;

import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.dataformat.util.SerializationLevel;

/**
 * enum that defines the members for use with additionalProperties on entities in the data format. These keys are used
 * to store related materials into the data formats for UMAP. The SerializationLevel on each entry specifies whether
 * the information is serialized at the debug level or at the essential level.
 *
 */
public enum UmapAdditionalPropertiesKey implements AdditionalPropertyMasterKey {

    /**
     * UMAP output
     */
    @SerializationLevel(Level.ESSENTIAL)
    UMAP_OUTPUT,
    /**
     * UMAP configuration
     */
    @SerializationLevel(Level.DEBUG)
    UMAP_CONFIG
}
