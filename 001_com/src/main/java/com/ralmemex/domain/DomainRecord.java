/*
 * A fixed-layout record of 68 columns: one 32-wide string, two 1-wide strings, 42 integers, a
 * 15-element integer array, twelve references of three kinds, and ten bit fields of assorted
 * widths. The constructors build every column object, reset clears each one in place, and setValue
 * copies another record column by column into the existing objects. The string-based setValue
 * overloads give the columns, in order, to the environment's parser, while getColumns exposes the
 * same order as an array cached on first use. toString, both string setValue lists and getColumns
 * all depend on one shared column order, so adding, removing or moving a field means editing each
 * of them and both constructors together.
 */
package com.ralmemex.domain;

public class DomainRecord extends DomainVariable {
	
	/**
	 * Fixed string of width 32; it is column 0 in getColumns and the first item printed by
	 * toString.
	 */
	public DomainFixedString text32;
	/**
	 * Fixed strings of width 1, columns 1 and 2.
	 */
	public DomainFixedString char1;
	public DomainFixedString char2;
	/**
	 * Plain integer columns: for integer3 through integer44 the numeric suffix equals the field's
	 * index in getColumns, so integer3 is values[3] and integer44 is values[44].
	 */
	public DomainInteger integer3;
	public DomainInteger integer4;
	public DomainInteger integer5;
	public DomainInteger integer6;
	public DomainInteger integer7;
	public DomainInteger integer8;
	public DomainInteger integer9;
	public DomainInteger integer10;
	public DomainInteger integer11;
	public DomainInteger integer12;
	public DomainInteger integer13;
	public DomainInteger integer14;
	public DomainInteger integer15;
	public DomainInteger integer16;
	public DomainInteger integer17;
	public DomainInteger integer18;
	public DomainInteger integer19;
	public DomainInteger integer20;
	public DomainInteger integer21;
	public DomainInteger integer22;
	public DomainInteger integer23;
	public DomainInteger integer24;
	public DomainInteger integer25;
	public DomainInteger integer26;
	public DomainInteger integer27;
	public DomainInteger integer28;
	public DomainInteger integer29;
	public DomainInteger integer30;
	public DomainInteger integer31;
	public DomainInteger integer32;
	public DomainInteger integer33;
	public DomainInteger integer34;
	public DomainInteger integer35;
	public DomainInteger integer36;
	public DomainInteger integer37;
	public DomainInteger integer38;
	public DomainInteger integer39;
	public DomainInteger integer40;
	public DomainInteger integer41;
	public DomainInteger integer42;
	public DomainInteger integer43;
	public DomainInteger integer44;
	/**
	 * Always exactly 15 elements, and each element is built knowing this array and its own index.
	 * The whole array counts as a single column, index 45, seen through a DomainArray wrapper.
	 */
	public DomainInteger[] integerArray;
	/**
	 * Columns 46 to 52; as with the integers, the suffix is the column index.
	 */
	public DomainReferenceToHashStateRecord stateReference46;
	public DomainReferenceToHashStateRecord stateReference47;
	public DomainReferenceToHashStateRecord stateReference48;
	public DomainReferenceToHashStateRecord stateReference49;
	public DomainReferenceToHashStateRecord stateReference50;
	public DomainReferenceToHashStateRecord stateReference51;
	public DomainReferenceToHashStateRecord stateReference52;
	/**
	 * Columns 53 to 56 hold one reference kind, and linkReference57, column 57, holds a different
	 * kind.
	 */
	public DomainReferenceToStringBitsRecord linkReference53;
	public DomainReferenceToStringBitsRecord linkReference54;
	public DomainReferenceToStringBitsRecord linkReference55;
	public DomainReferenceToStringBitsRecord linkReference56;
	public DomainReferenceToIntegerBitsRecord linkReference57;
	/**
	 * Bit columns 58 to 67, with widths fixed at construction: 23, six of 160, then 304, 56 and 8.
	 * For the bits160 fields the suffix after the underscore is the column index.
	 */
	public DomainBit bits23;
	public DomainBit bits160_59;
	public DomainBit bits160_60;
	public DomainBit bits160_61;
	public DomainBit bits160_62;
	public DomainBit bits160_63;
	public DomainBit bits160_64;
	public DomainBit bits304;
	public DomainBit bits56;
	public DomainBit bits8;
	
