package com.ralmemex.domain;

import java.util.Arrays;

/**
 * Error raised by the rule runtime, with its numeric code and the values it names. Unchecked:
 * it passes through callers that do not declare it.
 */
public class DomainException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;
	private final Object[] args;

	public DomainException(int code, Object[] args) {
		super("Domain error " + code + (args == null ? "" : " " + Arrays.toString(args)));
		this.code = code;
		this.args = args;
	}

	public int getCode() {
		return code;
	}

	public Object[] getArgs() {
		return args;
	}
}
