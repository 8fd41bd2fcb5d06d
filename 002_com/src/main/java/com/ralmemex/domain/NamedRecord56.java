/*
 * Holds one table row with a 56-byte text name, a one-byte kind and an index name, and fills it
 * from a table cursor, another record of this type or a text string. unload reads the name and the
 * kind from the cursor's current row, using the mapped buffer or the byte array. It decodes the
 * text with the table file's encoding and trims it. It takes the third field from the cursor's
 * first index string rather than from the row bytes. getColumns returns the field objects
 * themselves in declaration order, and getNewInstance builds array elements through the array-slot
 * constructor.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class NamedRecord56 extends DomainTable {
	DomainEnvironment _env;
	/**
	 * Column array that getColumns builds on its first call and reuses afterwards; null until
	 * then.
	 */
	DomainVariable values[];
	
	public DomainString name56;
	public DomainInteger kind;
	public DomainString indexName;
	public NamedRecord56(DomainEnvironment env) {
		super();
		_env = env;
		name56 = new DomainString();
		kind = new DomainInteger();
		indexName = new DomainString();
	}
	
	/**
	 * Array-slot constructor used by getNewInstance: it records the owning array and this
	 * element's index in the inherited DVArray and DVIndex, with new field objects.
	 */
	public NamedRecord56(DomainEnvironment env, NamedRecord56 array[], int index) {
		_env = env;
		DVArray = array;
		DVIndex = index;
		name56 = new DomainString();
		kind = new DomainInteger();
		indexName = new DomainString();
	}
	
	public void reset() {
		name56.reset();
		kind.reset();
		indexName.reset();
	}

	public String toString() {
		StringBuffer buf;
		
		buf = new StringBuffer("{"); // start of Domain Record
		buf.append("\"").append(name56.toString()).append("\"").append(",");
		buf.append(kind.toString()).append(",");
		buf.append("\"").append(indexName.toString()).append("\"").append(",");
		// The trailing comma is removed before closing, and both text fields are quoted, giving
		// something like {"abc",2,"idx"}.
		buf.deleteCharAt(buf.length() - 1);
		buf.append("}");// end of Domain Record
		return buf.toString();
	}

	public NamedRecord56 setValue(NamedRecord56 other) {
		// The environment is copied too, so the target takes the source's environment.
		this._env = other._env;
		this.name56.setValue(other.name56);
		this.kind.setValue(other.kind);
		this.indexName.setValue(other.indexName);
		return this;
	}

	public DomainVariable setValue(DomainVariable args) {
		// Casts to this record type, so any other DomainVariable throws ClassCastException.
		return setValue((NamedRecord56) args);
	}
	public DomainVariable setValue(DomainEnvironment env, String str) {
		
		env.setValueFromString(str, new Object[] {name56, kind, indexName});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env, DomainString str) {
		
		env.setValueFromString(str, new Object[] {name56, kind, indexName});
		return this;
	}

	public DomainVariable copy() {
		// Creates a new record with the same environment and copies each field's value into it.
		return new NamedRecord56(_env).setValue(this);
	}
	public DomainVariable getNewInstance(DomainVariable argv[], int i) {
		return new NamedRecord56(_env, (NamedRecord56[]) argv, i);
	}
	public int compareTo(Object o) {
		return 0;
	}
	public boolean isTrue() {
		return super.isTrue();
	}
	public DomainVariable[] getColumns() {
		if(values == null) {
			DomainVariable valuesArray[] = new DomainVariable[3];
			valuesArray[0] = name56;
			valuesArray[1] = kind;
			valuesArray[2] = indexName;
			values = valuesArray;
		}
		return values;
	}
	
	@Override
	public int unload() {
		// When the cursor has no current row, nothing is read and 42 is returned instead of 0.
		if (!tblCursor.isPositioned())
			return 42;
		int index = 0;
		int rowPtr = tblCursor.getRowPtr();
		if (tblCursor.getMappedRowBuf() != null) {
			DomainByteArrayFileMap dataBuf = tblCursor.getMappedRowBuf();
			
			// The name fills bytes 0 to 55 of the row and is decoded and trimmed. The kind is the
			// single byte at offset 56, so for a row starting at 200 the kind is read from byte
			// 256.
			name56.setValue( dataBuf, rowPtr, 56); 
			name56.decode(tblCursor.getTable().getFile().getEncoding());
			name56.trim();
			rowPtr += 56;
			kind.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			// The index name comes from the cursor's index string 0, not from the row buffer.
			indexName.setValue( tblCursor.getIndexString(index++) ); 
			indexName.decode(tblCursor.getTable().getFile().getEncoding());
			indexName.trim();
			
			
		} else { 
			byte [] dataBuf = tblCursor.getUnmappedRowBuf();
			

			name56.setValue( dataBuf, rowPtr, 56); 
			name56.decode(tblCursor.getTable().getFile().getEncoding());
			name56.trim();
			rowPtr += 56;
			kind.setValue( TBLTable.getByte( dataBuf, rowPtr)); 
			rowPtr += 1;
			indexName.setValue( tblCursor.getIndexString(index++) ); 
			indexName.decode(tblCursor.getTable().getFile().getEncoding());
			indexName.trim();
			
		}
		// Called only after all three fields are loaded.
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
