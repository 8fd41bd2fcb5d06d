/*
 * Release descriptor for Umap supplying a base package and a package value.
 */
package com.quaranix.his.cer.umap;

import com.quaranix.his.cer.foundation.ComponentPackage;
import com.quaranix.his.cer.foundation.ComponentVersion;

public enum UmapRelease implements ComponentVersion,ComponentPackage {
    Legacy("legacy");

    private String releaseNumber;

    private UmapRelease(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    @Override
    public String getBasePackagePath() {
        return "com.quaranix.his.cer";
    }

    @Override
    public String getPackageValue() {
        // Returns Legacy's value whichever constant it is called on, so a constant added later
        // would still report legacy.
        return UmapRelease.Legacy.releaseNumber;
    }
}
