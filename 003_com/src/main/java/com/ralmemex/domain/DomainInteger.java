/*
 * Holds one int for the rule runtime, which can be read, set, compared and printed. An instance
 * can also be tied to a slot of a DomainInteger array through the inherited DVArray and DVIndex.
 */
package com.ralmemex.domain;

/**
 * Integer variable of the rule runtime.
 */
public class DomainInteger extends DomainVariable {
	protected int value;

	public DomainInteger() {
	}

	public DomainInteger(int value) {
		this.value = value;
	}

	/**
	 * Only records the array and slot; value stays 0 until it is set.
	 */
	public DomainInteger(DomainInteger[] array, int index) {
		DVArray = array;
		DVIndex = index;
	}

	public int getValue() {
		return value;
	}

	public DomainInteger setValue(int value) {
		this.value = value;
		return this;
	}

	public DomainInteger setValue(DomainInteger other) {
		this.value = other.value;
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		return setValue((DomainInteger) other);
	}

	/** Reads the string as an integer in the given radix, blanks around it allowed. */
	public static int parseInt(DomainString s, int radix) {
		// Example: " ff " with radix 16 gives 255. A blank or non-digit string throws
		// NumberFormatException.
		return Integer.parseInt(s.getValue().trim(), radix);
	}

	@Override
	public void reset() {
		value = 0;
	}

	@Override
	public DomainVariable copy() {
		// Carries only the value; the copy is not tied to any array slot.
		return new DomainInteger(value);
	}

	@Override
	public DomainVariable getNewInstance(DomainVariable[] a, int i) {
		return new DomainInteger((DomainInteger[]) a, i);
	}

	@Override
	public boolean isTrue() {
		return value != 0;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof DomainInteger) {
			// Integer.compare cannot overflow the way subtracting the values would, for example
			// MIN_VALUE against 1.
			return Integer.compare(value, ((DomainInteger) o).value);
		}
		return super.compareTo(o);
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
