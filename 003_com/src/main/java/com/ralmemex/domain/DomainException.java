package com.ralmemex.domain;

import java.util.Arrays;

/**
 * Error raised by the rule runtime, with its numeric code and the values it names. Unchecked:
 * it passes through callers that do not declare it.
 */
public class DomainException extends RuntimeException {
	/**
	 * Unchecked, so methods that throw it need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	private final int code;

	/** A frame file's data could not be read in full: name, byte count. */
	public static final int SHORT_READ = 1282;
	/** A frame file of unknown type was closed: magic. */
	public static final int UNKNOWN_FRAME = 1283;
	/** A frame file has another version than its type needs: name, version, expected. */
	public static final int BAD_VERSION = 1286;
	/** Reading a frame file failed: name, position. */
	public static final int READ_FAILED = 1294;
	/** A frame file could not be mapped: name. */
	public static final int MAP_FAILED = 1295;

	public DomainException(int code, Object[] args) {
		// Code SHORT_READ with args {"f", 10} gives "Domain error 1282 (short read) [f, 10]"; null
		// args add nothing.
		super("Domain error " + code + text(code) + (args == null ? "" : " " + Arrays.toString(args)));
		this.code = code;
	}

	private static String text(int code) {
		switch (code) {
			case SHORT_READ:
				return " (short read)";
			case UNKNOWN_FRAME:
				return " (unknown frame type)";
			case BAD_VERSION:
				return " (wrong frame version)";
			case READ_FAILED:
				return " (read failed)";
			case MAP_FAILED:
				return " (map failed)";
			default:
				// Codes without a text here show only their number.
				return "";
		}
	}

	public int getCode() {
		return code;
	}
}