	/**
	 * Environment handed in at construction; setValue overwrites it with the source's reference,
	 * and copy and getNewInstance pass it on, so related records share one environment object.
	 */
	DomainEnvironment _env;
	/**
	 * Lazily built column cache, null until getColumns first runs. It holds the field objects
	 * present at that moment, so it stays current only while those objects are updated in place
	 * (as reset and setValue do) rather than replaced by assigning a new object to the public
	 * field.
	 */
	DomainVariable[] values;
	
	/**
	 * Standalone record not tied to any record array; the inherited array and index fields keep
	 * whatever the superclass constructor gives them.
	 */
	public DomainRecord(DomainEnvironment env){
		super();
		_env = env;
		text32 = new DomainFixedString(32);
		char1 = new DomainFixedString(1);
		char2 = new DomainFixedString(1);
		integer3 = new DomainInteger();
		integer4 = new DomainInteger();
		integer5 = new DomainInteger();
		integer6 = new DomainInteger();
		integer7 = new DomainInteger();
		integer8 = new DomainInteger();
		integer9 = new DomainInteger();
		integer10 = new DomainInteger();
		integer11 = new DomainInteger();
		integer12 = new DomainInteger();
		integer13 = new DomainInteger();
		integer14 = new DomainInteger();
		integer15 = new DomainInteger();
		integer16 = new DomainInteger();
		integer17 = new DomainInteger();
		integer18 = new DomainInteger();
		integer19 = new DomainInteger();
		integer20 = new DomainInteger();
		integer21 = new DomainInteger();
		integer22 = new DomainInteger();
		integer23 = new DomainInteger();
		integer24 = new DomainInteger();
		integer25 = new DomainInteger();
		integer26 = new DomainInteger();
		integer27 = new DomainInteger();
		integer28 = new DomainInteger();
		integer29 = new DomainInteger();
		integer30 = new DomainInteger();
		integer31 = new DomainInteger();
		integer32 = new DomainInteger();
		integer33 = new DomainInteger();
		integer34 = new DomainInteger();
		integer35 = new DomainInteger();
		integer36 = new DomainInteger();
		integer37 = new DomainInteger();
		integer38 = new DomainInteger();
		integer39 = new DomainInteger();
		integer40 = new DomainInteger();
		integer41 = new DomainInteger();
		integer42 = new DomainInteger();
		integer43 = new DomainInteger();
		integer44 = new DomainInteger();
		// The size 15 is written out again in the loops of reset, toString and setValue; changing
		// it means changing each loop, or they will skip elements or run past the end.
		integerArray = new DomainInteger[15];
		for(int _i = 0;_i < 15; _i ++){
			integerArray[_i] = new DomainInteger(integerArray, _i);//The integerArray is array, which need the index information
		}
		stateReference46 = new DomainReferenceToHashStateRecord();
		stateReference47 = new DomainReferenceToHashStateRecord();
		stateReference48 = new DomainReferenceToHashStateRecord();
		stateReference49 = new DomainReferenceToHashStateRecord();
		stateReference50 = new DomainReferenceToHashStateRecord();
		stateReference51 = new DomainReferenceToHashStateRecord();
		stateReference52 = new DomainReferenceToHashStateRecord();
		linkReference53 = new DomainReferenceToStringBitsRecord();
		linkReference54 = new DomainReferenceToStringBitsRecord();
		linkReference55 = new DomainReferenceToStringBitsRecord();
		linkReference56 = new DomainReferenceToStringBitsRecord();
		linkReference57 = new DomainReferenceToIntegerBitsRecord();
		bits23 = new DomainBit(23);
		bits160_59 = new DomainBit(160);
		bits160_60 = new DomainBit(160);
		bits160_61 = new DomainBit(160);
		bits160_62 = new DomainBit(160);
		bits160_63 = new DomainBit(160);
		bits160_64 = new DomainBit(160);
		bits304 = new DomainBit(304);
		bits56 = new DomainBit(56);
		bits8 = new DomainBit(8);
	}
	
