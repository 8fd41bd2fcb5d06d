/*
 * Holds one double for the rule runtime, which can be read, set, compared and printed. An instance
 * can also be tied to a slot of a DomainFloat array through the inherited DVArray and DVIndex.
 */
package com.ralmemex.domain;

/**
 * Decimal variable of the rule runtime.
 */
public class DomainFloat extends DomainVariable {
	protected double value;

	public DomainFloat() {
	}

	public DomainFloat(double value) {
		this.value = value;
	}

	public DomainFloat(DomainEnvironment env, String s) {
		setValue(env, s);
	}

	public DomainFloat(DomainEnvironment env, DomainString s) {
		setValue(env, s);
	}

	/**
	 * Only records the array and slot; value stays 0 until it is set.
	 */
	public DomainFloat(DomainFloat[] array, int index) {
		DVArray = array;
		DVIndex = index;
	}

	public double getValue() {
		return value;
	}

	public DomainFloat setValue(double value) {
		this.value = value;
		return this;
	}

	public DomainFloat setValue(DomainFloat other) {
		this.value = other.value;
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		// Throws ClassCastException when other is not a DomainFloat.
		return setValue((DomainFloat) other);
	}

	@Override
	public void reset() {
		value = 0;
	}

	@Override
	public DomainVariable copy() {
		return new DomainFloat(value);
	}

	@Override
	public DomainVariable getNewInstance(DomainVariable[] a, int i) {
		return new DomainFloat((DomainFloat[]) a, i);
	}

	@Override
	public boolean isTrue() {
		// 0.0 and -0.0 both count as false; NaN counts as true because NaN != 0.
		return value != 0;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof DomainFloat) {
			// Double.compare puts -0.0 below 0.0 and NaN above every other value, so they sort in
			// a fixed order.
			return Double.compare(value, ((DomainFloat) o).value);
		}
		return super.compareTo(o);
	}

	@Override
	public String toString() {
		return Double.toString(value);
	}
}
