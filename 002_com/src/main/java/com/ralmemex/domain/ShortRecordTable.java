package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * <pre><code>
 * typedef struct ShortRecordTable
 * { 
 *   byte                              byteValue; 
 *   string&lt;7&gt;                           code; 
 *   short                             shortValueA; 
 *   short                             shortValueB; 
 *   short                             shortValueC; 
 *   short                             shortValueD; 
 * } ShortRecordTable;
 * </code></pre>
 */
public class ShortRecordTable extends  DomainTable {
	/* member variables specific to this IDL object */
	DomainEnvironment _env;
	/**
	 * Cached by getColumns on first use.
	 */
	DomainVariable[] values;
	
	public DomainInteger byteValue; 	/* index 0 */
	public DomainString code; 	/* index 1 */
	public DomainInteger shortValueA; 	/* index 2 */
	public DomainInteger shortValueB; 	/* index 3 */
	public DomainInteger shortValueC; 	/* index 4 */
	public DomainInteger shortValueD; 	/* index 5 */

	/**
	 * This the constructor for ShortRecordTable. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 */
	public ShortRecordTable(DomainEnvironment envRef){ 
		_env = envRef; 
		byteValue = new DomainInteger();
		code = new DomainString();
		shortValueA = new DomainInteger();
		shortValueB = new DomainInteger();
		shortValueC = new DomainInteger();
		shortValueD = new DomainInteger();
	} 

	/**
	 * This the constructor for ShortRecordTable. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 * @param array ShortRecordTable[]
	 * @param i int
	 */
	public ShortRecordTable(DomainEnvironment envRef, ShortRecordTable []array, int i) {
		_env=envRef;
		// Binds this row object to its slot in the owning array.
		DVArray= array;
		DVIndex=i;

		byteValue = new DomainInteger();
		code = new DomainString();
		shortValueA = new DomainInteger();
		shortValueB = new DomainInteger();
		shortValueC = new DomainInteger();
		shortValueD = new DomainInteger();
	}

	/**
	* This method needs to be defined in all classes that extend DomainVariable. 
	* Each member of DomainVariable class is traversed recursively and reset to 
	* their respective default values.
	*/
	public void reset() {
		byteValue.reset();
		code.reset();
		shortValueA.reset();
		shortValueB.reset();
		shortValueC.reset();
		shortValueD.reset();
	};

