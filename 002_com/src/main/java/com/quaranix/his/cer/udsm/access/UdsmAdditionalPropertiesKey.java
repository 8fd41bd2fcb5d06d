package com.quaranix.his.cer.udsm.access;

import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertyMasterKey;
import com.quaranix.his.cer.utility.dataformat.util.Level;
import com.quaranix.his.cer.utility.dataformat.util.SerializationLevel;

/**
 * Enum for the access keys specific to the UDSM component.
 */
public enum UdsmAdditionalPropertiesKey implements AdditionalPropertyMasterKey
{

    /**
     * The output is kept at the essential serialization level, while the config is only kept at
     * debug level.
     */
    @SerializationLevel(Level.ESSENTIAL)
    UDSM_OUTPUT,

    @SerializationLevel(Level.DEBUG)
    UDSM_CONFIG;
}
