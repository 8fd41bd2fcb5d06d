package com.quaranix.his.cer.utility.converter;

/**
 * Applies a component configuration to a component's claim record and runtime.
 *
 * @param <C> the component's claim record
 * @param <K> the component configuration
 * @param <R> the component's runtime options
 */
public interface ConfigConverter<C, K, R> {

    /**
     * Returns the claim record carrying the configuration's values.
     */
    C addConfigValuesToClaim(K componentConfig, C componentClaim);

    /**
     * Builds the runtime options from the configuration alone.
     */
    R createComponentRuntimeFromConfig(K componentConfig);
}
