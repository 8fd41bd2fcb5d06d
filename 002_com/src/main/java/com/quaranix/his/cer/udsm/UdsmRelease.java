/*
 * Lists the UDSM releases, each carrying a package segment string that getPackageValue returns,
 * alongside a fixed base package path shared by every constant.
 */
package com.quaranix.his.cer.udsm;

import com.quaranix.his.cer.foundation.ComponentPackage;
import com.quaranix.his.cer.foundation.ComponentVersion;

/**
 * ReleaseNumber Enum for UDSM
 */
public enum UdsmRelease implements ComponentVersion, ComponentPackage {
	/**
	 * Legacy is the release that a new UdsmComponentConfiguration starts with.
	 */
	Legacy("legacy"), v2_0("v200");

	private String releaseNumber;

	/**
	 * Constructor
	 * @param releaseNumber - releaseNumber
	 */
	private UdsmRelease(String releaseNumber) {
		this.releaseNumber = releaseNumber;

	}

	/**
	 * Returns ReleaseNumber
	 */
	@Override
	public String getPackageValue() {
		return releaseNumber;

	}

	/**
	 * Returns BasePackagePath
	 */
	@Override
	public String getBasePackagePath() {
		return "com.quaranix.his.cer";
	}
}
