/*
 * Maps a 21-byte table row into six column variables: a byte, two seven-byte texts, two more bytes
 * and a 32-bit field. unload walks the row from the cursor's row pointer, reading each field in
 * turn and advancing the offset by its width. It uses the mapped buffer if present and the plain
 * byte array otherwise. Every column here comes from the row bytes; none is taken from the
 * cursor's index strings. The six columns keep one order across getColumns, toString, both string
 * parsers, copying and unload, and that order must match the row layout.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Class to read database record from table
 *
 */
public class RowByteStr7Str7ByteBit32 extends DomainTable
{
	//------------------------------------------------------------------------
	// constructors
	//------------------------------------------------------------------------
	
	public RowByteStr7Str7ByteBit32(DomainEnvironment e)
	{
		// The bit column is created 32 bits wide, which matches the four bytes unload steps over
		// for it.
		_env = e;
		firstByte = new DomainInteger();
		firstText = new DomainString();
		secondText = new DomainString();
		thirdByte = new DomainInteger();
		fourthByte = new DomainInteger();
		bits32Value = new DomainBit(32);
	}
	
	/**
	 * Used by getNewInstance so the element also records its array and slot; the other constructor
	 * leaves those base fields unset here.
	 */
	public RowByteStr7Str7ByteBit32(DomainEnvironment e, RowByteStr7Str7ByteBit32[] ds, int i)
	{
		_env = e;
		DVArray = ds;
		DVIndex = i;
		firstByte = new DomainInteger();
		firstText = new DomainString();
		secondText = new DomainString();
		thirdByte = new DomainInteger();
		fourthByte = new DomainInteger();
		bits32Value = new DomainBit(32);
	}
	
	//------------------------------------------------------------------------
	// DomainVariable
	//------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#reset()
	 */
	public void reset()
	{
		firstByte.reset();
		firstText.reset();
		secondText.reset();
		thirdByte.reset();
		fourthByte.reset();
		bits32Value.reset();
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#toString()
	 */
	public String toString()
	{
		// The two texts are quoted while the byte and bit columns are not; the comma after the bit
		// column is dropped before the closing brace.
		StringBuffer sb;
		sb = new StringBuffer();
		sb.append("{");
		sb.append(firstByte.toString()).append(",");
		sb.append("\"").append(firstText.toString()).append("\"").append(",");
		sb.append("\"").append(secondText.toString()).append("\"").append(",");
		sb.append(thirdByte.toString()).append(",");
		sb.append(fourthByte.toString()).append(",");
		sb.append(bits32Value.toString()).append(",");
		sb.deleteCharAt(sb.length() - 1).append("}");
		return sb.toString();
	}
	
	/**
	 * Hands each of the six source columns to this record's own column through its setValue, takes
	 * the source's environment and returns this.
	 */
	public RowByteStr7Str7ByteBit32 setValue(RowByteStr7Str7ByteBit32 d2)
	{
		_env = d2._env;
		firstByte.setValue(d2.firstByte);
		firstText.setValue(d2.firstText);
		secondText.setValue(d2.secondText);
		thirdByte.setValue(d2.thirdByte);
		fourthByte.setValue(d2.fourthByte);
		bits32Value.setValue(d2.bits32Value);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainVariable)
	 */
	public DomainVariable setValue(DomainVariable d2)
	{
		// Casts without a check, so any other DomainVariable type throws ClassCastException.
		return setValue((RowByteStr7Str7ByteBit32) d2);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, java.lang.String)
	 */
	public DomainVariable setValue(DomainEnvironment e, String sv)
	{
		// The environment fills all six columns in the order given, matching getColumns; the
		// environment argument is used, not the stored _env.
		e.setValueFromString(sv, new Object[]{firstByte, firstText, secondText, thirdByte, fourthByte, bits32Value });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#setValue(com.ralmemex.domain.DomainEnvironment, com.ralmemex.domain.DomainString)
	 */
	public DomainVariable setValue(DomainEnvironment e, DomainString sds)
	{
		e.setValueFromString(sds, new Object[]{firstByte, firstText, secondText, thirdByte, fourthByte, bits32Value });
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#copy()
	 */
	public DomainVariable copy()
	{
		// The copy comes from the one-argument constructor, so it belongs to no array slot.
		return (new RowByteStr7Str7ByteBit32(_env)).setValue(this);
	}
	
	/* (non-Javadoc)
	 * @see com.ralmemex.domain.DomainVariable#getNewInstance(com.ralmemex.domain.DomainVariable[], int)
	 */
	public DomainVariable getNewInstance(DomainVariable[] ds, int i)
	{
		// The array must be a RowByteStr7Str7ByteBit32[] at runtime or the cast throws
		// ClassCastException; the new element gets this record's environment.
		return new RowByteStr7Str7ByteBit32(_env, (RowByteStr7Str7ByteBit32[])ds, i);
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
		// Built on the first call and cached, so later calls return the same six live column
		// objects.
		if (values == null)
		{
			values = new DomainVariable[6];
			values[0] = firstByte;
			values[1] = firstText;
			values[2] = secondText;
			values[3] = thirdByte;
			values[4] = fourthByte;
			values[5] = bits32Value;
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
				// A non-null mapped buffer is preferred over the plain byte array; the two
				// branches must keep identical offsets.
				DomainByteArrayFileMap bytes = tblCursor.getMappedRowBuf();
											firstByte.setValue(TBLTable.getByte(bytes, iRow));
				// For a row pointer of 0 the fields lie at 0 (byte), 1 to 7 (first text), 8 to 14
				// (second text), 15 and 16 (two bytes) and 17 to 20 (bits), 21 bytes in all.
				iRow += 1;					firstText.setValue(bytes, iRow, 7);
											// Each text is decoded with the table file's encoding
											// before it is trimmed, the same for both fixed texts.
											firstText.decode(tblCursor.getTable().getFile().getEncoding());
											firstText.trim();
				iRow += 7;					secondText.setValue(bytes, iRow, 7);
											secondText.decode(tblCursor.getTable().getFile().getEncoding());
											secondText.trim();
				iRow += 7;					thirdByte.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					fourthByte.setValue(TBLTable.getByte(bytes, iRow));
				// No length is passed here; iRow then steps four bytes, 32 bits divided by 8.
				iRow += 1;					bits32Value.setValue(bytes, iRow);
				iRow += 4;					
			}
			else
			{
				byte[] bytes = tblCursor.getUnmappedRowBuf();
											firstByte.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					firstText.setValue(bytes, iRow, 7);
											firstText.decode(tblCursor.getTable().getFile().getEncoding());
											firstText.trim();
				iRow += 7;					secondText.setValue(bytes, iRow, 7);
											secondText.decode(tblCursor.getTable().getFile().getEncoding());
											secondText.trim();
				iRow += 7;					thirdByte.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					fourthByte.setValue(TBLTable.getByte(bytes, iRow));
				iRow += 1;					bits32Value.setValue(bytes, iRow);
				iRow += 4;					
			}
			// Runs only after all six columns have been read.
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
	public DomainInteger firstByte;
	public DomainString firstText;
	public DomainString secondText;
	public DomainInteger thirdByte;
	public DomainInteger fourthByte;
	public DomainBit bits32Value;
}
