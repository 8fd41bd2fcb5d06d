/*
 * Maps a table row holding a single byte column into one integer variable. It lets the domain
 * layer copy, reset, print and parse the row as one value. unload reads that byte at the cursor's
 * row pointer, from the mapped buffer when there is one and from the plain byte array otherwise.
 * The cursor comes from the DomainTable base and must be positioned before unload reads anything.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Class to read database record from table
 *
 */
public class RowByte extends DomainTable
{
	//------------------------------------------------------------------------
	// constructors
	//------------------------------------------------------------------------
	
	public RowByte(DomainEnvironment e)
	{
		_env = e;
		byteValue = new DomainInteger();
	}
	
	/**
	 * Used by getNewInstance so the element also records its array and slot; the other constructor
	 * leaves those base fields unset here.
	 */
	public RowByte(DomainEnvironment e, RowByte[] ds, int i)
	{
		_env = e;
		DVArray = ds;
		DVIndex = i;
		byteValue = new DomainInteger();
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
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#toString()
	 */
	public String toString()
	{
		// The trailing comma is appended and then removed even for one column, so a byte printing
		// as 7 gives {7}.
		StringBuffer sb;
		sb = new StringBuffer();
		sb.append("{");
		sb.append(byteValue.toString()).append(",");
		sb.deleteCharAt(sb.length() - 1).append("}");
		return sb.toString();
	}
	
	/**
	 * Hands the source column to this record's own column through its setValue, takes the source's
	 * environment and returns this.
	 */
	public RowByte setValue(RowByte d2)
	{
		_env = d2._env;
		byteValue.setValue(d2.byteValue);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainVariable)
	 */
	public DomainVariable setValue(DomainVariable d2)
	{
		// Casts without a check, so any other DomainVariable type throws ClassCastException.
		return setValue((RowByte) d2);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, java.lang.String)
	 */
	public DomainVariable setValue(DomainEnvironment e, String sv)
	{
		// The one-element array gives the environment exactly one field to fill; the environment
		// argument is used, not the stored _env.
		e.setValueFromString(sv, new Object[]{byteValue });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, com.ralmemex.domain.DomainString)
	 */
	public DomainVariable setValue(DomainEnvironment e, DomainString sds)
	{
		e.setValueFromString(sds, new Object[]{byteValue });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#copy()
	 */
	public DomainVariable copy()
	{
		// The copy comes from the one-argument constructor, so it belongs to no array slot.
		return (new RowByte(_env)).setValue(this);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#getNewInstance(com.ralmemex.domain.DomainVariable[], int)
	 */
	public DomainVariable getNewInstance(DomainVariable[] ds, int i)
	{
		// The array must be a RowByte[] at runtime or the cast throws ClassCastException; the new
		// element gets this record's environment.
		return new RowByte(_env, (RowByte[])ds, i);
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
		// Built on the first call and cached, so later calls return the same array holding the
		// live column object.
		if (values == null)
		{
			values = new DomainVariable[1];
			values[0] = byteValue;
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
		// With no current row the column keeps its earlier value and 42 is returned instead of 0.
		if (tblCursor.isPositioned())
		{
			//--- start record
			int iRow = tblCursor.getRowPtr();
			//--- fetch on current row using correct buffer
			if (tblCursor.getMappedRowBuf() != null)
			{
				// A non-null mapped buffer is preferred over the plain byte array; both branches
				// read the same offset.
				DomainByteArrayFileMap bytes = tblCursor.getMappedRowBuf();
											byteValue.setValue(TBLTable.getByte(bytes, iRow));
				// The row is one byte wide, so iRow ends one past the row pointer.
				iRow += 1;					
			}
			else
			{
				byte[] bytes = tblCursor.getUnmappedRowBuf();
											byteValue.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					
			}
			// Runs only after the column has been read.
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
}
