package com.ralmemex.domain;

/**
 * The run-time environment a rule program is started in: the arguments it was started with.
 */
public class DomainEnvironment {
	private final String[] args;

	public DomainEnvironment(String[] args) {
		this.args = args == null ? new String[0] : args;
	}

	public String[] getArgs() {
		return args;
	}

	/**
	 * Fills the targets, in order, from the fields of the string.
	 */
	public void setValueFromString(String str, Object[] targets) {
		throw new UnsupportedOperationException("setValueFromString");
	}

	public void setValueFromString(DomainString str, Object[] targets) {
		setValueFromString(str == null ? null : str.getValue(), targets);
	}
}