	/**
	 * Record created as element index of a DomainRecord array, storing that position in the
	 * inherited DVArray and DVIndex just as integerArray elements store theirs. Apart from those
	 * two assignments the field setup repeats the first constructor line for line, so both must be
	 * kept in step.
	 */
	public DomainRecord(DomainEnvironment env, DomainRecord[] array, int index) {
		super();
		_env = env;
		DVArray = array;
		DVIndex = index;
		text32 = new DomainFixedString(32);
		char1 = new DomainFixedString(1);
		char2 = new DomainFixedString(1);
		integer3 = new DomainInteger();
		integer4 = new DomainInteger();
		integer5 = new DomainInteger();
		integer6 = new DomainInteger();
		integer7 = new DomainInteger();
		integer8 = new DomainInteger();
		integer9 = new DomainInteger();
		integer10 = new DomainInteger();
		integer11 = new DomainInteger();
		integer12 = new DomainInteger();
		integer13 = new DomainInteger();
		integer14 = new DomainInteger();
		integer15 = new DomainInteger();
		integer16 = new DomainInteger();
		integer17 = new DomainInteger();
		integer18 = new DomainInteger();
		integer19 = new DomainInteger();
		integer20 = new DomainInteger();
		integer21 = new DomainInteger();
		integer22 = new DomainInteger();
		integer23 = new DomainInteger();
		integer24 = new DomainInteger();
		integer25 = new DomainInteger();
		integer26 = new DomainInteger();
		integer27 = new DomainInteger();
		integer28 = new DomainInteger();
		integer29 = new DomainInteger();
		integer30 = new DomainInteger();
		integer31 = new DomainInteger();
		integer32 = new DomainInteger();
		integer33 = new DomainInteger();
		integer34 = new DomainInteger();
		integer35 = new DomainInteger();
		integer36 = new DomainInteger();
		integer37 = new DomainInteger();
		integer38 = new DomainInteger();
		integer39 = new DomainInteger();
		integer40 = new DomainInteger();
		integer41 = new DomainInteger();
		integer42 = new DomainInteger();
		integer43 = new DomainInteger();
		integer44 = new DomainInteger();
		integerArray = new DomainInteger[15];
		for(int _i = 0;_i < 15; _i ++){
			integerArray[_i] = new DomainInteger(integerArray, _i);//The integerArray is array, which need the index information
		}
		stateReference46 = new DomainReferenceToHashStateRecord();
		stateReference47 = new DomainReferenceToHashStateRecord();
		stateReference48 = new DomainReferenceToHashStateRecord();
		stateReference49 = new DomainReferenceToHashStateRecord();
		stateReference50 = new DomainReferenceToHashStateRecord();
		stateReference51 = new DomainReferenceToHashStateRecord();
		stateReference52 = new DomainReferenceToHashStateRecord();
		linkReference53 = new DomainReferenceToStringBitsRecord();
		linkReference54 = new DomainReferenceToStringBitsRecord();
		linkReference55 = new DomainReferenceToStringBitsRecord();
		linkReference56 = new DomainReferenceToStringBitsRecord();
		linkReference57 = new DomainReferenceToIntegerBitsRecord();
		bits23 = new DomainBit(23);
		bits160_59 = new DomainBit(160);
		bits160_60 = new DomainBit(160);
		bits160_61 = new DomainBit(160);
		bits160_62 = new DomainBit(160);
		bits160_63 = new DomainBit(160);
		bits160_64 = new DomainBit(160);
		bits304 = new DomainBit(304);
		bits56 = new DomainBit(56);
		bits8 = new DomainBit(8);
	}
	
