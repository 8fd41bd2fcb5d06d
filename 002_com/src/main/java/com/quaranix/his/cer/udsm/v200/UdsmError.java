/*
 * Result codes that map sets on a record when a status cannot be mapped; success is written as 0.
 */
package com.quaranix.his.cer.udsm.v200;

public enum UdsmError {
	InvalidSourceVersion(1), 
	InvalidTargetVersion(2),
	DischargeStatusInvalidForVersion(3),
	NoMappingToTargetVersion(4);
	
	private int errorCode;

	private UdsmError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
