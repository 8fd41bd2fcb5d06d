package com.ralmemex.domain;

/**
 * <pre><code>
 * typedef struct NestedRecordList 
 * { 
 *   reference&lt;NestedRecordList&gt;         nestedRef; 
 *   reference&lt;NestedRecord&gt;             recordRef; 
 * } NestedRecordList; 
 * </code></pre>
 */
public class NestedRecordList extends  DomainVariable
{
	/* member variables specific to this IDL object */
	DomainEnvironment _env;
	/**
	 * Built lazily by getColumns and then cached; it keeps the member objects present at that
	 * first call.
	 */
	DomainVariable [] values;

	public DomainReferenceToNestedRecordList nestedRef;  	/* index 0 */
	public DomainReferenceToNestedRecord recordRef;  	/* index 1 */
	

	/**
	 * This the constructor for NestedRecordList. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 */
	public NestedRecordList(DomainEnvironment envRef)
	{
		_env = envRef;;
		nestedRef = new  DomainReferenceToNestedRecordList();
		recordRef = new  DomainReferenceToNestedRecord();
	}

	/**
	 * This the constructor for NestedRecordList. It initializes the attributes of 
	 * this IDL object.
	 * @param envRef Reference to DomainEnvironment
	 * @param array NestedRecordList[]
	 * @param i int
	 */
	public NestedRecordList(DomainEnvironment envRef, NestedRecordList[] array, int i)
	{
		_env = envRef;;
		// DVArray and DVIndex tie this instance to its slot in the owning array; the one-argument
		// constructor leaves them unset.
		DVArray = array;
		DVIndex = i;

		nestedRef = new  DomainReferenceToNestedRecordList();
		recordRef = new  DomainReferenceToNestedRecord();
	}

	/**
	* This method needs to be defined in all classes that extend DomainVariable. 
	* Each member of DomainVariable class is traversed recursively and reset to 
	* their respective default values.
	*/
	public void reset() {
		nestedRef.reset();
		recordRef.reset();
	};

	/**
	* This method will return a string representation of this object.
	* @return returns  object converted to String.
	*/
	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(nestedRef.toString()).append(",");
		sb.append(recordRef.toString()).append(",");
		// Drops the trailing comma left by the last field, so the output looks like {ref,ref}.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}


	/**
	 * This method will take the values specific to this IDL class and update the
	 * values of this object.
	 * @param dom NestedRecordList 
	 * @return returns  object convert back to NestedRecordList 
	 */
	public NestedRecordList setValue(NestedRecordList dom){
		// The copy shares the source's environment rather than keeping its own.
		_env = dom._env;

		nestedRef.setValue( dom.nestedRef );
		recordRef.setValue( dom.recordRef );


		return this;
	}

	/**
	 * This method will take in a DomainVariable type value and convert into
	 * an respective IDL type.
	 * @param dom DomainVariable
	 * @return DomainVariable Returns NestedRecordList object converted back to DomainVariable
	 */
	public DomainVariable setValue(DomainVariable dom) {
		// Throws ClassCastException if dom is not a NestedRecordList.
		return setValue((NestedRecordList)dom);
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
		// The members are filled positionally, in the same order as their index comments.
		env.setValueFromString(value, new Object[]
		{
			nestedRef,
			recordRef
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
			nestedRef,
			recordRef
		});
		return this;
	}

    /**
     * This method will return a reference to a copy of the domain object.
     * @return returns reference to a new domain object with the current values of 
     * this object copied to it.
     */
	public DomainVariable copy() {
		// Builds an unbound instance and copies both references into it.
		return (DomainVariable)new NestedRecordList(_env).setValue(this);
	}

	/**
	* This method will create a new instance of this class bound to the given 
	* array at the given position.
	* @param values	DomainVariable[]	array the new object belongs to.
	* @param index 	int	position of the new object in the array.
	* @return returns  object of DomainVariable bound to the array.
	*/
	public DomainVariable getNewInstance(DomainVariable[] values, int index) {
		// The cast requires an array created as NestedRecordList[].
		return (DomainVariable)new NestedRecordList(_env, (NestedRecordList[])values,index);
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
			values = new DomainVariable[2];
			values[0] = nestedRef;	/* INDEX = 0  */
			values[1] = recordRef;	/* INDEX = 1  */
		}
		return values;
	}
}
