package com.ralmemex.domain.table;

import com.ralmemex.domain.DomainByteArrayFileMap;
import com.ralmemex.domain.db.DBFile;

/**
 * A table of fixed-width rows in a frame file. Rows start at a file position and follow each
 * other; a row holds its fixed fields first, then its index strings of the given widths. Integers
 * are stored high byte first.
 */
public class TBLTable {
	/** Table flag: integer columns take 3 bytes instead of 4. */
	public static final int TBL_MEDIUM = 0x1000;

	private final DBFile file;
	private final int rowsAt;
	private final int rowWidth;
	private final int rowCount;
	private final int tblFlags;
	private final int[] indexWidths;

	/**
	 * @param file        the open frame file holding the table
	 * @param rowsAt      file position of the first row
	 * @param rowWidth    bytes per row, index strings included
	 * @param rowCount    number of rows
	 * @param tblFlags    table flags, such as TBL_MEDIUM
	 * @param indexWidths byte widths of the index strings at the end of each row
	 */
	public TBLTable(DBFile file, int rowsAt, int rowWidth, int rowCount, int tblFlags, int... indexWidths) {
		this.file = file;
		this.rowsAt = rowsAt;
		this.rowWidth = rowWidth;
		this.rowCount = rowCount;
		this.tblFlags = tblFlags;
		// Stored as passed; an array passed in directly stays shared with the caller.
		this.indexWidths = indexWidths;
	}

	public DBFile getFile() {
		return file;
	}

	public int getTblFlags() {
		return tblFlags;
	}

	int getRowsAt() {
		return rowsAt;
	}

	int getRowWidth() {
		return rowWidth;
	}

	int getRowCount() {
		return rowCount;
	}

	int[] getIndexWidths() {
		return indexWidths;
	}

	public static int getByte(byte[] b, int p) {
		// The mask makes the byte unsigned: 0xFF reads as 255, not -1.
		return b[p] & 0xFF;
	}

	public static int getShort(byte[] b, int p) {
		return (getByte(b, p) << 8) | getByte(b, p + 1);
	}

	public static int getMedium(byte[] b, int p) {
		// Three bytes, high first: 01 02 03 gives 0x010203 = 66051.
		return (getByte(b, p) << 16) | getShort(b, p + 1);
	}

	public static int getLong(byte[] b, int p) {
		// Four bytes into an int, so a set top bit gives a negative value: FF FF FF FE reads as
		// -2.
		return (getShort(b, p) << 16) | getShort(b, p + 2);
	}

	public static int getByte(DomainByteArrayFileMap m, int p) {
		return m.get(p);
	}

	public static int getShort(DomainByteArrayFileMap m, int p) {
		// Same byte order as the byte[] versions.
		return (m.get(p) << 8) | m.get(p + 1);
	}

	public static int getMedium(DomainByteArrayFileMap m, int p) {
		return (m.get(p) << 16) | getShort(m, p + 1);
	}

	public static int getLong(DomainByteArrayFileMap m, int p) {
		return (getShort(m, p) << 16) | getShort(m, p + 2);
	}
}
