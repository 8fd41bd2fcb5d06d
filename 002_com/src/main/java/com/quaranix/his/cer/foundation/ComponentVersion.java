package com.quaranix.his.cer.foundation;

/**
 * Marks a release of a component. Releases also implement ComponentPackage to say where the
 * release's classes stand.
 */
public interface ComponentVersion {
}
