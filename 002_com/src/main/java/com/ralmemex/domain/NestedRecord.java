package com.ralmemex.domain;

/**
 * <pre><code>
 * typedef struct NestedRecord 
 * { 
 *   reference&lt;NestedRecord&gt;             selfRef; 
 *   reference&lt;FlagTextRecord&gt;           otherRef; 
 *   integer                           number; 
 *   bit5                              fiveBit; 
 *   bit28                             twentyEightBit; 
 *   string                            text; 
 * } NestedRecord; 
 * </code></pre>
 */
public class NestedRecord extends  DomainVariable
{
	/* member variables specific to this IDL object */
	DomainEnvironment _env;
	/**
	 * Built lazily by getColumns and then kept, so it always holds the member objects that existed
	 * at that first call.
	 */
	DomainVariable[] values;

	/**
	 * The index comments on these members must match both the getColumns order and the
	 * setValueFromString order below.
	 */
	public DomainReferenceToNestedRecord selfRef;  	/* index 0 */
	public DomainReferenceToFlagTextRecord otherRef;  	/* index 1 */
	public DomainInteger number; 	/* index 2 */
	public DomainBit fiveBit;  	/* index 3 */
	public DomainBit twentyEightBit;  	/* index 4 */
	public DomainString text; 	/* index 5 */
	

	/**
	 * This the constructor for NestedRecord. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 */
	public NestedRecord(DomainEnvironment envRef)
	{
		_env = envRef;;
		selfRef = new  DomainReferenceToNestedRecord();
		otherRef = new  DomainReferenceToFlagTextRecord();
		number = new DomainInteger();
		fiveBit = new DomainBit(5);
		twentyEightBit = new DomainBit(28);
		text = new DomainString();
	}

	/**
	 * This the constructor for NestedRecord. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 * @param array NestedRecord[]
	 * @param i int
	 */
	public NestedRecord(DomainEnvironment envRef, NestedRecord[] array, int i)
	{
		_env = envRef;;
		// DVArray and DVIndex bind this instance to its slot in an owning array; the one-argument
		// constructor leaves them unset.
		DVArray = array;
		DVIndex = i;

		selfRef = new  DomainReferenceToNestedRecord();
		otherRef = new  DomainReferenceToFlagTextRecord();
		number = new DomainInteger();
		fiveBit = new DomainBit(5);
		twentyEightBit = new DomainBit(28);
		text = new DomainString();
	}

	/**
	* This method needs to be defined in all classes that extend DomainVariable. 
	* Each member of DomainVariable class is traversed recursively and reset to 
	* their respective default values.
	*/
	public void reset() {
		selfRef.reset();
		otherRef.reset();
		number.reset();
		fiveBit.reset();
		twentyEightBit.reset();
		text.reset();
	};

	/**
	* This method will return a string representation of this object.
	* @return returns  object converted to String.
	*/
	public String toString(){
		// Each field is followed by a comma and the last one is dropped before the closing brace,
		// giving output such as {ref,ref,5,bits,bits,"abc"}.
		StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(selfRef.toString()).append(",");
		sb.append(otherRef.toString()).append(",");
		sb.append(number.toString()).append(",");
		sb.append(fiveBit.toString()).append(",");
		sb.append(twentyEightBit.toString()).append(",");
		// Only the string member is wrapped in double quotes; any quotes inside the text are not
		// escaped.
		sb.append("\"").append(text.toString()).append("\"").append(",");
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}


	/**
	 * This method will take the values specific to this IDL class and update the
	 * values of this object.
	 * @param dom NestedRecord 
	 * @return returns  object convert back to NestedRecord 
	 */
	public NestedRecord setValue(NestedRecord dom){
		// The environment is taken from the source, so a copy shares the source's
		// DomainEnvironment.
		_env = dom._env;

		selfRef.setValue( dom.selfRef );
		otherRef.setValue( dom.otherRef );
		number.setValue(dom.number);
		fiveBit.setValue(dom.fiveBit);
		twentyEightBit.setValue(dom.twentyEightBit);
		text.setValue( dom.text );


		return this;
	}

	/**
	 * This method will take in a DomainVariable type value and convert into
	 * an respective IDL type.
	 * @param dom DomainVariable
	 * @return DomainVariable Returns NestedRecord object converted back to DomainVariable
	 */
	public DomainVariable setValue(DomainVariable dom) {
		// Throws ClassCastException if dom is not a NestedRecord.
		return setValue((NestedRecord)dom);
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
		// The members are filled in positionally, so this array must list them in the same order
		// as the index comments.
		env.setValueFromString(value, new Object[]
		{
			selfRef,
			otherRef,
			number,
			fiveBit,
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
			selfRef,
			otherRef,
			number,
			fiveBit,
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
		// The copy is built unbound to any array and then filled field by field through setValue.
		return (DomainVariable)new NestedRecord(_env).setValue(this);
	}

	/**
	* This method will create a new instance of this class bound to the given 
	* array at the given position.
	* @param values	DomainVariable[]	array the new object belongs to.
	* @param index 	int	position of the new object in the array.
	* @return returns  object of DomainVariable bound to the array.
	*/
	public DomainVariable getNewInstance(DomainVariable[] values, int index) {
		// The cast fails unless the caller passes an array created as NestedRecord[].
		return (DomainVariable)new NestedRecord(_env, (NestedRecord[])values,index);
	}

	/**
	* This method is used to do comparison between this object and another 
	* IDL object of the same type. Always reports equality for this type.
	* @param ref Object	object to compare with.
	* @return int	value indicating results of comparison. 
	*/
	public int compareTo(Object ref) { return 0; };

	/**
	* This method is used to test whether this object is equivalent to a 
	* boolean true.
	* @return boolean	value indicating results of test. 
	*/
	public boolean isTrue() { return false; }

	/**
	* This method returns the columns that make up the structure common to 
	* DomainVariables of this class.
	*/
	public DomainVariable[] getColumns() {
		if (values == null)
		{
			// The array size must equal the number of members, six here.
			values = new DomainVariable[6];
			values[0] = selfRef;	/* INDEX = 0  */
			values[1] = otherRef;	/* INDEX = 1  */
			values[2] = number;	/* INDEX = 2  */
			values[3] = fiveBit;	/* INDEX = 3  */
			values[4] = twentyEightBit;	/* INDEX = 4  */
			values[5] = text;	/* INDEX = 5  */
		}
		return values;
	}
}
