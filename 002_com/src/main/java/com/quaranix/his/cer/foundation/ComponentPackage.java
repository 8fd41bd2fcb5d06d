package com.quaranix.his.cer.foundation;

/**
 * Where the classes of a component release stand: basePackagePath.name.packageValue.
 */
public interface ComponentPackage {

    /**
     * The package the components stand under, e.g. "com.quaranix.his.cer".
     */
    String getBasePackagePath();

    /**
     * The package of the release, e.g. "legacy" or "v200".
     */
    String getPackageValue();
}
