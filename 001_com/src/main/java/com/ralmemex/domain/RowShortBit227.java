/*
 * Maps a table row of a two-byte short followed by a 227-bit field into two column variables.
 * unload reads the short at the cursor's row pointer and the bit field right after it. It chooses
 * the mapped buffer when present and the plain byte array otherwise. The field order short, bits
 * is shared by getColumns, toString, both string parsers and unload. The cursor comes from the
 * DomainTable base and must be positioned before unload reads anything.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Class to read database record from table
 *
 */
public class RowShortBit227 extends DomainTable
{
	//------------------------------------------------------------------------
	// constructors
	//------------------------------------------------------------------------
	
	public RowShortBit227(DomainEnvironment e)
	{
		// The width 227 must agree with the 29 bytes unload steps over for this column.
		_env = e;
		shortValue = new DomainInteger();
		bits227Value = new DomainBit(227);
	}
	
	/**
	 * Used by getNewInstance so the element also records its array and slot; the other constructor
	 * leaves those base fields unset here.
	 */
	public RowShortBit227(DomainEnvironment e, RowShortBit227[] ds, int i)
	{
		_env = e;
		DVArray = ds;
		DVIndex = i;
		shortValue = new DomainInteger();
		bits227Value = new DomainBit(227);
	}
	
	//------------------------------------------------------------------------
	// DomainVariable
	//------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#reset()
	 */
	public void reset()
	{
		shortValue.reset();
		bits227Value.reset();
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#toString()
	 */
	public String toString()
	{
		StringBuffer sb;
		sb = new StringBuffer();
		sb.append("{");
		// Neither column is quoted; the comma after the bit column is removed before the closing
		// brace.
		sb.append(shortValue.toString()).append(",");
		sb.append(bits227Value.toString()).append(",");
		sb.deleteCharAt(sb.length() - 1).append("}");
		return sb.toString();
	}
	
	/**
	 * Hands each source column to this record's own column through its setValue, takes the
	 * source's environment and returns this.
	 */
	public RowShortBit227 setValue(RowShortBit227 d2)
	{
		_env = d2._env;
		shortValue.setValue(d2.shortValue);
		bits227Value.setValue(d2.bits227Value);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainVariable)
	 */
	public DomainVariable setValue(DomainVariable d2)
	{
		// Casts without a check, so any other DomainVariable type throws ClassCastException.
		return setValue((RowShortBit227) d2);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, java.lang.String)
	 */
	public DomainVariable setValue(DomainEnvironment e, String sv)
	{
		// The environment fills the short and then the bits, matching getColumns; the environment
		// argument is used, not the stored _env.
		e.setValueFromString(sv, new Object[]{shortValue, bits227Value });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, com.ralmemex.domain.DomainString)
	 */
	public DomainVariable setValue(DomainEnvironment e, DomainString sds)
	{
		e.setValueFromString(sds, new Object[]{shortValue, bits227Value });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#copy()
	 */
	public DomainVariable copy()
	{
		// The copy comes from the one-argument constructor, so it belongs to no array slot.
		return (new RowShortBit227(_env)).setValue(this);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#getNewInstance(com.ralmemex.domain.DomainVariable[], int)
	 */
	public DomainVariable getNewInstance(DomainVariable[] ds, int i)
	{
		// The array must be a RowShortBit227[] at runtime or the cast throws ClassCastException;
		// the new element gets this record's environment.
		return new RowShortBit227(_env, (RowShortBit227[])ds, i);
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
			values = new DomainVariable[2];
			values[0] = shortValue;
			values[1] = bits227Value;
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
			//--- start record
			int iRow = tblCursor.getRowPtr();
			//--- fetch on current row using correct buffer
			if (tblCursor.getMappedRowBuf() != null)
			{
				// A non-null mapped buffer is preferred over the plain byte array; both branches
				// must keep identical offsets.
				DomainByteArrayFileMap bytes = tblCursor.getMappedRowBuf();
											shortValue.setValue(TBLTable.getShort(bytes, iRow));
				// The bit field starts two bytes in; 227 bits need 29 bytes because 227 / 8 is
				// 28.375, rounded up. A row therefore spans 31 bytes and iRow ends at the row
				// pointer plus 31.
				iRow += 2;					bits227Value.setValue(bytes, iRow);
				iRow += 29;					
			}
			else
			{
				byte[] bytes = tblCursor.getUnmappedRowBuf();
											shortValue.setValue(TBLTable.getShort(bytes, iRow));
				iRow += 2;					bits227Value.setValue(bytes, iRow);
				iRow += 29;					
			}
			// Runs only after both columns have been read.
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
	public DomainInteger shortValue;
	public DomainBit bits227Value;
}
