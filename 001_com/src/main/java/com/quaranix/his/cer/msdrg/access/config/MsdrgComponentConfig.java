/*
 * Holds the grouper component's settings as they are read from JSON under snake_case names. Any
 * field may be absent. The getters turn absence into an empty Optional or, for the ICD version,
 * into a default that the caller picks.
 */
package com.quaranix.his.cer.msdrg.access.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.syreto.msdrg.model.v2.RuntimeOptions;

import java.util.Optional;

/**
 * Configuration of the MS-DRG grouper component.
 */
public class MsdrgComponentConfig {

    @JsonProperty("grouper_version")
    private Integer grouperVersion;

    @JsonProperty("runtime_options")
    private RuntimeOptions runtimeOptions;

    @JsonProperty("icd_version")
    private Integer icdVersion;

    public Optional<Integer> getGrouperVersion() {
        return Optional.ofNullable(grouperVersion);
    }

    public void setGrouperVersion(Integer grouperVersion) {
        this.grouperVersion = grouperVersion;
    }

    public Optional<RuntimeOptions> getRuntimeOptions() {
        return Optional.ofNullable(runtimeOptions);
    }

    public void setRuntimeOptions(RuntimeOptions runtimeOptions) {
        this.runtimeOptions = runtimeOptions;
    }

    /**
     * The configured ICD version (10 or 9); when none is configured, 10 if defaultToIcd10, else 9.
     */
    public int getIcdVersion(boolean defaultToIcd10) {
        // A configured value is returned as it stands, so it wins over the caller's default.
        if (icdVersion != null) {
            return icdVersion;
        }
        // For example, with no configured version, getIcdVersion(true) gives 10 and
        // getIcdVersion(false) gives 9.
        return defaultToIcd10 ? 10 : 9;
    }

    public void setIcdVersion(Integer icdVersion) {
        this.icdVersion = icdVersion;
    }
}
