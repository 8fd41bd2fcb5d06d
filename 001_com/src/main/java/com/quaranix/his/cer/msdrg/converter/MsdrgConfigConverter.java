package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.config.MsdrgComponentConfig;
import com.quaranix.his.cer.utility.converter.ConfigConverter;

import gov.syreto.msdrg.model.v2.MsdrgOption;
import gov.syreto.msdrg.model.v2.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.v2.transfer.MsdrgClaim;

/**
 * Converts the {@link MsdrgComponentConfig} from the commons type to the
 * component specific type.
 *
 */
public class MsdrgConfigConverter implements ConfigConverter<MsdrgClaim, MsdrgComponentConfig, MsdrgRuntimeOption> {   


    /**
     * Adds the necessary config values to the claim.
     * since the config object of the DRGgrouper requires no additional values,
     * the method returns the unchanged claim.
     *
     * @param componentConfig the config for this component
     * @param componentClaim the claim
     * @return claim, unchanged
     */
    @Override
    public MsdrgClaim addConfigValuesToClaim(MsdrgComponentConfig componentConfig, MsdrgClaim componentClaim) {
        // The grouper needs no config values on the claim, so the claim passes through unchanged.
        return componentClaim;
    }

    
    /**
     * Creates the runtime options based on the component config. Sets the
     * runtime options, grouper_version and icdversion.
     *
     * @param componentConfig the config for this component
     * @return a component specific Object containing configs
     */
    @Override
    public MsdrgRuntimeOption createComponentRuntimeFromConfig(MsdrgComponentConfig componentConfig) {
        final MsdrgRuntimeOption options = new MsdrgRuntimeOption();
        
        // Grouper version and runtime flags are only put when present; the component then uses its
        // own value for an absent option.
        componentConfig.getGrouperVersion()
            .ifPresent(value -> options.put(MsdrgOption.GROUPER_VERSION, String.valueOf(value)));
        
        componentConfig.getRuntimeOptions()
                .ifPresent(value -> options.put(MsdrgOption.RUNTIME_OPTION_FLAGS, value));
        
        // The ICD version is always set, unlike the other options, and is turned into a string
        // like the grouper version.
        options.put(MsdrgOption.ICD_VERSION, String.valueOf(componentConfig.getIcdVersion(true)));
      
        
        return options;
    }

}