	/**
	 * Clears each column through its own reset, including all 15 array elements, while leaving
	 * _env and the values cache untouched; getColumns therefore keeps returning the same, now
	 * cleared, objects.
	 */
	public void reset(){
		text32.reset();
		char1.reset();
		char2.reset();
		integer3.reset();
		integer4.reset();
		integer5.reset();
		integer6.reset();
		integer7.reset();
		integer8.reset();
		integer9.reset();
		integer10.reset();
		integer11.reset();
		integer12.reset();
		integer13.reset();
		integer14.reset();
		integer15.reset();
		integer16.reset();
		integer17.reset();
		integer18.reset();
		integer19.reset();
		integer20.reset();
		integer21.reset();
		integer22.reset();
		integer23.reset();
		integer24.reset();
		integer25.reset();
		integer26.reset();
		integer27.reset();
		integer28.reset();
		integer29.reset();
		integer30.reset();
		integer31.reset();
		integer32.reset();
		integer33.reset();
		integer34.reset();
		integer35.reset();
		integer36.reset();
		integer37.reset();
		integer38.reset();
		integer39.reset();
		integer40.reset();
		integer41.reset();
		integer42.reset();
		integer43.reset();
		integer44.reset();
		for(int _i = 0;_i < 15; _i ++){
			integerArray[_i].reset();
		}
		stateReference46.reset();
		stateReference47.reset();
		stateReference48.reset();
		stateReference49.reset();
		stateReference50.reset();
		stateReference51.reset();
		stateReference52.reset();
		linkReference53.reset();
		linkReference54.reset();
		linkReference55.reset();
		linkReference56.reset();
		linkReference57.reset();
		bits23.reset();
		bits160_59.reset();
		bits160_60.reset();
		bits160_61.reset();
		bits160_62.reset();
		bits160_63.reset();
		bits160_64.reset();
		bits304.reset();
		bits56.reset();
		bits8.reset();
	}
	
	/**
	 * Writes the columns in getColumns order as a brace-wrapped, comma-separated list, with
	 * integerArray nested in its own braces. Each item is appended with a trailing comma and the
	 * last comma is then dropped; for three items x, y and z the buffer grows to "{x,y,z," and
	 * ends as "{x,y,z}".
	 */
	public String toString(){
		StringBuffer _buffer = new StringBuffer().append("{");
		_buffer.append(text32.toString()).append(",");
		_buffer.append(char1.toString()).append(",");
		_buffer.append(char2.toString()).append(",");
		_buffer.append(integer3.toString()).append(",");
		_buffer.append(integer4.toString()).append(",");
		_buffer.append(integer5.toString()).append(",");
		_buffer.append(integer6.toString()).append(",");
		_buffer.append(integer7.toString()).append(",");
		_buffer.append(integer8.toString()).append(",");
		_buffer.append(integer9.toString()).append(",");
		_buffer.append(integer10.toString()).append(",");
		_buffer.append(integer11.toString()).append(",");
		_buffer.append(integer12.toString()).append(",");
		_buffer.append(integer13.toString()).append(",");
		_buffer.append(integer14.toString()).append(",");
		_buffer.append(integer15.toString()).append(",");
		_buffer.append(integer16.toString()).append(",");
		_buffer.append(integer17.toString()).append(",");
		_buffer.append(integer18.toString()).append(",");
		_buffer.append(integer19.toString()).append(",");
		_buffer.append(integer20.toString()).append(",");
		_buffer.append(integer21.toString()).append(",");
		_buffer.append(integer22.toString()).append(",");
		_buffer.append(integer23.toString()).append(",");
		_buffer.append(integer24.toString()).append(",");
		_buffer.append(integer25.toString()).append(",");
		_buffer.append(integer26.toString()).append(",");
		_buffer.append(integer27.toString()).append(",");
		_buffer.append(integer28.toString()).append(",");
		_buffer.append(integer29.toString()).append(",");
		_buffer.append(integer30.toString()).append(",");
		_buffer.append(integer31.toString()).append(",");
		_buffer.append(integer32.toString()).append(",");
		_buffer.append(integer33.toString()).append(",");
		_buffer.append(integer34.toString()).append(",");
		_buffer.append(integer35.toString()).append(",");
		_buffer.append(integer36.toString()).append(",");
		_buffer.append(integer37.toString()).append(",");
		_buffer.append(integer38.toString()).append(",");
		_buffer.append(integer39.toString()).append(",");
		_buffer.append(integer40.toString()).append(",");
		_buffer.append(integer41.toString()).append(",");
		_buffer.append(integer42.toString()).append(",");
		_buffer.append(integer43.toString()).append(",");
		_buffer.append(integer44.toString()).append(",");
		_buffer.append("{");
		for(int _i = 0;_i < 15; _i ++){
			_buffer.append(integerArray[_i].toString()).append(",");
		}
		// The deleted character is the comma after the 15th element, which always exists because
		// the loop runs 15 times; the closing brace plus a comma then returns the outer list to
		// its usual trailing-comma form.
		_buffer.deleteCharAt(_buffer.length() - 1).append("},");
		_buffer.append(stateReference46.toString()).append(",");
		_buffer.append(stateReference47.toString()).append(",");
		_buffer.append(stateReference48.toString()).append(",");
		_buffer.append(stateReference49.toString()).append(",");
		_buffer.append(stateReference50.toString()).append(",");
		_buffer.append(stateReference51.toString()).append(",");
		_buffer.append(stateReference52.toString()).append(",");
		_buffer.append(linkReference53.toString()).append(",");
		_buffer.append(linkReference54.toString()).append(",");
		_buffer.append(linkReference55.toString()).append(",");
		_buffer.append(linkReference56.toString()).append(",");
		_buffer.append(linkReference57.toString()).append(",");
		_buffer.append(bits23.toString()).append(",");
		_buffer.append(bits160_59.toString()).append(",");
		_buffer.append(bits160_60.toString()).append(",");
		_buffer.append(bits160_61.toString()).append(",");
		_buffer.append(bits160_62.toString()).append(",");
		_buffer.append(bits160_63.toString()).append(",");
		_buffer.append(bits160_64.toString()).append(",");
		_buffer.append(bits304.toString()).append(",");
		_buffer.append(bits56.toString()).append(",");
		_buffer.append(bits8.toString()).append(",");
		// Removes the comma that follows bits8, the last column, before closing the outer brace.
		return _buffer.deleteCharAt(_buffer.length() - 1).append("}").toString();
	}
	
