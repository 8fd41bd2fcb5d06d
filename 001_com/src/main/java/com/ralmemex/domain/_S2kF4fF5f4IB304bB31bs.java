/*
 * Holds one record of ten column objects: two columns of the DomainReferenceTo_ type named after
 * this class, two DomainFixedStrings, four DomainIntegers and two DomainBits. It implements reset,
 * print, copy, fill from another record or from text, and array access over them. Both
 * constructors give the fixed strings 4 and 5 and the bit columns 304 and 31, so each record has
 * the same shape. All bulk methods name the columns in one order, 0 to 9, which getColumns,
 * toString and the parse overloads must keep in step.
 */
package com.ralmemex.domain;

public class _S2kF4fF5f4IB304bB31bs extends DomainVariable {

	// environment reference
	DomainEnvironment _env;

	// columns array, filled lazily by getColumns()
	DomainVariable[] values;

	// columns
	public DomainReferenceTo_S2kF4fF5f4IB304bB31bs _0_RS2kF4fF5f4IB304bB31bsr;
	public DomainReferenceTo_S2kF4fF5f4IB304bB31bs _1_RS2kF4fF5f4IB304bB31bsr;

	public DomainFixedString _2_F4f;
	public DomainFixedString _3_F5f;

	public DomainInteger _4_I;
	public DomainInteger _5_I;
	public DomainInteger _6_I;
	public DomainInteger _7_I;

	public DomainBit _8_B304b;
	public DomainBit _9_B31b;

	public _S2kF4fF5f4IB304bB31bs(DomainEnvironment environment) {
		this._env = environment;
		
		// Both reference columns have the type named after this class itself, so a record holds
		// two values of that reference type.
		this._0_RS2kF4fF5f4IB304bB31bsr = new DomainReferenceTo_S2kF4fF5f4IB304bB31bs();
		this._1_RS2kF4fF5f4IB304bB31bsr = new DomainReferenceTo_S2kF4fF5f4IB304bB31bs();

		// The sizes passed here and at the DomainBit lines are repeated in the array constructor;
		// changing one without the other gives records of different shapes depending on how they
		// were made.
		this._2_F4f = new DomainFixedString(4);
		this._3_F5f = new DomainFixedString(5);
		
		this._4_I = new DomainInteger();
		this._5_I = new DomainInteger();
		this._6_I = new DomainInteger();
		this._7_I = new DomainInteger();
		
		this._8_B304b = new DomainBit(304);
		this._9_B31b = new DomainBit(31);
	}

	public _S2kF4fF5f4IB304bB31bs(DomainEnvironment environment, _S2kF4fF5f4IB304bB31bs[] array, int index) {
		this._env = environment;
		this.DVArray = array;
		this.DVIndex = index;
		
		this._0_RS2kF4fF5f4IB304bB31bsr = new DomainReferenceTo_S2kF4fF5f4IB304bB31bs();
		this._1_RS2kF4fF5f4IB304bB31bsr = new DomainReferenceTo_S2kF4fF5f4IB304bB31bs();

		this._2_F4f = new DomainFixedString(4);
		this._3_F5f = new DomainFixedString(5);
		
		this._4_I = new DomainInteger();
		this._5_I = new DomainInteger();
		this._6_I = new DomainInteger();
		this._7_I = new DomainInteger();
		
		this._8_B304b = new DomainBit(304);
		this._9_B31b = new DomainBit(31);
	}

	public void reset() {
		this._0_RS2kF4fF5f4IB304bB31bsr.reset();
		this._1_RS2kF4fF5f4IB304bB31bsr.reset();
		
		this._2_F4f.reset();
		this._3_F5f.reset();

		this._4_I.reset();
		this._5_I.reset();
		this._6_I.reset();
		this._7_I.reset();

		this._8_B304b.reset();
		this._9_B31b.reset();
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer().append("{");
		buffer.append(this._0_RS2kF4fF5f4IB304bB31bsr.toString()).append(",");
		buffer.append(this._1_RS2kF4fF5f4IB304bB31bsr.toString()).append(",");
		buffer.append(this._2_F4f.toString()).append(",");
		buffer.append(this._3_F5f.toString()).append(",");
		
		buffer.append(this._4_I.toString()).append(",");
		buffer.append(this._5_I.toString()).append(",");
		buffer.append(this._6_I.toString()).append(",");
		buffer.append(this._7_I.toString()).append(",");
	
		buffer.append(this._8_B304b.toString()).append(",");
		buffer.append(this._9_B31b.toString()).append(",");
		
		// Ten trailing commas are written and the last is removed, so the result is brace-wrapped
		// with nine separators; the fixed-string columns are appended without quotes.
		return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
	}

