/*
 * Describes the Umap component to the foundation framework with a fixed name, a base package and
 * one package value per constant.
 */
package com.quaranix.his.cer.umap;

import com.quaranix.his.cer.foundation.ComponentName;
import com.quaranix.his.cer.foundation.ComponentPackage;
import com.quaranix.his.cer.foundation.ComponentVersion;

public enum UmapFactoryData implements ComponentName, ComponentVersion, ComponentPackage {

	/**
	 * The only constant, giving the package value legacy.
	 */
	LEGACY("legacy");
	
	private final String packageValue;
	
	private UmapFactoryData(final String packageValue) {
		this.packageValue = packageValue;
	}

	@Override
	public String getName() {
		return "Umap";
	}

	@Override
	public String getBasePackagePath() {
		return "com.quaranix.his.cer";
	}

	
	@Override
	public String getPackageValue() {
		return packageValue;
	}
}
