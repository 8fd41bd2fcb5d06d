package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLCursor;

/**
 * A row variable over a table of a frame file. The cursor tells which row is current; unload copies
 * that row's fixed-width bytes into the row's fields.
 */
public abstract class DomainTable extends DomainVariable {
	/** The cursor over the table this row reads from; null until one is attached. */
	public TBLCursor tblCursor;

	/** A table is true while its cursor stands on a row. */
	@Override
	public boolean isTrue() {
		// A row with no cursor attached is false rather than an error.
		return tblCursor != null && tblCursor.isPositioned();
	}

	/** Copies the cursor's current row into the fields; 0 when done, 42 when not positioned. */
	public abstract int unload();
}
