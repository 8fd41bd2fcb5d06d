package com.quaranix.his.cer.msdrg.access;

import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.dataformat.util.SerializationLevel;

/**
 * Keys of the MS-DRG grouper's configuration and output on claims and codes.
 */
public enum MsdrgAdditionalPropertyKey implements AdditionalPropertyMasterKey {

    /**
     * The grouper configuration is written only at debug serialization level. The output and the
     * descriptions are essential.
     */
    @SerializationLevel(Level.DEBUG)
    MSDRG_GROUPER_CONFIG,

    @SerializationLevel(Level.ESSENTIAL)
    MSDRG_OUTPUT,

    @SerializationLevel(Level.ESSENTIAL)
    MSDRG_DESCRIPTIONS
}
