/*
 * Holds one table row of six fields read from a fixed 15-byte layout: three 2-byte values, two
 * single bytes and a 7-byte text code. unload walks the row at the cursor's current position field
 * by field, moving a running offset forward. It reads from the cursor's mapped buffer when there
 * is one and from its byte array otherwise. The text code is decoded with the table file's
 * encoding and trimmed. Values can also come from another record of this type or from a string
 * that the environment parses, and getColumns returns the field objects themselves in declaration
 * order.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class ShortByteShortShortString7ByteRecord extends DomainTable {
	DomainEnvironment _env;
	/**
	 * Column array that getColumns builds on its first call and reuses afterwards; null until
	 * then.
	 */
	DomainVariable values[];
	
	public DomainInteger firstShort;
	public DomainInteger firstFlag;
	public DomainInteger secondShort;
	public DomainInteger thirdShort;
	public DomainString code7;
	public DomainInteger tailFlag;
	public ShortByteShortShortString7ByteRecord(DomainEnvironment env) { 
		 super();
		_env = env;
		firstShort = new DomainInteger();
		firstFlag = new DomainInteger();
		secondShort = new DomainInteger();
		thirdShort = new DomainInteger();
		code7 = new DomainString();
		tailFlag = new DomainInteger();
	}
	/**
	 * Array-slot constructor used by getNewInstance: it records the owning array and this
	 * element's position in the inherited DVArray and DVIndex, and gives the element new, unshared
	 * field objects.
	 */
	public ShortByteShortShortString7ByteRecord(DomainEnvironment env, ShortByteShortShortString7ByteRecord array[], int index) {
		_env = env;
		DVArray = array;
		DVIndex = index;
		firstShort = new DomainInteger();
		firstFlag = new DomainInteger();
		secondShort = new DomainInteger();
		thirdShort = new DomainInteger();
		code7 = new DomainString();
		tailFlag = new DomainInteger();
	}
	
	public void reset() {
		firstShort.reset();
		firstFlag.reset();
		secondShort.reset();
		thirdShort.reset();
		code7.reset();
		tailFlag.reset();
	}

	public String toString() {
		StringBuffer buf;
		buf = new StringBuffer("{"); // start of Domain Record
		buf.append(firstShort.toString()).append(",");
		buf.append(firstFlag.toString()).append(",");
		buf.append(secondShort.toString()).append(",");
		buf.append(thirdShort.toString()).append(",");
		buf.append("\"").append(code7.toString()).append("\"").append(",");
		buf.append(tailFlag.toString()).append(",");
		// Every field is followed by a comma, so the last one is removed before the closing brace;
		// only the text code is quoted, giving something like {1,0,2,3,"ABC",1}.
		buf.deleteCharAt(buf.length() - 1);
		buf.append("}");// end of Domain Record
		return buf.toString();

	}

	public int compareTo(Object o) {
		return 0;
	}

	public boolean isTrue() {
		return super.isTrue();
	}

	public DomainVariable setValue(DomainVariable args) {
		// Casts to this record type, so passing any other DomainVariable throws
		// ClassCastException.
		setValue((ShortByteShortShortString7ByteRecord) args);
		return this;
	}

	public ShortByteShortShortString7ByteRecord setValue(ShortByteShortShortString7ByteRecord other) {
		// The environment is copied as well, so the target takes the source's environment instead
		// of keeping its own.
		this._env = other._env;
		this.firstShort.setValue(other.firstShort);
		this.firstFlag.setValue(other.firstFlag);
		this.secondShort.setValue(other.secondShort);
		this.thirdShort.setValue(other.thirdShort);
		this.code7.setValue(other.code7);
		this.tailFlag.setValue(other.tailFlag);
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, String str) {

		// Hands the six fields to the environment in column order, and the environment fills them
		// from the string.
		env.setValueFromString(str, new Object[] {firstShort, firstFlag, secondShort, thirdShort, code7, tailFlag});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, DomainString str) {
		
		env.setValueFromString(str, new Object[] {firstShort, firstFlag, secondShort, thirdShort, code7, tailFlag});
		return this;
	}

	public DomainVariable copy() {
		// Creates a new record with the same environment, then copies each field's value into it
		// through setValue.
		return new ShortByteShortShortString7ByteRecord(_env).setValue(this);
	}
	public DomainVariable getNewInstance(DomainVariable argv[], int i) {
		return new ShortByteShortShortString7ByteRecord(_env, (ShortByteShortShortString7ByteRecord[]) argv, i);
	}
	public DomainVariable[] getColumns() {
		if(values == null) {
			// Six entries, in the same order as the row layout and the string parsing.
			DomainVariable valuesArray[] = new DomainVariable[6];
			valuesArray[0] = firstShort;
			valuesArray[1] = firstFlag;
			valuesArray[2] = secondShort;
			valuesArray[3] = thirdShort;
			valuesArray[4] = code7;
			valuesArray[5] = tailFlag;
			values = valuesArray;
		}
		return values;
	}
	public int unload() {
		// When the cursor has no current row, no field is touched and 42 is returned instead of 0.
		if (!tblCursor.isPositioned())
			return 42;
		int rowPtr = tblCursor.getRowPtr();
		if (tblCursor.getMappedRowBuf() != null) {
			DomainByteArrayFileMap dataBuf = tblCursor.getMappedRowBuf();
			
			// Offsets within the row: firstShort at 0, firstFlag at 2, secondShort at 3,
			// thirdShort at 5, code7 at 7 to 13 and tailFlag at 14. For a row starting at 30,
			// tailFlag is read from byte 44.
			firstShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			firstFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			secondShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			thirdShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			// The text code takes seven raw bytes, which are decoded with the file's encoding and
			// trimmed before the offset moves on.
			code7.setValue( dataBuf, rowPtr, 7 ); 
			code7.decode(tblCursor.getTable().getFile().getEncoding());
			code7.trim();
			rowPtr += 7;
			tailFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			
			
		} else { 
			// Without a mapped buffer, the same layout and offsets are read from the cursor's byte
			// array.
			byte [] dataBuf = tblCursor.getUnmappedRowBuf();

			firstShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			firstFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			secondShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			thirdShort.setValue( TBLTable.getShort( dataBuf, rowPtr)); 
			rowPtr += 2;
			code7.setValue( dataBuf, rowPtr, 7 ); 
			code7.decode(tblCursor.getTable().getFile().getEncoding());
			code7.trim();
			rowPtr += 7;
			tailFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			
		}
		// Called only after all six fields have been loaded from the row.
		tblCursor.setFieldStatus();
		return 0;
	}
	public int count() {
		int count = 0;
		// A record that has no cursor reports zero rows.
		if(tblCursor != null) {
			count = tblCursor.rowCount(); // get the row count
		}
		return count;
	}
}
