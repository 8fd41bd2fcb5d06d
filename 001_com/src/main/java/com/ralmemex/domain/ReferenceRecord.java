/*
 * Holds one record of eleven columns: two DomainReferenceToReferenceRecord references to records
 * of this same type, one DomainReferenceToLinkedRecord, two fixed-length strings, four integers
 * and two bit blocks. Unlike CursorRow it extends DomainVariable directly and has no buffer
 * reading. It only copies, resets, formats and parses its columns. Each of those methods walks the
 * columns in the same fixed order that getColumns exposes, so a column change must be repeated in
 * all of them.
 */
package com.ralmemex.domain;

public class ReferenceRecord extends DomainVariable
{
	DomainEnvironment	_env;
	/**
	 * Filled lazily by getColumns; holds the live column objects, so writes through it reach the
	 * fields.
	 */
	DomainVariable[] values;

	public DomainReferenceToReferenceRecord selfRef0;
	public DomainReferenceToReferenceRecord selfRef1;
	public DomainReferenceToLinkedRecord otherRef2;
	public DomainFixedString fixedText3;
	public DomainFixedString fixedText4;
	public DomainInteger intValue5;
	public DomainInteger intValue6;
	public DomainInteger intValue7;
	public DomainInteger intValue8;
	public DomainBit bitBlock9;
	public DomainBit bitBlock10;

	public ReferenceRecord(DomainEnvironment env)
	{
		this._env=env;
		this.selfRef0=new DomainReferenceToReferenceRecord();
		this.selfRef1=new DomainReferenceToReferenceRecord();
		this.otherRef2=new DomainReferenceToLinkedRecord();
		// The lengths 7 and 5 are passed to DomainFixedString as each text column's fixed size.
		this.fixedText3=new DomainFixedString(7);
		this.fixedText4=new DomainFixedString(5);
		this.intValue5=new DomainInteger();
		this.intValue6=new DomainInteger();
		this.intValue7=new DomainInteger();
		this.intValue8=new DomainInteger();
		this.bitBlock9=new DomainBit(227);
		this.bitBlock10=new DomainBit(23);
	}

	/**
	 * Records the owning array and slot in the inherited DVArray and DVIndex; getNewInstance
	 * builds elements this way.
	 */
	public ReferenceRecord(DomainEnvironment env,ReferenceRecord[] owner,int index)
	{
		this._env=env;
		super.DVArray=owner;
		super.DVIndex=index;
		this.selfRef0=new DomainReferenceToReferenceRecord();
		this.selfRef1=new DomainReferenceToReferenceRecord();
		this.otherRef2=new DomainReferenceToLinkedRecord();
		this.fixedText3=new DomainFixedString(7);
		this.fixedText4=new DomainFixedString(5);
		this.intValue5=new DomainInteger();
		this.intValue6=new DomainInteger();
		this.intValue7=new DomainInteger();
		this.intValue8=new DomainInteger();
		this.bitBlock9=new DomainBit(227);
		this.bitBlock10=new DomainBit(23);
	}

	/**
	 * Resets each column in place, keeping the objects that a cached getColumns array points to.
	 */
	public void reset()
	{
		this.selfRef0.reset();
		this.selfRef1.reset();
		this.otherRef2.reset();
		this.fixedText3.reset();
		this.fixedText4.reset();
		this.intValue5.reset();
		this.intValue6.reset();
		this.intValue7.reset();
		this.intValue8.reset();
		this.bitBlock9.reset();
		this.bitBlock10.reset();
	}

	public String toString()
	{
		// Formats as "{c0,...,c10}"; the trailing comma after the last column is removed before
		// the brace.
		StringBuffer buf=new StringBuffer().append("{");
		buf.append(this.selfRef0.toString()).append(",");
		buf.append(this.selfRef1.toString()).append(",");
		buf.append(this.otherRef2.toString()).append(",");
		buf.append(this.fixedText3.toString()).append(",");
		buf.append(this.fixedText4.toString()).append(",");
		buf.append(this.intValue5.toString()).append(",");
		buf.append(this.intValue6.toString()).append(",");
		buf.append(this.intValue7.toString()).append(",");
		buf.append(this.intValue8.toString()).append(",");
		buf.append(this.bitBlock9.toString()).append(",");
		buf.append(this.bitBlock10.toString()).append(",");
		buf.deleteCharAt(buf.length()-1).append("}");
		return buf.toString();
	}

	/**
	 * Copies values into the existing column objects rather than sharing them, takes val's
	 * environment, and returns this.
	 */
	public ReferenceRecord setValue(ReferenceRecord val)
	{
		this._env=val._env;
		this.selfRef0.setValue(val.selfRef0);
		this.selfRef1.setValue(val.selfRef1);
		this.otherRef2.setValue(val.otherRef2);
		this.fixedText3.setValue(val.fixedText3);
		this.fixedText4.setValue(val.fixedText4);
		this.intValue5.setValue(val.intValue5);
		this.intValue6.setValue(val.intValue6);
		this.intValue7.setValue(val.intValue7);
		this.intValue8.setValue(val.intValue8);
		this.bitBlock9.setValue(val.bitBlock9);
		this.bitBlock10.setValue(val.bitBlock10);
		return this;
	}

	public DomainVariable setValue(DomainVariable val)
	{
		// Throws ClassCastException when val is not a ReferenceRecord.
		return this.setValue((ReferenceRecord)val);
	}

	public DomainVariable setValue(DomainEnvironment env,String val)
	{
		// The environment fills the columns from the text in this listed order, which must match
		// getColumns.
		env.setValueFromString(val,new Object[]{this.selfRef0,this.selfRef1,this.otherRef2,this.fixedText3,this.fixedText4,this.intValue5,this.intValue6,this.intValue7,this.intValue8,this.bitBlock9,this.bitBlock10});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString val)
	{
		env.setValueFromString(val,new Object[]{this.selfRef0,this.selfRef1,this.otherRef2,this.fixedText3,this.fixedText4,this.intValue5,this.intValue6,this.intValue7,this.intValue8,this.bitBlock9,this.bitBlock10});
		return this;
	}

	public DomainVariable copy()
	{
		// The copy has the same environment and column values but no owner array or index.
		return (DomainVariable) new ReferenceRecord(this._env).setValue(this);
	}

	public DomainVariable getNewInstance(DomainVariable[] owner,int index)
	{
		// The cast requires owner to be a ReferenceRecord[].
		return (DomainVariable)(new ReferenceRecord(this._env,(ReferenceRecord[])owner,index));
	}

	public int compareTo(Object obj)
	{
		// Always 0, so any two records compare as equal.
		return 0;
	}

	public boolean isTrue()
	{
		// Always false, whatever the column values hold.
		return false;
	}

	public DomainVariable[] getColumns()
	{
		// The array is built on the first call only; later calls return the same array.
		if(this.values == null)
		{
			this.values=new DomainVariable[11];
			this.values[0]=this.selfRef0; 
			this.values[1]=this.selfRef1; 
			this.values[2]=this.otherRef2; 
			this.values[3]=this.fixedText3; 
			this.values[4]=this.fixedText4; 
			this.values[5]=this.intValue5; 
			this.values[6]=this.intValue6; 
			this.values[7]=this.intValue7; 
			this.values[8]=this.intValue8; 
			this.values[9]=this.bitBlock9; 
			this.values[10]=this.bitBlock10; 
		}
		return this.values;
	}

}