	/**
	 * Copies every column from the source into this record's existing field objects rather than
	 * swapping in the source's objects, so the values cache and each array element's stored index
	 * stay valid. It returns this, which is what lets copy chain it onto a constructor. A null
	 * argument fails with NullPointerException on the first line, before anything has been
	 * changed.
	 */
	public DomainRecord setValue(DomainRecord _value){
		// The environment is shared by reference, not duplicated.
		_env = _value._env;
		text32.setValue(_value.text32);
		char1.setValue(_value.char1);
		char2.setValue(_value.char2);
		integer3.setValue(_value.integer3);
		integer4.setValue(_value.integer4);
		integer5.setValue(_value.integer5);
		integer6.setValue(_value.integer6);
		integer7.setValue(_value.integer7);
		integer8.setValue(_value.integer8);
		integer9.setValue(_value.integer9);
		integer10.setValue(_value.integer10);
		integer11.setValue(_value.integer11);
		integer12.setValue(_value.integer12);
		integer13.setValue(_value.integer13);
		integer14.setValue(_value.integer14);
		integer15.setValue(_value.integer15);
		integer16.setValue(_value.integer16);
		integer17.setValue(_value.integer17);
		integer18.setValue(_value.integer18);
		integer19.setValue(_value.integer19);
		integer20.setValue(_value.integer20);
		integer21.setValue(_value.integer21);
		integer22.setValue(_value.integer22);
		integer23.setValue(_value.integer23);
		integer24.setValue(_value.integer24);
		integer25.setValue(_value.integer25);
		integer26.setValue(_value.integer26);
		integer27.setValue(_value.integer27);
		integer28.setValue(_value.integer28);
		integer29.setValue(_value.integer29);
		integer30.setValue(_value.integer30);
		integer31.setValue(_value.integer31);
		integer32.setValue(_value.integer32);
		integer33.setValue(_value.integer33);
		integer34.setValue(_value.integer34);
		integer35.setValue(_value.integer35);
		integer36.setValue(_value.integer36);
		integer37.setValue(_value.integer37);
		integer38.setValue(_value.integer38);
		integer39.setValue(_value.integer39);
		integer40.setValue(_value.integer40);
		integer41.setValue(_value.integer41);
		integer42.setValue(_value.integer42);
		integer43.setValue(_value.integer43);
		integer44.setValue(_value.integer44);
		// Element-by-element copy, so this record's elements keep their own array and index and
		// only their values change.
		for(int _i = 0;_i < 15; _i ++){
			integerArray[_i].setValue(_value.integerArray[_i]);
		}
		stateReference46.setValue(_value.stateReference46);
		stateReference47.setValue(_value.stateReference47);
		stateReference48.setValue(_value.stateReference48);
		stateReference49.setValue(_value.stateReference49);
		stateReference50.setValue(_value.stateReference50);
		stateReference51.setValue(_value.stateReference51);
		stateReference52.setValue(_value.stateReference52);
		linkReference53.setValue(_value.linkReference53);
		linkReference54.setValue(_value.linkReference54);
		linkReference55.setValue(_value.linkReference55);
		linkReference56.setValue(_value.linkReference56);
		linkReference57.setValue(_value.linkReference57);
		bits23.setValue(_value.bits23);
		bits160_59.setValue(_value.bits160_59);
		bits160_60.setValue(_value.bits160_60);
		bits160_61.setValue(_value.bits160_61);
		bits160_62.setValue(_value.bits160_62);
		bits160_63.setValue(_value.bits160_63);
		bits160_64.setValue(_value.bits160_64);
		bits304.setValue(_value.bits304);
		bits56.setValue(_value.bits56);
		bits8.setValue(_value.bits8);
		return this;
	}
	
