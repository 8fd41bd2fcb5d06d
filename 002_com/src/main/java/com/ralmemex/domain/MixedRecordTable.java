package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * <pre><code>
 * typedef struct MixedRecordTable
 * { 
 *   short                             shortValue; 
 *   byte                              byteValueA; 
 *   byte                              byteValueB; 
 *   bit28                             twentyEightBit; 
 *   string                            text; 
 * } MixedRecordTable; 
 * </code></pre>
 */
public class MixedRecordTable extends  DomainTable {
	/* member variables specific to this IDL object */
	DomainEnvironment _env;
	/**
	 * Cached by getColumns on first use.
	 */
	DomainVariable[] values;
	
	public DomainInteger shortValue; 	/* index 0 */
	public DomainInteger byteValueA; 	/* index 1 */
	public DomainInteger byteValueB; 	/* index 2 */
	public DomainBit twentyEightBit;  	/* index 3 */
	public DomainString text; 	/* index 4 */
	

	/**
	 * This the constructor for MixedRecordTable. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 */
	public MixedRecordTable(DomainEnvironment envRef){ 
		_env = envRef; 
		shortValue = new DomainInteger();
		byteValueA = new DomainInteger();
		byteValueB = new DomainInteger();
		twentyEightBit = new DomainBit(28);
		text = new DomainString();
	} 

	/**
	 * This the constructor for MixedRecordTable. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 * @param array MixedRecordTable[]
	 * @param i int
	 */
	public MixedRecordTable(DomainEnvironment envRef, MixedRecordTable []array, int i) {
		_env=envRef;
		DVArray= array;
		// Binds this row object to its slot in the owning array.
		DVIndex=i;

		shortValue = new DomainInteger();
		byteValueA = new DomainInteger();
		byteValueB = new DomainInteger();
		twentyEightBit = new DomainBit(28);
		text = new DomainString();
	}

	/**
	* This method needs to be defined in all classes that extend DomainVariable. 
	* Each member of DomainVariable class is traversed recursively and reset to 
	* their respective default values.
	*/
	public void reset() {
		shortValue.reset();
		byteValueA.reset();
		byteValueB.reset();
		twentyEightBit.reset();
		text.reset();
	};

	/**
	* This method will return a string representation of this object.
	* @return returns  object converted to String.
	*/
	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(shortValue.toString()).append(",");
		sb.append(byteValueA.toString()).append(",");
		sb.append(byteValueB.toString()).append(",");
		sb.append(twentyEightBit.toString()).append(",");
		// Only the text field is quoted in the output.
		sb.append("\"").append(text.toString()).append("\"").append(",");
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}


	/**
	 * This method will take the values specific to this IDL class and update the
	 * values of this object.
	 * @param dom MixedRecordTable 
	 * @return returns  object convert back to MixedRecordTable
	 */
	public MixedRecordTable setValue(MixedRecordTable dom){
		// Copies every field and takes on the source's environment.
		_env = dom._env;

		shortValue.setValue(dom.shortValue);
		byteValueA.setValue(dom.byteValueA);
		byteValueB.setValue(dom.byteValueB);
		twentyEightBit.setValue(dom.twentyEightBit);
		text.setValue( dom.text );


		return this;
	}

	/**
	 * This method will take in a DomainVariable type value and convert into
	 * an respective IDL type.
	 * @param dom DomainVariable
	 * @return DomainVariable Returns MixedRecordTable object converted back to DomainVariable
	 */
	public DomainVariable setValue(DomainVariable dom) {
		// Throws ClassCastException if dom is not a MixedRecordTable.
		return setValue((MixedRecordTable)dom);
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
		// Fields are filled positionally, in index order.
		env.setValueFromString(value, new Object[]
			{
				shortValue,
				byteValueA,
				byteValueB,
				twentyEightBit,
				text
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
				shortValue,
				byteValueA,
				byteValueB,
				twentyEightBit,
				text
			});
		return this;
	}

    /**
     * This method will return a reference to a copy of the domain object.
     * @return returns reference to a new domain object with the current values of 
     * this object copied to it.
     */
	public DomainVariable copy() {
		return (DomainVariable)new MixedRecordTable(_env).setValue(this);
	}

	/**
	* This method will create a new instance of this class bound to the given 
	* array at the given position.
	* @param values	DomainVariable[]	array the new object belongs to.
	* @param index 	int	position of the new object in the array.
	* @return returns  object of DomainVariable bound to the array.
	*/
	public DomainVariable getNewInstance(DomainVariable[] values, int index) {
		// The cast requires an array created as MixedRecordTable[].
		return (DomainVariable)new MixedRecordTable(_env, (MixedRecordTable[])values,index);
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
		// Defers to DomainTable for the truth test.
		return super.isTrue(); 
	}

	/**
	* This method returns the columns that make up the structure common to 
	* DomainVariables of this class.
	*/
	public DomainVariable[] getColumns() {
		if (values == null)
		{
			values = new DomainVariable[5];
			values[0] = shortValue;	/* INDEX = 0  */
			values[1] = byteValueA;	/* INDEX = 1  */
			values[2] = byteValueB;	/* INDEX = 2  */
			values[3] = twentyEightBit;	/* INDEX = 3  */
			values[4] = text;	/* INDEX = 4  */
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
			// 42 means the cursor is not positioned; success returns 0.
			return(42); /* then return error code */
		}

		/* index of the next string stored outside the row */
		int index = 0;

		/* grab row where the current pointer located at */
		int rowStart = tblCursor.getRowPtr();

		/* Row Buffer against Memory Allocation */
		if (tblCursor.getMappedRowBuf() != null) {
			/* read the fields directly from the mapped row buffer */
			DomainByteArrayFileMap moRef = tblCursor.getMappedRowBuf();

			// The fixed part of the row is 2+1+1+4 = 8 bytes; text is not stored inline.
			shortValue.setValue(TBLTable.getShort(moRef, rowStart));
			rowStart += 2;

			byteValueA.setValue(TBLTable.getByte(moRef, rowStart));
			rowStart++;

			byteValueB.setValue(TBLTable.getByte(moRef, rowStart));
			rowStart++;

			twentyEightBit.setValue(moRef, rowStart); 
			// Bit fields take whole bytes, rounded up: (28+7)/8 = 4.
			rowStart += (( 28 + 7 )/8);

			// Variable strings come from the cursor's index strings in field order, so each
			// further string field would need the next index.
			text.setValue(tblCursor.getIndexString(index++));
			text.decode(tblCursor.getTable().getFile().getEncoding());
			text.trim();

			
		} 
		/* unmapped row buffer version */
		else {
			// This branch must match the mapped branch's layout exactly.
			byte[] rbRef = tblCursor.getUnmappedRowBuf();

			shortValue.setValue(TBLTable.getShort(rbRef, rowStart));
			rowStart += 2;

			byteValueA.setValue(TBLTable.getByte(rbRef, rowStart));
			rowStart++;

			byteValueB.setValue(TBLTable.getByte(rbRef, rowStart));
			rowStart++;

			twentyEightBit.setValue(rbRef, rowStart);
			rowStart += (( 28 + 7 )/8);

			text.setValue(tblCursor.getIndexString(index++));
			text.decode(tblCursor.getTable().getFile().getEncoding());
			text.trim();

		}
		// Runs after all fields, including text, have been filled.
		tblCursor.setFieldStatus();

		return( 0 );
	}

	/**
	 * Returns 0 when no cursor is attached.
	 */
	public int count() {
		if (tblCursor != null)
			return( tblCursor.rowCount() );
		else
			return( 0 );
	}

}
