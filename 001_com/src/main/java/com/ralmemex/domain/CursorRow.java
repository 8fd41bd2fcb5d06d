/*
 * Holds one table row of sixteen columns, nine DomainInteger values followed by seven DomainBit
 * blocks, and moves it between the cursor's row buffer and domain variables. unload reads the
 * current row at the cursor's row pointer, column by column at fixed byte widths, from the mapped
 * buffer when one exists and otherwise from the plain byte array. setValue, toString, getColumns
 * and the string parsers all walk the columns in this same order. Adding or moving a column
 * therefore means changing every one of these lists, or positions fall out of step.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class CursorRow extends DomainTable
{
	DomainEnvironment	_env;
	/**
	 * Built lazily by getColumns and then reused; it holds the live column objects, not copies, so
	 * writes through the array change this row's fields.
	 */
	DomainVariable[] values;

	public DomainInteger byteValue0;
	public DomainInteger shortValue1;
	public DomainInteger shortValue2;
	public DomainInteger shortValue3;
	public DomainInteger byteValue4;
	public DomainInteger byteValue5;
	public DomainInteger byteValue6;
	public DomainInteger byteValue7;
	public DomainInteger byteValue8;
	public DomainBit bitBlock9;
	public DomainBit bitBlock10;
	public DomainBit bitBlock11;
	public DomainBit bitBlock12;
	public DomainBit bitBlock13;
	public DomainBit bitBlock14;
	public DomainBit bitBlock15;

	/**
	 * Builds a standalone row with no owner array; copy uses this form.
	 */
	public CursorRow(DomainEnvironment env)
	{
		this._env=env;
		this.byteValue0=new DomainInteger();
		this.shortValue1=new DomainInteger();
		this.shortValue2=new DomainInteger();
		this.shortValue3=new DomainInteger();
		this.byteValue4=new DomainInteger();
		this.byteValue5=new DomainInteger();
		this.byteValue6=new DomainInteger();
		this.byteValue7=new DomainInteger();
		this.byteValue8=new DomainInteger();
		// These bit counts fix the byte widths unload advances by: 160 bits is 20 bytes, 304 is
		// 38, 56 is 7 and 8 is 1. With the 12 integer bytes, one row spans 12 + 126 = 138 bytes.
		this.bitBlock9=new DomainBit(160);
		this.bitBlock10=new DomainBit(160);
		this.bitBlock11=new DomainBit(160);
		this.bitBlock12=new DomainBit(304);
		this.bitBlock13=new DomainBit(56);
		this.bitBlock14=new DomainBit(8);
		this.bitBlock15=new DomainBit(160);
	}

	/**
	 * Builds a row that records its owning array and slot through the inherited DVArray and
	 * DVIndex; getNewInstance uses this form.
	 */
	public CursorRow(DomainEnvironment env,CursorRow[] owner,int index)
	{
		this._env=env;
		super.DVArray=owner;
		super.DVIndex=index;
		this.byteValue0=new DomainInteger();
		this.shortValue1=new DomainInteger();
		this.shortValue2=new DomainInteger();
		this.shortValue3=new DomainInteger();
		this.byteValue4=new DomainInteger();
		this.byteValue5=new DomainInteger();
		this.byteValue6=new DomainInteger();
		this.byteValue7=new DomainInteger();
		this.byteValue8=new DomainInteger();
		this.bitBlock9=new DomainBit(160);
		this.bitBlock10=new DomainBit(160);
		this.bitBlock11=new DomainBit(160);
		this.bitBlock12=new DomainBit(304);
		this.bitBlock13=new DomainBit(56);
		this.bitBlock14=new DomainBit(8);
		this.bitBlock15=new DomainBit(160);
	}

	/**
	 * Resets each column in place and keeps the same objects, so an array already cached by
	 * getColumns stays valid.
	 */
	public void reset()
	{
		this.byteValue0.reset();
		this.shortValue1.reset();
		this.shortValue2.reset();
		this.shortValue3.reset();
		this.byteValue4.reset();
		this.byteValue5.reset();
		this.byteValue6.reset();
		this.byteValue7.reset();
		this.byteValue8.reset();
		this.bitBlock9.reset();
		this.bitBlock10.reset();
		this.bitBlock11.reset();
		this.bitBlock12.reset();
		this.bitBlock13.reset();
		this.bitBlock14.reset();
		this.bitBlock15.reset();
	}

	public String toString()
	{
		// Yields "{c0,c1,...,c15}": each column is followed by a comma, and the last one is
		// removed before the closing brace.
		StringBuffer buf=new StringBuffer().append("{");
		buf.append(this.byteValue0.toString()).append(",");
		buf.append(this.shortValue1.toString()).append(",");
		buf.append(this.shortValue2.toString()).append(",");
		buf.append(this.shortValue3.toString()).append(",");
		buf.append(this.byteValue4.toString()).append(",");
		buf.append(this.byteValue5.toString()).append(",");
		buf.append(this.byteValue6.toString()).append(",");
		buf.append(this.byteValue7.toString()).append(",");
		buf.append(this.byteValue8.toString()).append(",");
		buf.append(this.bitBlock9.toString()).append(",");
		buf.append(this.bitBlock10.toString()).append(",");
		buf.append(this.bitBlock11.toString()).append(",");
		buf.append(this.bitBlock12.toString()).append(",");
		buf.append(this.bitBlock13.toString()).append(",");
		buf.append(this.bitBlock14.toString()).append(",");
		buf.append(this.bitBlock15.toString()).append(",");
		buf.deleteCharAt(buf.length()-1).append("}");
		return buf.toString();
	}

	/**
	 * Copies val's column values into this row's existing column objects rather than sharing them,
	 * and also takes val's environment; returns this for chaining.
	 */
	public CursorRow setValue(CursorRow val)
	{
		this._env=val._env;
		this.byteValue0.setValue(val.byteValue0);
		this.shortValue1.setValue(val.shortValue1);
		this.shortValue2.setValue(val.shortValue2);
		this.shortValue3.setValue(val.shortValue3);
		this.byteValue4.setValue(val.byteValue4);
		this.byteValue5.setValue(val.byteValue5);
		this.byteValue6.setValue(val.byteValue6);
		this.byteValue7.setValue(val.byteValue7);
		this.byteValue8.setValue(val.byteValue8);
		this.bitBlock9.setValue(val.bitBlock9);
		this.bitBlock10.setValue(val.bitBlock10);
		this.bitBlock11.setValue(val.bitBlock11);
		this.bitBlock12.setValue(val.bitBlock12);
		this.bitBlock13.setValue(val.bitBlock13);
		this.bitBlock14.setValue(val.bitBlock14);
		this.bitBlock15.setValue(val.bitBlock15);
		return this;
	}

	public DomainVariable setValue(DomainVariable val)
	{
		// Throws ClassCastException when val is not a CursorRow.
		return this.setValue((CursorRow)val);
	}

	public DomainVariable setValue(DomainEnvironment env,String val)
	{
		// The environment parses the text into these columns in the listed order, which must match
		// getColumns and unload.
		env.setValueFromString(val,new Object[]{this.byteValue0,this.shortValue1,this.shortValue2,this.shortValue3,this.byteValue4,this.byteValue5,this.byteValue6,this.byteValue7,this.byteValue8,this.bitBlock9,this.bitBlock10,this.bitBlock11,this.bitBlock12,this.bitBlock13,this.bitBlock14,this.bitBlock15});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString val)
	{
		env.setValueFromString(val,new Object[]{this.byteValue0,this.shortValue1,this.shortValue2,this.shortValue3,this.byteValue4,this.byteValue5,this.byteValue6,this.byteValue7,this.byteValue8,this.bitBlock9,this.bitBlock10,this.bitBlock11,this.bitBlock12,this.bitBlock13,this.bitBlock14,this.bitBlock15});
		return this;
	}

	/**
	 * The copy keeps the same environment but has no owner array or index.
	 */
	public DomainVariable copy()
	{
		return (DomainVariable) new CursorRow(this._env).setValue(this);
	}

	public DomainVariable getNewInstance(DomainVariable[] owner,int index)
	{
		// The cast requires owner to really be a CursorRow[].
		return (DomainVariable)(new CursorRow(this._env,(CursorRow[])owner,index));
	}

	public int compareTo(Object obj)
	{
		// Every comparison returns 0, so any two rows count as equal.
		return 0;
	}

	public boolean isTrue()
	{
		return super.isTrue();
	}

	public DomainVariable[] getColumns()
	{
		// The array is filled once, on the first call; later calls return the same array.
		if(this.values == null)
		{
			this.values=new DomainVariable[16];
			this.values[0]=this.byteValue0; 
			this.values[1]=this.shortValue1; 
			this.values[2]=this.shortValue2; 
			this.values[3]=this.shortValue3; 
			this.values[4]=this.byteValue4; 
			this.values[5]=this.byteValue5; 
			this.values[6]=this.byteValue6; 
			this.values[7]=this.byteValue7; 
			this.values[8]=this.byteValue8; 
			this.values[9]=this.bitBlock9; 
			this.values[10]=this.bitBlock10; 
			this.values[11]=this.bitBlock11; 
			this.values[12]=this.bitBlock12; 
			this.values[13]=this.bitBlock13; 
			this.values[14]=this.bitBlock14; 
			this.values[15]=this.bitBlock15; 
		}
		return this.values;
	}

	public int unload()
	{
		// status code returned when the cursor has no current row
		if(!this.tblCursor.isPositioned()) return 0x2A;
		// Byte offset of the row's first column in the row buffer; each read below moves it past
		// that column's width, e.g. past byteValue0 (1 byte) and shortValue1 (2 bytes) it is the
		// start plus 3.
		int struct=this.tblCursor.getRowPtr();
		// read each column in row order, advancing by its width in bytes
		if(this.tblCursor.getMappedRowBuf() != null) 
		{
			// Both branches read the same layout and differ only in buffer type, so a layout
			// change must be made in both.
			DomainByteArrayFileMap mapped=this.tblCursor.getMappedRowBuf();
			this.byteValue0.setValue(TBLTable.getByte(mapped,struct));struct++;
			this.shortValue1.setValue(TBLTable.getShort(mapped,struct));struct+=2;
			this.shortValue2.setValue(TBLTable.getShort(mapped,struct));struct+=2;
			this.shortValue3.setValue(TBLTable.getShort(mapped,struct));struct+=2;
			this.byteValue4.setValue(TBLTable.getByte(mapped,struct));struct++;
			this.byteValue5.setValue(TBLTable.getByte(mapped,struct));struct++;
			this.byteValue6.setValue(TBLTable.getByte(mapped,struct));struct++;
			this.byteValue7.setValue(TBLTable.getByte(mapped,struct));struct++;
			this.byteValue8.setValue(TBLTable.getByte(mapped,struct));struct++;
			// Bit blocks read straight from the buffer at the current offset, then the offset
			// skips their byte width.
			this.bitBlock9.setValue(mapped,struct);struct+=20;
			this.bitBlock10.setValue(mapped,struct);struct+=20;
			this.bitBlock11.setValue(mapped,struct);struct+=20;
			this.bitBlock12.setValue(mapped,struct);struct+=38;
			this.bitBlock13.setValue(mapped,struct);struct+=7;
			this.bitBlock14.setValue(mapped,struct);struct++;
			this.bitBlock15.setValue(mapped,struct);struct+=20;
		}
		else 
		{
			byte[] unmapped=this.tblCursor.getUnmappedRowBuf();
			this.byteValue0.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.shortValue1.setValue(TBLTable.getShort(unmapped,struct));struct+=2;
			this.shortValue2.setValue(TBLTable.getShort(unmapped,struct));struct+=2;
			this.shortValue3.setValue(TBLTable.getShort(unmapped,struct));struct+=2;
			this.byteValue4.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.byteValue5.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.byteValue6.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.byteValue7.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.byteValue8.setValue(TBLTable.getByte(unmapped,struct));struct++;
			this.bitBlock9.setValue(unmapped,struct);struct+=20;
			this.bitBlock10.setValue(unmapped,struct);struct+=20;
			this.bitBlock11.setValue(unmapped,struct);struct+=20;
			this.bitBlock12.setValue(unmapped,struct);struct+=38;
			this.bitBlock13.setValue(unmapped,struct);struct+=7;
			this.bitBlock14.setValue(unmapped,struct);struct++;
			this.bitBlock15.setValue(unmapped,struct);struct+=20;
		}
		// Runs only after all sixteen columns are filled; the method then reports success with 0.
		this.tblCursor.setFieldStatus();
		return 0;
	}

	public int count()
	{
		// With no cursor attached the count is 0 rather than an error.
		if(this.tblCursor!=null) return this.tblCursor.rowCount();
		return 0;
	}

}