	/**
	 * Assigns column by column into the existing column objects and adopts the source's _env; a
	 * null argument throws NullPointerException before any column is touched.
	 */
	public _S2kF4fF5f4IB304bB31bs setValue(_S2kF4fF5f4IB304bB31bs variable) {
		this._env = variable._env;
		
		this._0_RS2kF4fF5f4IB304bB31bsr.setValue(variable._0_RS2kF4fF5f4IB304bB31bsr);
		this._1_RS2kF4fF5f4IB304bB31bsr.setValue(variable._1_RS2kF4fF5f4IB304bB31bsr);

		this._2_F4f.setValue(variable._2_F4f);
		this._3_F5f.setValue(variable._3_F5f);
		
		this._4_I.setValue(variable._4_I);
		this._5_I.setValue(variable._5_I);
		this._6_I.setValue(variable._6_I);
		this._7_I.setValue(variable._7_I);
		
		this._8_B304b.setValue(variable._8_B304b);
		this._9_B31b.setValue(variable._9_B31b);

		return this;
	}

	public DomainVariable setValue(DomainVariable variable) {
		return setValue((_S2kF4fF5f4IB304bB31bs) variable);
	}

	public DomainVariable setValue(DomainEnvironment environment, String string) {
		// The ten columns go to the environment in getColumns order; the environment argument is
		// only used for parsing and is not stored in _env.
		environment.setValueFromString(string, new Object[] { this._0_RS2kF4fF5f4IB304bB31bsr, this._1_RS2kF4fF5f4IB304bB31bsr, 
				this._2_F4f, this._3_F5f, 
				this._4_I, this._5_I, this._6_I, this._7_I, 
				this._8_B304b, this._9_B31b});
		return this;
	}

	public DomainVariable setValue(DomainEnvironment environment, DomainString domain) {
		environment.setValueFromString(domain, new Object[] { this._0_RS2kF4fF5f4IB304bB31bsr, this._1_RS2kF4fF5f4IB304bB31bsr, 
				this._2_F4f, this._3_F5f, 
				this._4_I, this._5_I, this._6_I, this._7_I, 
				this._8_B304b, this._9_B31b});
		return this;
	}

	public DomainVariable copy() {
		// The copy gets this record's _env and its column values, but no array or index.
		return new _S2kF4fF5f4IB304bB31bs(this._env).setValue(this);
	}

	public DomainVariable getNewInstance(DomainVariable[] array, int index) {
		// Needs the runtime array type _S2kF4fF5f4IB304bB31bs[]; a plain DomainVariable[] makes
		// the cast throw ClassCastException.
		return new _S2kF4fF5f4IB304bB31bs(this._env, (_S2kF4fF5f4IB304bB31bs[]) array, index);
	}

	@Override
	public int compareTo(Object obj) {
		// Every record compares equal to any object, including null.
		return 0;
	}
	
	@Override
	public boolean isTrue() {
		return false;
	}

	@Override
	public DomainVariable[] getColumns() {
		if (this.values == null) {
			// Cached on the first call: the ten slots hold the column objects as they were then,
			// and the same array is returned afterwards.
			this.values = new DomainVariable[10];
			
			this.values[0] = this._0_RS2kF4fF5f4IB304bB31bsr;
			this.values[1] = this._1_RS2kF4fF5f4IB304bB31bsr;
			this.values[2] = this._2_F4f;
			this.values[3] = this._3_F5f;
			this.values[4] = this._4_I;

			this.values[5] = this._5_I;
			this.values[6] = this._6_I;
			this.values[7] = this._7_I;
			this.values[8] = this._8_B304b;
			this.values[9] = this._9_B31b;
		}

		return this.values;
	}
}
