package com.ralmemex.domain;

/**
 * Base of every value the rule runtime works with: numbers, strings, records, tables and
 * references. A variable that lives in an array knows that array and its own slot in it.
 */
public abstract class DomainVariable implements Comparable<Object> {
	/** The array this variable is an element of, or null. */
	public DomainVariable[] DVArray;
	/** This variable's slot in DVArray. */
	public int DVIndex;

	public abstract void reset();

	public abstract DomainVariable setValue(DomainVariable other);

	public abstract DomainVariable copy();

	public DomainVariable setValue(DomainEnvironment env, String str) {
		// The environment parses str into this variable, which passes itself as the only argument.
		env.setValueFromString(str, new Object[] {this});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, DomainString str) {
		// A null DomainString passes null text on.
		return setValue(env, str == null ? null : str.getValue());
	}

	/** Builds element i of the array a; each concrete variable makes its own kind. */
	public DomainVariable getNewInstance(DomainVariable[] a, int i) {
		throw new UnsupportedOperationException(getClass().getName());
	}

	public DomainVariable[] getColumns() {
		return new DomainVariable[] {this};
	}

	public boolean isTrue() {
		return false;
	}

	@Override
	public int compareTo(Object o) {
		// Compares by text, so numbers order as strings: "10" sorts before "9". A null argument
		// compares as "null".
		return toString().compareTo(String.valueOf(o));
	}
}
