/*
 * Holds the UDSM settings: a release (Legacy by default) and target and source version numbers
 * that stay null until set. Jackson reads and writes the versions under the snake_case names given
 * on their fields. The copy constructor and override let a base configuration be layered with a
 * partial one. equals and hashCode both cover all three fields, so they stay consistent.
 */
package com.quaranix.his.cer.udsm.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quaranix.his.cer.udsm.UdsmRelease;

import java.util.Objects;

/**
 * This class defines the configuration for the UDSM component. Providing null for a
 * value will indicate use of the default runtime value.
 */
public class UdsmComponentConfiguration
{

    @JsonProperty
    private UdsmRelease componentType = UdsmRelease.Legacy;

    @JsonProperty("target_version")
    private Integer targetVersion;

    @JsonProperty("source_version")
    private Integer sourceVersion;

    public UdsmComponentConfiguration()
    {
    }

    /**
     * A null argument leaves the defaults in place: Legacy and two null versions.
     */
    public UdsmComponentConfiguration(UdsmComponentConfiguration configToCopy)
    {
        if (configToCopy != null) {
            this.componentType = configToCopy.getComponentType();
            this.targetVersion = configToCopy.getTargetVersion();
            this.sourceVersion = configToCopy.getSourceVersion();
        }
    }

    public UdsmRelease getComponentType()
    {
        return componentType;
    }

    public void setComponentType(UdsmRelease componentType)
    {
        this.componentType = componentType;
    }

    /**
     * UdsmAccessor.getSourceVersion prefers this value over the version derived from the claim end
     * date whenever it is non-null.
     */
    public Integer getSourceVersion()
    {
        return sourceVersion;
    }

    public void setSourceVersion(Integer sourceVersion)
    {
        this.sourceVersion = sourceVersion;
    }

    public Integer getTargetVersion()
    {
        return targetVersion;
    }

    public void setTargetVersion(Integer targetVersion)
    {
        this.targetVersion = targetVersion;
    }

    @JsonIgnore
    public void override(UdsmComponentConfiguration configOverride)
    {
        // Only non-null fields are copied, so an override can never clear a value. For example,
        // base {Legacy, target 380, source null} overridden by {v2_0, null, 371} becomes {v2_0,
        // 380, 371}.
        if (configOverride != null) {
            if (configOverride.getComponentType() != null) {
                this.setComponentType(configOverride.getComponentType());
            }
            if (configOverride.getTargetVersion() != null) {
                this.setTargetVersion(configOverride.getTargetVersion());
            }
            if (configOverride.getSourceVersion() != null) {
                this.setSourceVersion(configOverride.getSourceVersion());
            }
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(componentType, sourceVersion, targetVersion);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UdsmComponentConfiguration other = (UdsmComponentConfiguration) obj;
        // Enum constants are singletons, so == is enough for componentType.
        return componentType == other.componentType && Objects.equals(sourceVersion, other.sourceVersion)
                && Objects.equals(targetVersion, other.targetVersion);
    }

}
