package com.ralmemex.domain.table;

import com.ralmemex.domain.DomainByteArrayFileMap;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainString;
import com.ralmemex.domain.db.DBFile;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A position in a table. The current row is read from the file's mapped pages, from its loaded
 * data, or else straight from disk.
 */
public class TBLCursor {
	private final TBLTable table;
	/**
	 * -1 stands for not positioned.
	 */
	private int row = -1;
	/**
	 * The row the fields were last loaded from; -1 until setFieldStatus is called.
	 */
	private int fieldStatus = -1;
	private byte[] diskRow;

	public TBLCursor(TBLTable table) {
		this.table = table;
	}

	public TBLTable getTable() {
		return table;
	}

	/** Stands on row r; a row outside the table leaves the cursor unpositioned. */
	public boolean setRow(int r) {
		row = r >= 0 && r < table.getRowCount() ? r : -1;
		// Drops the row read from disk so the next read fetches the new row.
		diskRow = null;
		return isPositioned();
	}

	public boolean isPositioned() {
		return row >= 0;
	}

	public int rowCount() {
		return table.getRowCount();
	}

	/** Marks the fields as loaded from the current row. */
	public void setFieldStatus() {
		fieldStatus = row;
	}

	private int rowPos() {
		return table.getRowsAt() + row * table.getRowWidth();
	}

	/** Where the current row starts in the buffer returned by getMappedRowBuf or getUnmappedRowBuf. */
	public int getRowPtr() {
		DBFile f = table.getFile();
		// With neither mapped nor loaded data the buffer is diskRow, which holds only this row, so
		// the row starts at 0.
		if (f.getMappedFile() == null && f.getUnmappedFile() == null) {
			return 0;
		}
		// Those buffers begin at the file's offset: with rowsAt equal to the offset and 20-byte
		// rows, row 1 starts at 20.
		return rowPos() - f.getOffset();
	}

	public DomainByteArrayFileMap getMappedRowBuf() {
		return table.getFile().getMappedFile();
	}

	public byte[] getUnmappedRowBuf() {
		DBFile f = table.getFile();
		if (f.getUnmappedFile() != null) {
			return f.getUnmappedFile();
		}
		// Read once per row; the file is opened again for every new row.
		if (diskRow == null) {
			diskRow = new byte[table.getRowWidth()];
			try (RandomAccessFile in = new RandomAccessFile(f.getName(), "r")) {
				in.seek(rowPos());
				in.readFully(diskRow);
			} catch (IOException e) {
				// Cleared so a failed read is tried again and not served half-filled.
				diskRow = null;
				throw new DomainException(1294, new Object[] {f.getName(), Integer.valueOf(rowPos())});
			}
		}
		return diskRow;
	}

	/** The i-th index string of the current row, as raw bytes (one char each). */
	public DomainString getIndexString(int i) {
		int[] w = table.getIndexWidths();
		int at = table.getRowWidth();
		// Index strings sit at the end of the row: with widths {4, 6} in a 20-byte row, string 0
		// starts at 10 and string 1 at 14.
		for (int k = w.length - 1; k >= i; k--) {
			at -= w[k];
		}
		DomainByteArrayFileMap map = getMappedRowBuf();
		if (map != null) {
			return new DomainString().setValue(map, getRowPtr() + at, w[i]);
		}
		return new DomainString().setValue(getUnmappedRowBuf(), getRowPtr() + at, w[i]);
	}
}