	/**
	 * Generic entry point that narrows to the record overload; an argument that is not a
	 * DomainRecord raises ClassCastException.
	 */
	public DomainVariable setValue(DomainVariable _value){
		return setValue((DomainRecord) _value);
	}
	
	/**
	 * Passes the raw text and all 68 columns, in getColumns order, to env.setValueFromString,
	 * which fills them; the method's env parameter is used here rather than the stored _env. The
	 * integer array goes in as a fresh DomainArray wrapper around the same element array, so the
	 * parser writes straight into this record's elements. Returns this.
	 */
	public DomainVariable setValue(DomainEnvironment env,String _value){
		env.setValueFromString(_value, new Object[]{text32,char1,
		char2,
		integer3,
		integer4,
		integer5,
		integer6,
		integer7,
		integer8,
		integer9,
		integer10,
		integer11,
		integer12,
		integer13,
		integer14,
		integer15,
		integer16,
		integer17,
		integer18,
		integer19,
		integer20,
		integer21,
		integer22,
		integer23,
		integer24,
		integer25,
		integer26,
		integer27,
		integer28,
		integer29,
		integer30,
		integer31,
		integer32,
		integer33,
		integer34,
		integer35,
		integer36,
		integer37,
		integer38,
		integer39,
		integer40,
		integer41,
		integer42,
		integer43,
		integer44,
		new DomainArray(integerArray),
		stateReference46,
		stateReference47,
		stateReference48,
		stateReference49,
		stateReference50,
		stateReference51,
		stateReference52,
		linkReference53,
		linkReference54,
		linkReference55,
		linkReference56,
		linkReference57,
		bits23,
		bits160_59,
		bits160_60,
		bits160_61,
		bits160_62,
		bits160_63,
		bits160_64,
		bits304,
		bits56,
		bits8});
		// Returns this record itself, now filled in place, rather than a new object.
		return this;
	}
	
	/**
	 * Same as the String overload but takes a DomainString; the column list is a second copy of
	 * the one above and must list the columns in the same order.
	 */
	public DomainVariable setValue(DomainEnvironment env,DomainString _value){
		env.setValueFromString(_value, new Object[]{text32,char1,
		char2,
		integer3,
		integer4,
		integer5,
		integer6,
		integer7,
		integer8,
		integer9,
		integer10,
		integer11,
		integer12,
		integer13,
		integer14,
		integer15,
		integer16,
		integer17,
		integer18,
		integer19,
		integer20,
		integer21,
		integer22,
		integer23,
		integer24,
		integer25,
		integer26,
		integer27,
		integer28,
		integer29,
		integer30,
		integer31,
		integer32,
		integer33,
		integer34,
		integer35,
		integer36,
		integer37,
		integer38,
		integer39,
		integer40,
		integer41,
		integer42,
		integer43,
		integer44,
		new DomainArray(integerArray),
		stateReference46,
		stateReference47,
		stateReference48,
		stateReference49,
		stateReference50,
		stateReference51,
		stateReference52,
		linkReference53,
		linkReference54,
		linkReference55,
		linkReference56,
		linkReference57,
		bits23,
		bits160_59,
		bits160_60,
		bits160_61,
		bits160_62,
		bits160_63,
		bits160_64,
		bits304,
		bits56,
		bits8});
		// Like the String overload, the result is this same record.
		return this;
	}
	
