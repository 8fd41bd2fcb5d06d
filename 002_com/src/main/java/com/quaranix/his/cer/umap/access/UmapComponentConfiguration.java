package com.quaranix.his.cer.umap.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.umap.access.enums.Grouper;
import com.quaranix.his.cer.umap.access.enums.Icd;

import java.util.Objects;
import java.util.Optional;

/**
 * Class used to load/parse the configuration (as provided by the user) given to the UMAP component via the accessors/ADT object. Can be used to set/get
 * configuration information for the UMAP component, i.e. to be set and stored in a claim as input, and then to be retrieved by the UMAP component and used
 * in processing.
 */
public class UmapComponentConfiguration {

    @JsonProperty("source_version_override")
    private Integer sourceVersionOverride;

    @JsonProperty("grouper_family")
    private Grouper grouperFamily;

    @JsonProperty("target_version")
    private Integer targetVersion;

    /**
     * Not serialized, so it is lost when the configuration is stored on a claim as JSON and read
     * back.
     */
    @JsonIgnore
    private Icd targetIcdVersionOverride;

    /**
     * default constructor
     */
    public UmapComponentConfiguration() {
        // nothing to initialize
    }

    /**
     * copy constructor
     * 
     * @param configToCopy The configuration we want logically duplicated
     */
    public UmapComponentConfiguration(UmapComponentConfiguration configToCopy) {
        // A null source yields an empty configuration; only present values are copied.
        if (null != configToCopy) {
            configToCopy.getSourceVersionOverride().ifPresent(this::setSourceVersionOverride);
            configToCopy.getGrouperFamily().ifPresent(this::setGrouperFamily);
            configToCopy.getTargetVersion().ifPresent(this::setTargetVersion);
            configToCopy.getTargetIcdVersionOverride().ifPresent(this::setTargetIcdVersionOverride);
        }
    }

    /**
     * set source version override
     *
     * @param sourceVersionOverride sourceVersionOverride
     */
    public void setSourceVersionOverride(Integer sourceVersionOverride) {
        this.sourceVersionOverride = sourceVersionOverride;
    }

    /**
     * get source version override
     *
     * @return sourceVersionOverride
     */
    public Optional<Integer> getSourceVersionOverride() {
        return Optional.ofNullable(sourceVersionOverride);
    }

    /**
     * set grouper family
     *
     * @param grouperFamily grouperFamily
     */
    public void setGrouperFamily(Grouper grouperFamily) {
        this.grouperFamily = grouperFamily;
    }

    /**
     * get grouper family
     *
     * @return grouperFamily
     */
    public Optional<Grouper> getGrouperFamily() {
        return Optional.ofNullable(grouperFamily);
    }

    /**
     * set target version
     * 
     * @param targetVersion targetVersion
     */
    public void setTargetVersion(Integer targetVersion) {
        this.targetVersion = targetVersion;
    }

    /**
     * get target version
     * 
     * @return targetVersion
     */
    public Optional<Integer> getTargetVersion() {
        return Optional.ofNullable(targetVersion);
    }

    /**
     * get target ICD version override
     * 
     * @return targetIcdVersionOverride
     */
    public Optional<Icd> getTargetIcdVersionOverride() {
        return Optional.ofNullable(targetIcdVersionOverride);
    }

    /**
     * set target ICD version override
     *
     * @param targetIcdVersionOverride targetIcdVersionOverride
     */
    public void setTargetIcdVersionOverride(Icd targetIcdVersionOverride) {
        this.targetIcdVersionOverride = targetIcdVersionOverride;
    }

    /**
     * override this object from the configOverride
     * 
     * @param configOverride the configuration used to override this configuration
     */
    @JsonIgnore
    public void override(final UmapComponentConfiguration configOverride) {
        if (null != configOverride) {
            // Only values present in the override replace ours, so an override cannot clear a
            // field back to null.
            configOverride.getSourceVersionOverride().ifPresent(this::setSourceVersionOverride);
            configOverride.getGrouperFamily().ifPresent(this::setGrouperFamily);
            configOverride.getTargetVersion().ifPresent(this::setTargetVersion);
            configOverride.getTargetIcdVersionOverride().ifPresent(this::setTargetIcdVersionOverride);
        }
    }

    @Override
    public int hashCode() {
        // Includes the JSON-ignored field, so a configuration read back from JSON may not equal
        // the one stored.
        return Objects.hash(sourceVersionOverride, grouperFamily, targetVersion, targetIcdVersionOverride);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UmapComponentConfiguration other = (UmapComponentConfiguration) obj;
        return Objects.equals(sourceVersionOverride, other.sourceVersionOverride)
                && Objects.equals(grouperFamily, other.grouperFamily) && Objects.equals(targetVersion, other.targetVersion)
                && Objects.equals(targetIcdVersionOverride, other.targetIcdVersionOverride);
    }
}
