/*
 * Maps a table row of a byte, a fixed seven-byte text and a variable string into three column
 * variables. unload reads the byte and the seven text bytes inline from the cursor's current row.
 * It takes the string from the cursor's first index string rather than from the row bytes. Both
 * text columns are decoded with the table file's encoding and then trimmed. The order byte, text,
 * string is repeated in getColumns, toString, both string parsers and unload and must stay the
 * same in all of them.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Class to read database record from table
 *
 */
public class RowByteStr7Str extends DomainTable
{
	//------------------------------------------------------------------------
	// constructors
	//------------------------------------------------------------------------
	
	public RowByteStr7Str(DomainEnvironment e)
	{
		_env = e;
		byteValue = new DomainInteger();
		textValue = new DomainString();
		stringValue = new DomainString();
	}
	
	/**
	 * Used by getNewInstance so the element also records its array and slot; the other constructor
	 * leaves those base fields unset here.
	 */
	public RowByteStr7Str(DomainEnvironment e, RowByteStr7Str[] ds, int i)
	{
		_env = e;
		DVArray = ds;
		DVIndex = i;
		byteValue = new DomainInteger();
		textValue = new DomainString();
		stringValue = new DomainString();
	}
	
	//------------------------------------------------------------------------
	// DomainVariable
	//------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#reset()
	 */
	public void reset()
	{
		byteValue.reset();
		textValue.reset();
		stringValue.reset();
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#toString()
	 */
	public String toString()
	{
		StringBuffer sb;
		sb = new StringBuffer();
		sb.append("{");
		sb.append(byteValue.toString()).append(",");
		// Both text columns are quoted and the byte is not; the comma after the last column is
		// removed, so values printing as 3, ab and xyz give {3,"ab","xyz"}.
		sb.append("\"").append(textValue.toString()).append("\"").append(",");
		sb.append("\"").append(stringValue.toString()).append("\"").append(",");
		sb.deleteCharAt(sb.length() - 1).append("}");
		return sb.toString();
	}
	
	/**
	 * Hands each source column to this record's own column through its setValue, takes the
	 * source's environment and returns this.
	 */
	public RowByteStr7Str setValue(RowByteStr7Str d2)
	{
		_env = d2._env;
		byteValue.setValue(d2.byteValue);
		textValue.setValue(d2.textValue);
		stringValue.setValue(d2.stringValue);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainVariable)
	 */
	public DomainVariable setValue(DomainVariable d2)
	{
		// Casts without a check, so any other DomainVariable type throws ClassCastException.
		return setValue((RowByteStr7Str) d2);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, java.lang.String)
	 */
	public DomainVariable setValue(DomainEnvironment e, String sv)
	{
		// The environment fills the columns in the order given, matching getColumns; the
		// environment argument is used, not the stored _env.
		e.setValueFromString(sv, new Object[]{byteValue, textValue, stringValue });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, com.ralmemex.domain.DomainString)
	 */
	public DomainVariable setValue(DomainEnvironment e, DomainString sds)
	{
		e.setValueFromString(sds, new Object[]{byteValue, textValue, stringValue });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#copy()
	 */
	public DomainVariable copy()
	{
		// The copy comes from the one-argument constructor, so it belongs to no array slot.
		return (new RowByteStr7Str(_env)).setValue(this);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#getNewInstance(com.ralmemex.domain.DomainVariable[], int)
	 */
	public DomainVariable getNewInstance(DomainVariable[] ds, int i)
	{
		// The array must be a RowByteStr7Str[] at runtime or the cast throws ClassCastException;
		// the new element gets this record's environment.
		return new RowByteStr7Str(_env, (RowByteStr7Str[])ds, i);
	}
	
	//------------------------------------------------------------------------
	// Comparable
	/*------------------------------------------------------------------------
	 * Definition of compareTo does not satisfy the interface requirements;
	 * every record compares as equal.
	 * 
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
		int iCompared = 0;
		return iCompared;
	}
	
	//------------------------------------------------------------------------
	// convenience
	//------------------------------------------------------------------------
	
	public boolean isTrue()
	{
		return super.isTrue();
	}
	
	public DomainVariable[] getColumns()
	{
		// Built on the first call and cached, so later calls return the same array of live column
		// objects.
		if (values == null)
		{
			values = new DomainVariable[3];
			values[0] = byteValue;
			values[1] = textValue;
			values[2] = stringValue;
		}
		return values;
	}
	
	//------------------------------------------------------------------------
	// unloading columns into file record into command variables
	//------------------------------------------------------------------------
	
	/**
	 * {@inheritDoc}
	 */
	public int unload()
	{
		int iStatus = 0;
		// With no current row nothing is read, the columns keep their earlier values and 42 is
		// returned instead of 0.
		if (tblCursor.isPositioned())
		{
			//--- start index
			int iString = 0;
			//--- start record
			int iRow = tblCursor.getRowPtr();
			//--- fetch on current row using correct buffer
			if (tblCursor.getMappedRowBuf() != null)
			{
				// A non-null mapped buffer is preferred over the plain byte array; both branches
				// must keep identical offsets and widths.
				DomainByteArrayFileMap bytes = tblCursor.getMappedRowBuf();
											byteValue.setValue(TBLTable.getByte(bytes, iRow));
				// The text starts one byte after the row pointer and spans exactly seven bytes, so
				// for a row pointer of 50 it covers bytes 51 to 57.
				iRow += 1;					textValue.setValue(bytes, iRow, 7);
											textValue.decode(tblCursor.getTable().getFile().getEncoding());
											textValue.trim();
				// In that example iRow moves to 58, but the string column ignores it and is read
				// from index string 0.
				iRow += 7;					stringValue.setValue(tblCursor.getIndexString(iString++));
											stringValue.decode(tblCursor.getTable().getFile().getEncoding());
											stringValue.trim();
			}
			else
			{
				byte[] bytes = tblCursor.getUnmappedRowBuf();
											byteValue.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					textValue.setValue(bytes, iRow, 7);
											textValue.decode(tblCursor.getTable().getFile().getEncoding());
											textValue.trim();
				iRow += 7;					stringValue.setValue(tblCursor.getIndexString(iString++));
											stringValue.decode(tblCursor.getTable().getFile().getEncoding());
											stringValue.trim();
			}
			// Runs only after all three columns have been read.
			tblCursor.setFieldStatus();
		}
		else
		{
			iStatus = 42;
		}
		return iStatus;
	}
	
	//------------------------------------------------------------------------
	// table convenience
	//------------------------------------------------------------------------
	
	public int count()
	{
		// Returns 0 when no cursor is attached instead of failing.
		int iCount = 0;
		if (tblCursor != null)
		{
			iCount = tblCursor.rowCount();
		}
		return iCount;
	}
	
	//------------------------------------------------------------------------
	// attributes
	//------------------------------------------------------------------------
	
	DomainEnvironment _env;
	/**
	 * Cache for getColumns; null until that method is first called.
	 */
	DomainVariable[] values;
	public DomainInteger byteValue;
	public DomainString textValue;
	public DomainString stringValue;
}
