/*
 * Holds one table row as three typed fields and fills them from a table cursor, another record of
 * this type or a text string. unload reads the row at the cursor's current position using a fixed
 * byte layout, from the cursor's mapped buffer if it has one and from its byte array otherwise,
 * then sets the cursor's field status. getColumns returns the field objects themselves in
 * declaration order, so a change made through the column array shows in the record and the
 * reverse. getNewInstance builds array elements through the array-slot constructor.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class DateRecord extends DomainTable {
	DomainEnvironment _env;
	/**
	 * Column array that getColumns builds on its first call and reuses afterwards; null until
	 * then.
	 */
	DomainVariable values[];
	
	public DomainInteger recordId;
	public DomainDate recordDate;
	public DomainInteger recordFlag;
	public DateRecord(DomainEnvironment env) { 
		 super();
		_env = env;
		recordId = new DomainInteger();
		recordDate = new DomainDate();
		recordFlag = new DomainInteger();
	}
	/**
	 * Array-slot constructor used by getNewInstance: it stores the owning array and this element's
	 * position in the inherited DVArray and DVIndex, and gives the element its own new field
	 * objects.
	 */
	public DateRecord(DomainEnvironment env, DateRecord array[], int index) {
		_env = env;
		DVArray = array;
		DVIndex = index;
		recordId = new DomainInteger();
		recordDate = new DomainDate();
		recordFlag = new DomainInteger();
	}
	
	public void reset() {
		recordId.reset();
		recordDate.reset();
		recordFlag.reset();
	}

	public String toString() {
		StringBuffer buf;
		buf = new StringBuffer("{"); // start of Domain Record
		buf.append(recordId.toString()).append(",");
		buf.append(recordDate.toString()).append(",");
		buf.append(recordFlag.toString()).append(",");
		// Each field is followed by a comma, so the last comma is dropped before the closing
		// brace; fields that print 7, d and 1 give {7,d,1}.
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
		setValue((DateRecord) args);
		return this;
	}

	public DateRecord setValue(DateRecord other) {
		// The environment is copied as well, so the target ends up with the source's environment
		// rather than keeping its own.
		this._env = other._env;
		this.recordId.setValue(other.recordId);
		this.recordDate.setValue(other.recordDate);
		this.recordFlag.setValue(other.recordFlag);
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, String str) {

		// Passes the three fields to the environment in column order, and the environment fills
		// them from the string.
		env.setValueFromString(str, new Object[] {recordId, recordDate, recordFlag});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, DomainString str) {
		
		env.setValueFromString(str, new Object[] {recordId, recordDate, recordFlag});
		return this;
	}

	public DomainVariable copy() {
		// Creates a new record with the same environment, then copies each field's value into it
		// through setValue.
		return new DateRecord(_env).setValue(this);
	}
	public DomainVariable getNewInstance(DomainVariable argv[], int i) {
		return new DateRecord(_env, (DateRecord[]) argv, i);
	}
	public DomainVariable[] getColumns() {
		if(values == null) {
			DomainVariable valuesArray[] = new DomainVariable[3];
			valuesArray[0] = recordId;
			valuesArray[1] = recordDate;
			valuesArray[2] = recordFlag;
			values = valuesArray;
		}
		return values;
	}
	@Override
	public int unload() {
		// When the cursor has no current row, nothing is read and 42 is returned instead of 0.
		if (!tblCursor.isPositioned())
			return 42;
		int rowPtr = tblCursor.getRowPtr();
		if (tblCursor.getMappedRowBuf() != null) {
			DomainByteArrayFileMap dataBuf = tblCursor.getMappedRowBuf();

			// Row layout from the row pointer: id at offset 0, date at 4, flag byte at 8, nine
			// bytes in all; for a row starting at 100 the flag is read from byte 108.
			recordId.setValue( TBLTable.getLong( dataBuf, rowPtr)); 
			rowPtr += 4;
			recordDate.setValue( TBLTable.getLong( dataBuf, rowPtr)); 
			rowPtr += 4;
			recordFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			
			
		} else { 
			// Without a mapped buffer, the same layout is read from the cursor's byte array.
			byte [] dataBuf = tblCursor.getUnmappedRowBuf();

			recordId.setValue( TBLTable.getLong( dataBuf, rowPtr)); 
			rowPtr += 4;
			recordDate.setValue( TBLTable.getLong( dataBuf, rowPtr)); 
			rowPtr += 4;
			recordFlag.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			
		}
		// Called only after every field has been loaded from the row.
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
