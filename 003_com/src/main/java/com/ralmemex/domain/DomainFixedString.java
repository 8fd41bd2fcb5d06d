package com.ralmemex.domain;

/**
 * String variable of a fixed width: a longer value is cut to the width.
 */
public class DomainFixedString extends DomainString {
	private final int width;

	public DomainFixedString(int width) {
		this.width = width;
	}

	@Override
	public DomainString setValue(String value) {
		super.setValue(value);
		// Every value is cut here after it is stored: width 3 makes "abcdef" into "abc".
		if (this.value.length() > width) {
			this.value = this.value.substring(0, width);
		}
		return this;
	}

	@Override
	public DomainString setValue(DomainString other) {
		// Goes through setValue(String) so that the width also applies to copies from other
		// strings.
		return setValue(other.getValue());
	}

	@Override
	public DomainVariable copy() {
		return new DomainFixedString(width).setValue(value);
	}
}