	/**
	* This method will return a string representation of this object.
	* @return returns  object converted to String.
	*/
	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(byteValue.toString()).append(",");
		// The code string is quoted and the numeric fields are not.
		sb.append("\"").append(code.toString()).append("\"").append(",");
		sb.append(shortValueA.toString()).append(",");
		sb.append(shortValueB.toString()).append(",");
		sb.append(shortValueC.toString()).append(",");
		sb.append(shortValueD.toString()).append(",");
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}


	/**
	 * This method will take the values specific to this IDL class and update the
	 * values of this object.
	 * @param dom ShortRecordTable 
	 * @return returns  object convert back to ShortRecordTable
	 */
	public ShortRecordTable setValue(ShortRecordTable dom){
		// Copies every field and takes on the source's environment.
		_env = dom._env;

		byteValue.setValue(dom.byteValue);
		code.setValue( dom.code );
		shortValueA.setValue(dom.shortValueA);
		shortValueB.setValue(dom.shortValueB);
		shortValueC.setValue(dom.shortValueC);
		shortValueD.setValue(dom.shortValueD);


		return this;
	}

	/**
	 * This method will take in a DomainVariable type value and convert into
	 * an respective IDL type.
	 * @param dom DomainVariable
	 * @return DomainVariable Returns ShortRecordTable object converted back to DomainVariable
	 */
	public DomainVariable setValue(DomainVariable dom) {
		// Throws ClassCastException if dom is not a ShortRecordTable.
		return setValue((ShortRecordTable)dom);
	}

	/**
	 * This method will allow the conversion from Datum to DomainTypes, 
	 * based on the DomainVariable
	 * @param env DomainEnvironment 
	 * @param value String (Datum) 
	 * @return DomainVariable returns the member of DomainVariable converted from String to their respected Domain Types
	 */
	public DomainVariable setValue(DomainEnvironment env, String value)
	{
		// Fields are filled positionally, so this order must match getColumns and the row layout.
		env.setValueFromString(value, new Object[]
			{
				byteValue,
				code,
				shortValueA,
				shortValueB,
				shortValueC,
				shortValueD
			});
		return this;
	}

	/**
	 * This method will allow the conversion from Datum to DomainTypes, 
	 * based on the DomainVariable
	 * @param env DomainEnvironment 
	 * @param value DomainString
	 * @return DomainVariable returns the member of DomainVariable converted from String to their respected Domain Types
	 */
	public DomainVariable setValue(DomainEnvironment env, DomainString value)
	{
		env.setValueFromString(value, new Object[]
			{
				byteValue,
				code,
				shortValueA,
				shortValueB,
				shortValueC,
				shortValueD
			});
		return this;
	}

    /**
     * This method will return a reference to a copy of the domain object.
     * @return returns reference to a new domain object with the current values of 
     * this object copied to it.
     */
	public DomainVariable copy() {
		return (DomainVariable)new ShortRecordTable(_env).setValue(this);
	}

	/**
	* This method will create a new instance of this class bound to the given 
	* array at the given position.
	* @param values	DomainVariable[]	array the new object belongs to.
	* @param index 	int	position of the new object in the array.
	* @return returns  object of DomainVariable bound to the array.
	*/
	public DomainVariable getNewInstance(DomainVariable[] values, int index) {
		// The cast requires an array created as ShortRecordTable[].
		return (DomainVariable)new ShortRecordTable(_env, (ShortRecordTable[])values,index);
	}

	/**
	* This method is used to do comparison between this object and another 
	* IDL object of the same type. Always reports equality for this type.
	* @param ref Object	object to compare with.
	* @return int	value indicating results of comparison. 
	*/
	public int compareTo(Object ref) { 
		return 0; 
	};

	/**
	* This method is used to test whether this object is equivalent to a 
	* boolean true.
	* @return boolean	value indicating results of test. 
	*/
	public boolean isTrue() { 
		// Defers to DomainTable instead of always returning false as the plain records do.
		return super.isTrue(); 
	}

	/**
	* This method returns the columns that make up the structure common to 
	* DomainVariables of this class.
	*/
	public DomainVariable[] getColumns() {
		if (values == null)
		{
			values = new DomainVariable[6];
			values[0] = byteValue;	/* INDEX = 0  */
			values[1] = code;	/* INDEX = 1  */
			values[2] = shortValueA;	/* INDEX = 2  */
			values[3] = shortValueB;	/* INDEX = 3  */
			values[4] = shortValueC;	/* INDEX = 4  */
			values[5] = shortValueD;	/* INDEX = 5  */
		}
		return values;
	}

	/*
	 * current cursor [the ptr to the current row] points 
	 * to its file
	 * Returns 42 if table has not been positioned on a row yet
	 * Unload unloads the current row that the cursor points to 
	 * onto the corresp columns 
	 * */
	public int unload() {

		/* if table has not been positioned on a row yet */
		if(tblCursor.isPositioned() == false) {
			// 42 is the status for a table cursor that is not positioned; success returns 0.
			return(42); /* then return error code */
		}

		/* grab row where the current pointer located at */
		int rowStart = tblCursor.getRowPtr();

		/* Row Buffer against Memory Allocation */
		if (tblCursor.getMappedRowBuf() != null) {
			/* read the fields directly from the mapped row buffer */
			DomainByteArrayFileMap moRef = tblCursor.getMappedRowBuf();
			// The fixed row is 16 bytes: 1 byte, a 7-byte string, then four 2-byte shorts
			// (1+7+4*2).
			byteValue.setValue(TBLTable.getByte(moRef, rowStart));
			rowStart++;

			// The code field is taken as exactly 7 raw bytes, decoded with the file's encoding and
			// then trimmed.
			code.setValue(moRef, rowStart, 7);
			code.decode(tblCursor.getTable().getFile().getEncoding());
			code.trim();
			rowStart += 7;

			shortValueA.setValue(TBLTable.getShort(moRef, rowStart));
			rowStart += 2;
			shortValueB.setValue(TBLTable.getShort(moRef, rowStart));
			rowStart += 2;
			shortValueC.setValue(TBLTable.getShort(moRef, rowStart));
			rowStart += 2;
			shortValueD.setValue(TBLTable.getShort(moRef, rowStart));
			// This final advance has no effect on the result but keeps the offset arithmetic
			// consistent.
			rowStart += 2;
			
		}
		/* unmapped row buffer version */
		else {
			// This branch must read the same layout as the mapped branch; a change to one needs
			// the same change in the other.
			byte[] rbRef = tblCursor.getUnmappedRowBuf();
			byteValue.setValue(TBLTable.getByte(rbRef, rowStart));
			rowStart++;

			code.setValue(rbRef, rowStart, 7);
			code.decode(tblCursor.getTable().getFile().getEncoding());
			code.trim();
			rowStart += 7;

			shortValueA.setValue(TBLTable.getShort(rbRef, rowStart));
			rowStart += 2;
			shortValueB.setValue(TBLTable.getShort(rbRef, rowStart));
			rowStart += 2;
			shortValueC.setValue(TBLTable.getShort(rbRef, rowStart));
			rowStart += 2;
			shortValueD.setValue(TBLTable.getShort(rbRef, rowStart));
			rowStart += 2;

		}
		// Runs after the fields are filled, on either branch.
		tblCursor.setFieldStatus();

		return( 0 );
	}

	/**
	 * Returns 0 when no cursor is attached instead of throwing.
	 */
	public int count() {
		if (tblCursor != null)
			return( tblCursor.rowCount() );
		else
			return( 0 );
	}

	
}
