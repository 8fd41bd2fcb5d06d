/*
 * Holds one record of five column objects: two DomainReferenceTo_ typed columns, two
 * DomainIntegers and a DomainBit. It implements reset, print, copy, fill from another record or
 * from text, and array access over them. Each bulk method lists the columns in the same order, 0
 * to 4, and getColumns, the parse overloads and toString all rely on that order matching.
 * Instances made through copy or getNewInstance share this record's environment reference.
 */
package com.ralmemex.domain;

public class _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S extends DomainVariable {

	// environment reference
	DomainEnvironment _env;

	// columns array, filled lazily by getColumns()
	DomainVariable[] values;

	// columns

	public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S _0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4;

	public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H _1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS;

	public DomainInteger _2_I;
	public DomainInteger _3_I;

	public DomainBit _4_B32b;

	public _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S(DomainEnvironment environment) {
		this._env = environment;

		this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4 = new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S();
		this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS = new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H();

		this._2_I = new DomainInteger();
		this._3_I = new DomainInteger();

		// The DomainBit column gets 32 here and in the array constructor, so records from either
		// construction path have matching columns.
		this._4_B32b = new DomainBit(32);
	}

	public _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S(DomainEnvironment environment, _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[] array, int index) {
		this._env = environment;
		this.DVArray = array;
		this.DVIndex = index;

		this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4 = new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S();
		this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS = new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H();

		this._2_I = new DomainInteger();
		this._3_I = new DomainInteger();

		this._4_B32b = new DomainBit(32);
	}

	public void reset() {
		this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.reset();
		this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS.reset();

		this._2_I.reset();
		this._3_I.reset();

		this._4_B32b.reset();
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer().append("{");
		buffer.append(this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.toString()).append(",");
		buffer.append(this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS.toString()).append(",");
		buffer.append(this._2_I.toString()).append(",");
		buffer.append(this._3_I.toString()).append(",");
		buffer.append(this._4_B32b.toString()).append(",");

		// Five columns, each followed by a comma, give five commas; deleting the last leaves four
		// separators, e.g. {r0,r1,3,7,b}. None of these columns is quoted.
		return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
	}

	/**
	 * Assigns column by column into the existing column objects and adopts the source's _env; a
	 * null argument throws NullPointerException on the first line.
	 */
	public _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S setValue(_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S variable) {
		this._env = variable._env;
		this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.setValue(variable._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4);
		this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS.setValue(variable._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS);
		
		this._2_I.setValue(variable._2_I);
		this._3_I.setValue(variable._3_I);
		
		this._4_B32b.setValue(variable._4_B32b);

		return this;
	}

	public DomainVariable setValue(DomainVariable variable) {
		return setValue((_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S) variable);
	}

	public DomainVariable setValue(DomainEnvironment environment, String string) {
		// The text goes to the environment together with the five columns in getColumns order; how
		// it is split and parsed is decided by setValueFromString.
		environment.setValueFromString(string, new Object[] { this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4, this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS, this._2_I, this._3_I, this._4_B32b });
		return this;
	}

	public DomainVariable setValue(DomainEnvironment environment, DomainString domain) {
		environment.setValueFromString(domain, new Object[] { this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4, this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS, this._2_I, this._3_I, this._4_B32b });
		return this;
	}

	public DomainVariable copy() {
		// The copy is standalone: it is built without an array, so DVArray and DVIndex are not
		// taken from this record.
		return new _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S(this._env).setValue(this);
	}

	public DomainVariable getNewInstance(DomainVariable[] array, int index) {
		// The array must really be a _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[] at run time, otherwise
		// the cast throws ClassCastException.
		return new _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S(this._env, (_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[]) array, index);
	}

	@Override
	public int compareTo(Object obj) {
		// Returns 0 for any argument, including null, so every record compares equal to any
		// object; isTrue below is likewise false for every instance.
		return 0;
	}
	
	@Override
	public boolean isTrue() {
		return false;
	}

	@Override
	public DomainVariable[] getColumns() {
		if (this.values == null) {
			// Length 5 matches the column count; the array is cached, so a public column field
			// reassigned after the first call is not reflected in it.
			this.values = new DomainVariable[5];
			
			this.values[0] = this._0_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4;
			this.values[1] = this._1_YM6X2UXV7OZRCDZIWNBWL43WODRJQGFS;
			this.values[2] = this._2_I;
			this.values[3] = this._3_I;
			this.values[4] = this._4_B32b;
		}

		return this.values;
	}

}
