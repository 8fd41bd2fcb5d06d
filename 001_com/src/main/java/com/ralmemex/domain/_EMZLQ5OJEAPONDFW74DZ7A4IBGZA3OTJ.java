/*
 * Holds one record of four column objects and implements the DomainVariable operations over them:
 * reset, print, copy, fill from another record or from text, and expose the columns as an array.
 * Every bulk method walks the columns in the same order, 0 to 3, so a new column has to be added
 * at that position in each. The environment reference passes to instances made by copy and
 * getNewInstance, and the record-to-record setValue replaces it with the source's.
 */
package com.ralmemex.domain;

public class _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ extends DomainVariable {

	// environment reference
	DomainEnvironment _env;

	// columns array, filled lazily by getColumns()
	DomainVariable[] values;

	// columns
	
	public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ _0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M;
	public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S _1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4;
	public DomainString _2_X;
	public DomainInteger _3_I;

	public _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ(DomainEnvironment environment) {
		this._env = environment;
		this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M = new DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ();
		this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4 = new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S();
		this._2_X = new DomainString();
		this._3_I = new DomainInteger();
	}

	public _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ(DomainEnvironment environment, _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[] array, int index) {
		this._env = environment;
		this.DVArray = array;
		this.DVIndex = index;
		this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M = new DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ();
		this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4 = new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S();
		this._2_X = new DomainString();
		this._3_I = new DomainInteger();
	}

	public void reset() {
		this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M.reset();
		this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.reset();
		this._2_X.reset();
		this._3_I.reset();
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer().append("{");
		buffer.append(this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M.toString()).append(",");
		buffer.append(this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.toString()).append(",");
		buffer.append("\"").append(this._2_X.toString()).append("\"").append(",");
		buffer.append(this._3_I.toString()).append(",");

		// Each column is followed by a comma and the last comma is deleted before the closing
		// brace, so column texts a, b, x and 5 give {a,b,"x",5}; only the DomainString column is
		// wrapped in quotes.
		return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
	}

	/**
	 * Writes into this record's existing column objects through each column's own setValue and
	 * also adopts the source's _env; a null argument throws NullPointerException before any column
	 * is touched.
	 */
	public _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ setValue(_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ variable) {
		this._env = variable._env;
		this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M.setValue(variable._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M);
		this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4.setValue(variable._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4);
		this._2_X.setValue(variable._2_X);
		this._3_I.setValue(variable._3_I);

		return this;
	}

	public DomainVariable setValue(DomainVariable variable) {
		// A DomainVariable of any other class fails this cast with ClassCastException.
		return setValue((_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ) variable);
	}

	public DomainVariable setValue(DomainEnvironment environment, String string) {
		// The column array given to the environment follows the getColumns order; the environment
		// argument is not stored in _env.
		environment.setValueFromString(string, new Object[] { this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M, this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4, this._2_X, this._3_I });
		return this;
	}

	public DomainVariable setValue(DomainEnvironment environment, DomainString domain) {
		environment.setValueFromString(domain, new Object[] { this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M, this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4, this._2_X, this._3_I });
		return this;
	}

	public DomainVariable copy() {
		return new _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ(this._env).setValue(this);
	}

	public DomainVariable getNewInstance(DomainVariable[] array, int index) {
		// The cast needs the runtime array to be a _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[]; a plain
		// DomainVariable[] throws ClassCastException.
		return new _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ(this._env, (_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[]) array, index);
	}

	@Override
	public int compareTo(Object obj) {
		return 0;
	}
	
	@Override
	public boolean isTrue() {
		return false;
	}

	@Override
	public DomainVariable[] getColumns() {
		// Built on the first call and reused afterwards, so later calls return the same array,
		// holding the column objects that were in the fields at that first call.
		if (this.values == null) {
			this.values = new DomainVariable[4];
			
			this.values[0] = this._0_4P76FW4KWNQCERXAEJZ4VIFIMXHP7M5M;
			this.values[1] = this._1_2HBTQ3XOM7IVD4DVED3UDBQYUB5ZW5V4;
			this.values[2] = this._2_X;
			this.values[3] = this._3_I;
		}
			
		return this.values;
	}	
}