	/**
	 * Creates a standalone record through the first constructor, sharing this record's
	 * environment, then copies every column into it. The copy is not tied to any record array,
	 * even if this record is an array element.
	 */
	public DomainVariable copy(){
		return (new DomainRecord(_env)).setValue(this);
	}
	
	/**
	 * Makes an empty record placed at _index of _array, sharing this record's environment; no
	 * column values are copied. At run time _array must really be a DomainRecord[], or the cast
	 * throws ClassCastException.
	 */
	public DomainVariable getNewInstance(DomainVariable[] _array, int _index) {
		return (DomainVariable)((new DomainRecord(_env, (DomainRecord[]) _array, _index)));
	}
	
	/**
	 * Every record compares as equal to any argument, including null, since 0 is returned without
	 * looking at it.
	 */
	public int compareTo(Object _context){
		return 0;
	}
	
	/**
	 * A record always reads as false, whatever its contents.
	 */
	public boolean isTrue(){
		return false;
	}
	
	/**
	 * The first call fills and caches a 68-slot array whose index order matches toString and the
	 * setValue lists; every later call returns that same array instance, so any change a caller
	 * makes to its slots is seen by all later callers.
	 */
	public DomainVariable[] getColumns(){
		if(values == null){
			values = new DomainVariable[68];
			values[0] = text32;
			values[1] = char1;
			values[2] = char2;
			values[3] = integer3;
			values[4] = integer4;
			values[5] = integer5;
			values[6] = integer6;
			values[7] = integer7;
			values[8] = integer8;
			values[9] = integer9;
			values[10] = integer10;
			values[11] = integer11;
			values[12] = integer12;
			values[13] = integer13;
			values[14] = integer14;
			values[15] = integer15;
			values[16] = integer16;
			values[17] = integer17;
			values[18] = integer18;
			values[19] = integer19;
			values[20] = integer20;
			values[21] = integer21;
			values[22] = integer22;
			values[23] = integer23;
			values[24] = integer24;
			values[25] = integer25;
			values[26] = integer26;
			values[27] = integer27;
			values[28] = integer28;
			values[29] = integer29;
			values[30] = integer30;
			values[31] = integer31;
			values[32] = integer32;
			values[33] = integer33;
			values[34] = integer34;
			values[35] = integer35;
			values[36] = integer36;
			values[37] = integer37;
			values[38] = integer38;
			values[39] = integer39;
			values[40] = integer40;
			values[41] = integer41;
			values[42] = integer42;
			values[43] = integer43;
			values[44] = integer44;
			// The wrapper is built once and keeps pointing at integerArray, which this class never
			// reassigns, so it still sees the element values after reset or setValue.
			values[45] = new DomainArray(integerArray);
			values[46] = stateReference46;
			values[47] = stateReference47;
			values[48] = stateReference48;
			values[49] = stateReference49;
			values[50] = stateReference50;
			values[51] = stateReference51;
			values[52] = stateReference52;
			values[53] = linkReference53;
			values[54] = linkReference54;
			values[55] = linkReference55;
			values[56] = linkReference56;
			values[57] = linkReference57;
			values[58] = bits23;
			values[59] = bits160_59;
			values[60] = bits160_60;
			values[61] = bits160_61;
			values[62] = bits160_62;
			values[63] = bits160_63;
			values[64] = bits160_64;
			values[65] = bits304;
			values[66] = bits56;
			values[67] = bits8;
		}
		return values;
	}
}
