package com.ralmemex.domain;

/**
 * String variable of the rule runtime; an unset string reads as empty.
 */
public class DomainString extends DomainVariable {
	protected String value = "";

	public DomainString() {
	}

	public DomainString(String value) {
		this.value = value == null ? "" : value;
	}

	public String getValue() {
		return value;
	}

	public DomainString setValue(String value) {
		this.value = value == null ? "" : value;
		return this;
	}

	public DomainString setValue(DomainString other) {
		this.value = other.value;
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		return setValue((DomainString) other);
	}

	@Override
	public void reset() {
		value = "";
	}

	@Override
	public DomainVariable copy() {
		return new DomainString(value);
	}

	@Override
	public boolean isTrue() {
		return !value.isEmpty();
	}

	@Override
	public String toString() {
		return value;
	}
}
