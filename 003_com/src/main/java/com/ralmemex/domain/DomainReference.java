package com.ralmemex.domain;

/**
 * Base of the typed references: it points either at one value or at a slot of an array, so that
 * the subclasses can step through the array with plus and minus.
 */
public abstract class DomainReference extends DomainVariable {
	/** The value pointed at, or the array element at index when an array is held. */
	protected Object value;
	/** The array pointed into, or null. */
	protected Object[] array;
	/** The slot in array. */
	protected int index;

	protected DomainReference() {
	}

	protected DomainReference(Object value) {
		_setValue(value);
	}

	protected DomainReference(Object[] array, int index) {
		_setValue(array, index);
	}

	/** The value i slots after the one pointed at. */
	protected Object _getValue(int i) throws DomainInvalidReferenceException {
		// With an array, the slot is read now, not the cached value, so changes made to the slot
		// after the reference was set are seen.
		if (array != null) {
			int at = index + i;
			// Stepping off either end or onto an empty slot throws this exception instead of an
			// array index error.
			if (at < 0 || at >= array.length || array[at] == null) {
				throw new DomainInvalidReferenceException();
			}
			return array[at];
		}
		// A single value has no neighbours: only offset 0 can be read.
		if (i != 0 || value == null) {
			throw new DomainInvalidReferenceException();
		}
		return value;
	}

	protected DomainReference _setValue(Object v) {
		value = v;
		array = null;
		index = 0;
		return this;
	}

	protected DomainReference _setValue(Object[] a, int i) {
		array = a;
		index = i;
		// An index outside the array is kept, but the cached value becomes null, so isTrue is
		// false. Length 3, index 3 gives null.
		value = a != null && i >= 0 && i < a.length ? a[i] : null;
		return this;
	}

	protected DomainReference _setValue(DomainReference other) {
		// Both references then point at the same target and array; nothing is copied.
		value = other.value;
		array = other.array;
		index = other.index;
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		return _setValue((DomainReference) other);
	}

	@Override
	public void reset() {
		_setValue((Object) null);
	}

	@Override
	public boolean isTrue() {
		return value != null;
	}

	@Override
	public int compareTo(Object o) {
		// Equal only when both point at the same object. Every other case gives 1, so this is no
		// ordering.
		return o instanceof DomainReference && ((DomainReference) o).value == value ? 0 : 1;
	}

	/**
	 * "null", or "&" and the type pointed at, with the slot when an array is held. The target
	 * itself is not printed: records may point at each other in a ring.
	 */
	@Override
	public String toString() {
		if (value == null) {
			return "null";
		}
		// An array slot prints as "&EntryRecord[2]".
		return "&" + value.getClass().getSimpleName() + (array != null ? "[" + index + "]" : "");
	}
}
