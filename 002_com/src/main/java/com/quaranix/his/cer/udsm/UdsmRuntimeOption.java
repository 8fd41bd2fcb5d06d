/*
 * Binds ComponentRuntime to UdsmOption, an enum that declares no constants.
 */
package com.quaranix.his.cer.udsm;

import com.quaranix.his.cer.foundation.ComponentRuntime;

/**
 * ComponentRuntime Model for UDSM
 */
public class UdsmRuntimeOption extends ComponentRuntime<UdsmOption> {

	private static final long serialVersionUID = -6529892709805621252L;
}
