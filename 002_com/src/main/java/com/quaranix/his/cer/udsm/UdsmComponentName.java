package com.quaranix.his.cer.udsm;

import com.quaranix.his.cer.foundation.ComponentName;

/**
 * Component Name Enum for UDSM
 */
public enum UdsmComponentName implements ComponentName{
	Udsm;

	/**
	 * Return Components name
	 */
	@Override
	public String getName() {
		// Returns the constant's own identifier, "Udsm".
		return name();
	}
}
