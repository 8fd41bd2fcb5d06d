package com.ralmemex.domain;

/**
 * A view of an array of variables as one variable, printed and parsed as a brace group
 * "{a,b,...}". It shares the element objects with the array it wraps.
 */
public class DomainArray extends DomainVariable {
	private final DomainVariable[] elements;

	public DomainArray(DomainVariable[] elements) {
		this.elements = elements;
	}

	public DomainVariable[] getElements() {
		return elements;
	}

	@Override
	public void reset() {
		for (DomainVariable v : elements) {
			v.reset();
		}
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		// other must be a DomainArray. When lengths differ, only the shorter count is copied and
		// the remaining elements keep their values.
		DomainVariable[] from = ((DomainArray) other).elements;
		for (int i = 0; i < elements.length && i < from.length; i++) {
			elements[i].setValue(from[i]);
		}
		return this;
	}

	@Override
	public DomainVariable copy() {
		// The clone gives the right length. Each slot is then replaced by a deep copy, so the copy
		// shares no elements.
		DomainVariable[] a = elements.clone();
		for (int i = 0; i < a.length; i++) {
			a[i] = elements[i].copy();
		}
		return new DomainArray(a);
	}

	@Override
	public DomainVariable[] getColumns() {
		// Returns the live array, so changes reach this variable.
		return elements;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < elements.length; i++) {
			b.append(i == 0 ? "" : ",").append(elements[i]);
		}
		return b.append('}').toString();
	}
}
