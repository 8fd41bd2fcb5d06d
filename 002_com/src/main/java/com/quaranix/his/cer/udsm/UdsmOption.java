package com.quaranix.his.cer.udsm;

/**
 * Component Options Enum for UDSM
 */
public enum UdsmOption {
	/**
	 * This enum has no constants, so the runtime option carries no values.
	 */
	;// none
}
