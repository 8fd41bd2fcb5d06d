/*
 * Holds one record as 65 typed slots: two strings, three fixed-length strings, 39 integers, a
 * 15-integer array, seven struct references, five entry references, one link reference and seven
 * bits. It provides the DomainVariable operations over those slots. Every operation walks the
 * slots in one fixed order: reset clears each slot, setValue copies slot by slot from another
 * record, and the string-based setValue hands the slots in that order to
 * DomainEnvironment.setValueFromString for parsing. toString prints the slots comma-separated
 * inside braces, and getColumns exposes them as an indexed array. In this class the slot objects
 * are created in the constructors and then changed only in place, so the column array cached by
 * getColumns keeps seeing current values.
 */
package com.ralmemex.domain;

public class RecordVariable extends DomainVariable {
    /**
     * Environment used when parsing and passed on to records made by copy and getNewInstance;
     * setValue(RecordVariable) overwrites it with the source record's environment.
     */
    DomainEnvironment _env;
	/**
	 * Column cache filled on the first call to getColumns and returned unchanged afterwards; null
	 * until then.
	 */
	DomainVariable[] values;
			/**
			 * Slots are public and are read and written directly by callers; the name suffixes
			 * from 5 to 64 match each slot's index in getColumns.
			 */
			public DomainString	text0;
 public DomainString	text1;
 public DomainFixedString	code32;
 public DomainFixedString	code1a;
 public DomainFixedString	code1b;
 public DomainInteger	number5;
 public DomainInteger	number6;
 public DomainInteger	number7;
 public DomainInteger	number8;
 public DomainInteger	number9;
 public DomainInteger	number10;
 public DomainInteger	number11;
 public DomainInteger	number12;
 public DomainInteger	number13;
 public DomainInteger	number14;
 public DomainInteger	number15;
 public DomainInteger	number16;
 public DomainInteger	number17;
 public DomainInteger	number18;
 public DomainInteger	number19;
 public DomainInteger	number20;
 public DomainInteger	number21;
 public DomainInteger	number22;
 public DomainInteger	number23;
 public DomainInteger	number24;
 public DomainInteger	number25;
 public DomainInteger	number26;
 public DomainInteger	number27;
 public DomainInteger	number28;
 public DomainInteger	number29;
 public DomainInteger	number30;
 public DomainInteger	number31;
 public DomainInteger	number32;
 public DomainInteger	number33;
 public DomainInteger	number34;
 public DomainInteger	number35;
 public DomainInteger	number36;
 public DomainInteger	number37;
 public DomainInteger	number38;
 public DomainInteger	number39;
 public DomainInteger	number40;
 public DomainInteger	number41;
 public DomainInteger	number42;
 public DomainInteger	number43;
 /**
  * Fixed at 15 elements; the count 15 is written out separately in both constructors, reset,
  * toString and setValue, so a change of size must be made in all of them.
  */
 public DomainInteger[]	numbers;
 public DomainReferenceToStructRecord	ref45;
 public DomainReferenceToStructRecord	ref46;
 public DomainReferenceToStructRecord	ref47;
 public DomainReferenceToStructRecord	ref48;
 public DomainReferenceToStructRecord	ref49;
 public DomainReferenceToStructRecord	ref50;
 public DomainReferenceToStructRecord	ref51;
 public DomainReferenceToEntryRecord	entry52;
 public DomainReferenceToEntryRecord	entry53;
 public DomainReferenceToEntryRecord	entry54;
 public DomainReferenceToEntryRecord	entry55;
 public DomainReferenceToEntryRecord	entry56;
 public DomainReferenceToLinkRecord	link57;
 public DomainBit	flag58;
 public DomainBit	flag59;
 public DomainBit	flag60;
 public DomainBit	flag61;
 public DomainBit	flag62;
 public DomainBit	wideFlag63;
 public DomainBit	wideFlag64;
			
    /**
     * Builds a standalone record that does not belong to an array; every slot gets its own fresh
     * object so that records never share slot state.
     */
    public RecordVariable(DomainEnvironment env) {
        this._env = env;
				text0=new DomainString(); 
 text1=new DomainString(); 
 code32=new DomainFixedString(32); 
 code1a=new DomainFixedString(1); 
 code1b=new DomainFixedString(1); 
 number5=new DomainInteger(); 
 number6=new DomainInteger(); 
 number7=new DomainInteger(); 
 number8=new DomainInteger(); 
 number9=new DomainInteger(); 
 number10=new DomainInteger(); 
 number11=new DomainInteger(); 
 number12=new DomainInteger(); 
 number13=new DomainInteger(); 
 number14=new DomainInteger(); 
 number15=new DomainInteger(); 
 number16=new DomainInteger(); 
 number17=new DomainInteger(); 
 number18=new DomainInteger(); 
 number19=new DomainInteger(); 
 number20=new DomainInteger(); 
 number21=new DomainInteger(); 
 number22=new DomainInteger(); 
 number23=new DomainInteger(); 
 number24=new DomainInteger(); 
 number25=new DomainInteger(); 
 number26=new DomainInteger(); 
 number27=new DomainInteger(); 
 number28=new DomainInteger(); 
 number29=new DomainInteger(); 
 number30=new DomainInteger(); 
 number31=new DomainInteger(); 
 number32=new DomainInteger(); 
 number33=new DomainInteger(); 
 number34=new DomainInteger(); 
 number35=new DomainInteger(); 
 number36=new DomainInteger(); 
 number37=new DomainInteger(); 
 number38=new DomainInteger(); 
 number39=new DomainInteger(); 
 number40=new DomainInteger(); 
 number41=new DomainInteger(); 
 number42=new DomainInteger(); 
 number43=new DomainInteger(); 
 // The array is sized before the loop so that each element can receive the array itself as its
 // owner.
 numbers=new DomainInteger[15];
  for (int i = 0; i < 15; i++) {
        	// Each element gets the enclosing array and its own index, the same owner-and-position
        	// pattern that the second record constructor applies to whole records.
        	numbers[i] = new  DomainInteger(numbers,i);
		  }
 ref45=new DomainReferenceToStructRecord(); 
 ref46=new DomainReferenceToStructRecord(); 
 ref47=new DomainReferenceToStructRecord(); 
 ref48=new DomainReferenceToStructRecord(); 
 ref49=new DomainReferenceToStructRecord(); 
 ref50=new DomainReferenceToStructRecord(); 
 ref51=new DomainReferenceToStructRecord(); 
 entry52=new DomainReferenceToEntryRecord(); 
 entry53=new DomainReferenceToEntryRecord(); 
 entry54=new DomainReferenceToEntryRecord(); 
 entry55=new DomainReferenceToEntryRecord(); 
 entry56=new DomainReferenceToEntryRecord(); 
 link57=new DomainReferenceToLinkRecord(); 
 // The numeric argument differs between bit slots and must be kept identical in both constructors,
 // or records built by copy and by getNewInstance would disagree.
 flag58=new DomainBit(33); 
 flag59=new DomainBit(96); 
 flag60=new DomainBit(96); 
 flag61=new DomainBit(96); 
 flag62=new DomainBit(96); 
 wideFlag63=new DomainBit(227); 
 wideFlag64=new DomainBit(227); 
		
    }

    /**
     * Builds a record that is element depth of array, as getNewInstance does; apart from recording
     * that position it creates the same slots as the first constructor.
     */
    public RecordVariable(DomainEnvironment env,RecordVariable[] array,int depth) {
        this._env = env;
				// DVArray and DVIndex are inherited fields; the first constructor leaves them
				// untouched.
				DVArray = array;DVIndex = depth;
				text0=new DomainString(); 
 text1=new DomainString(); 
 code32=new DomainFixedString(32); 
 code1a=new DomainFixedString(1); 
 code1b=new DomainFixedString(1); 
 number5=new DomainInteger(); 
 number6=new DomainInteger(); 
 number7=new DomainInteger(); 
 number8=new DomainInteger(); 
 number9=new DomainInteger(); 
 number10=new DomainInteger(); 
 number11=new DomainInteger(); 
 number12=new DomainInteger(); 
 number13=new DomainInteger(); 
 number14=new DomainInteger(); 
 number15=new DomainInteger(); 
 number16=new DomainInteger(); 
 number17=new DomainInteger(); 
 number18=new DomainInteger(); 
 number19=new DomainInteger(); 
 number20=new DomainInteger(); 
 number21=new DomainInteger(); 
 number22=new DomainInteger(); 
 number23=new DomainInteger(); 
 number24=new DomainInteger(); 
 number25=new DomainInteger(); 
 number26=new DomainInteger(); 
 number27=new DomainInteger(); 
 number28=new DomainInteger(); 
 number29=new DomainInteger(); 
 number30=new DomainInteger(); 
 number31=new DomainInteger(); 
 number32=new DomainInteger(); 
 number33=new DomainInteger(); 
 number34=new DomainInteger(); 
 number35=new DomainInteger(); 
 number36=new DomainInteger(); 
 number37=new DomainInteger(); 
 number38=new DomainInteger(); 
 number39=new DomainInteger(); 
 number40=new DomainInteger(); 
 number41=new DomainInteger(); 
 number42=new DomainInteger(); 
 number43=new DomainInteger(); 
 numbers=new DomainInteger[15];
  for (int i = 0; i < 15; i++) {
        	numbers[i] = new  DomainInteger(numbers,i);
		  }
 ref45=new DomainReferenceToStructRecord(); 
 ref46=new DomainReferenceToStructRecord(); 
 ref47=new DomainReferenceToStructRecord(); 
 ref48=new DomainReferenceToStructRecord(); 
 ref49=new DomainReferenceToStructRecord(); 
 ref50=new DomainReferenceToStructRecord(); 
 ref51=new DomainReferenceToStructRecord(); 
 entry52=new DomainReferenceToEntryRecord(); 
 entry53=new DomainReferenceToEntryRecord(); 
 entry54=new DomainReferenceToEntryRecord(); 
 entry55=new DomainReferenceToEntryRecord(); 
 entry56=new DomainReferenceToEntryRecord(); 
 link57=new DomainReferenceToLinkRecord(); 
 flag58=new DomainBit(33); 
 flag59=new DomainBit(96); 
 flag60=new DomainBit(96); 
 flag61=new DomainBit(96); 
 flag62=new DomainBit(96); 
 wideFlag63=new DomainBit(227); 
 wideFlag64=new DomainBit(227); 
		
    }
    /**
     * reset all attributes
     */
    @Override
    public void reset() {
        		 // Resets each slot object in place rather than replacing it, so references held
        		 // in the cached column array stay valid.
        		 text0.reset(); 
 text1.reset(); 
 code32.reset(); 
 code1a.reset(); 
 code1b.reset(); 
 number5.reset(); 
 number6.reset(); 
 number7.reset(); 
 number8.reset(); 
 number9.reset(); 
 number10.reset(); 
 number11.reset(); 
 number12.reset(); 
 number13.reset(); 
 number14.reset(); 
 number15.reset(); 
 number16.reset(); 
 number17.reset(); 
 number18.reset(); 
 number19.reset(); 
 number20.reset(); 
 number21.reset(); 
 number22.reset(); 
 number23.reset(); 
 number24.reset(); 
 number25.reset(); 
 number26.reset(); 
 number27.reset(); 
 number28.reset(); 
 number29.reset(); 
 number30.reset(); 
 number31.reset(); 
 number32.reset(); 
 number33.reset(); 
 number34.reset(); 
 number35.reset(); 
 number36.reset(); 
 number37.reset(); 
 number38.reset(); 
 number39.reset(); 
 number40.reset(); 
 number41.reset(); 
 number42.reset(); 
 number43.reset(); 
 // The array elements are reset one by one; the array object itself is kept.
 for(int i=0;i<15;i++){ numbers[i].reset();}
 ref45.reset(); 
 ref46.reset(); 
 ref47.reset(); 
 ref48.reset(); 
 ref49.reset(); 
 ref50.reset(); 
 ref51.reset(); 
 entry52.reset(); 
 entry53.reset(); 
 entry54.reset(); 
 entry55.reset(); 
 entry56.reset(); 
 link57.reset(); 
 flag58.reset(); 
 flag59.reset(); 
 flag60.reset(); 
 flag61.reset(); 
 flag62.reset(); 
 wideFlag63.reset(); 
 wideFlag64.reset(); 
		 
    }

    @Override
    public String toString() {
        // Output shape for a record:
        // {"text0","text1",code32,...,number43,{n0,...,n14},ref45,...,wideFlag64}, with the two
        // string slots wrapped in double quotes and the other slots printed as their own toString
        // gives them.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // The text is wrapped in quotes as it stands; no characters inside it are escaped here.
        sb.append("\"").append(text0.toString()).append("\"").append(",");
 sb.append("\"").append(text1.toString()).append("\"").append(",");
 sb.append(code32.toString()).append(",");
 sb.append(code1a.toString()).append(",");
 sb.append(code1b.toString()).append(",");
 sb.append(number5.toString()).append(",");
 sb.append(number6.toString()).append(",");
 sb.append(number7.toString()).append(",");
 sb.append(number8.toString()).append(",");
 sb.append(number9.toString()).append(",");
 sb.append(number10.toString()).append(",");
 sb.append(number11.toString()).append(",");
 sb.append(number12.toString()).append(",");
 sb.append(number13.toString()).append(",");
 sb.append(number14.toString()).append(",");
 sb.append(number15.toString()).append(",");
 sb.append(number16.toString()).append(",");
 sb.append(number17.toString()).append(",");
 sb.append(number18.toString()).append(",");
 sb.append(number19.toString()).append(",");
 sb.append(number20.toString()).append(",");
 sb.append(number21.toString()).append(",");
 sb.append(number22.toString()).append(",");
 sb.append(number23.toString()).append(",");
 sb.append(number24.toString()).append(",");
 sb.append(number25.toString()).append(",");
 sb.append(number26.toString()).append(",");
 sb.append(number27.toString()).append(",");
 sb.append(number28.toString()).append(",");
 sb.append(number29.toString()).append(",");
 sb.append(number30.toString()).append(",");
 sb.append(number31.toString()).append(",");
 sb.append(number32.toString()).append(",");
 sb.append(number33.toString()).append(",");
 sb.append(number34.toString()).append(",");
 sb.append(number35.toString()).append(",");
 sb.append(number36.toString()).append(",");
 sb.append(number37.toString()).append(",");
 sb.append(number38.toString()).append(",");
 sb.append(number39.toString()).append(",");
 sb.append(number40.toString()).append(",");
 sb.append(number41.toString()).append(",");
 sb.append(number42.toString()).append(",");
 sb.append(number43.toString()).append(",");
 // The integer array is printed as a nested brace group within the record's list.
 sb.append("{");
 for(int i=0;i<15;i++){
        			sb.append(numbers[i].toString()).append(",");
        			}sb.deleteCharAt(sb.length() - 1).append("}").append(",");
 sb.append(ref45.toString()).append(",");
 sb.append(ref46.toString()).append(",");
 sb.append(ref47.toString()).append(",");
 sb.append(ref48.toString()).append(",");
 sb.append(ref49.toString()).append(",");
 sb.append(ref50.toString()).append(",");
 sb.append(ref51.toString()).append(",");
 sb.append(entry52.toString()).append(",");
 sb.append(entry53.toString()).append(",");
 sb.append(entry54.toString()).append(",");
 sb.append(entry55.toString()).append(",");
 sb.append(entry56.toString()).append(",");
 sb.append(link57.toString()).append(",");
 sb.append(flag58.toString()).append(",");
 sb.append(flag59.toString()).append(",");
 sb.append(flag60.toString()).append(",");
 sb.append(flag61.toString()).append(",");
 sb.append(flag62.toString()).append(",");
 sb.append(wideFlag63.toString()).append(",");
 sb.append(wideFlag64.toString()).append(",");
		 
        // Each slot appended a trailing comma, so the last one is removed before the record is
        // closed; with 65 slots there is always one to delete.
        sb.deleteCharAt(sb.length() - 1).append("}");
        return sb.toString();
    }

    /**
     * Copies val into this record slot by slot through each slot's own setValue, keeping this
     * record's slot objects and so keeping its column cache valid. Returns this so calls can be
     * chained, as copy does.
     */
    public RecordVariable setValue(RecordVariable val) {
        // The environment reference itself is taken over, so afterwards both records point at the
        // same DomainEnvironment.
        this._env = val._env;
        		this.text0.setValue(val.text0);
 this.text1.setValue(val.text1);
 this.code32.setValue(val.code32);
 this.code1a.setValue(val.code1a);
 this.code1b.setValue(val.code1b);
 this.number5.setValue(val.number5);
 this.number6.setValue(val.number6);
 this.number7.setValue(val.number7);
 this.number8.setValue(val.number8);
 this.number9.setValue(val.number9);
 this.number10.setValue(val.number10);
 this.number11.setValue(val.number11);
 this.number12.setValue(val.number12);
 this.number13.setValue(val.number13);
 this.number14.setValue(val.number14);
 this.number15.setValue(val.number15);
 this.number16.setValue(val.number16);
 this.number17.setValue(val.number17);
 this.number18.setValue(val.number18);
 this.number19.setValue(val.number19);
 this.number20.setValue(val.number20);
 this.number21.setValue(val.number21);
 this.number22.setValue(val.number22);
 this.number23.setValue(val.number23);
 this.number24.setValue(val.number24);
 this.number25.setValue(val.number25);
 this.number26.setValue(val.number26);
 this.number27.setValue(val.number27);
 this.number28.setValue(val.number28);
 this.number29.setValue(val.number29);
 this.number30.setValue(val.number30);
 this.number31.setValue(val.number31);
 this.number32.setValue(val.number32);
 this.number33.setValue(val.number33);
 this.number34.setValue(val.number34);
 this.number35.setValue(val.number35);
 this.number36.setValue(val.number36);
 this.number37.setValue(val.number37);
 this.number38.setValue(val.number38);
 this.number39.setValue(val.number39);
 this.number40.setValue(val.number40);
 this.number41.setValue(val.number41);
 this.number42.setValue(val.number42);
 this.number43.setValue(val.number43);
 // Pairs elements by index; both records were built with 15 elements by the constructors above.
 for(int i=0;i<15;i++){this.numbers[i].setValue(val.numbers[i]);}
 this.ref45.setValue(val.ref45); 
 this.ref46.setValue(val.ref46); 
 this.ref47.setValue(val.ref47); 
 this.ref48.setValue(val.ref48); 
 this.ref49.setValue(val.ref49); 
 this.ref50.setValue(val.ref50); 
 this.ref51.setValue(val.ref51); 
 this.entry52.setValue(val.entry52); 
 this.entry53.setValue(val.entry53); 
 this.entry54.setValue(val.entry54); 
 this.entry55.setValue(val.entry55); 
 this.entry56.setValue(val.entry56); 
 this.link57.setValue(val.link57); 
 this.flag58.setValue(val.flag58);
 this.flag59.setValue(val.flag59);
 this.flag60.setValue(val.flag60);
 this.flag61.setValue(val.flag61);
 this.flag62.setValue(val.flag62);
 this.wideFlag63.setValue(val.wideFlag63);
 this.wideFlag64.setValue(val.wideFlag64);
 

        return this;
    }


    @Override
    public DomainVariable setValue(DomainVariable val) {
        // Passing any DomainVariable that is not a RecordVariable fails here with a
        // ClassCastException before any slot is changed.
        return setValue((RecordVariable) val);
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env,String line) {
        // Parsing is done entirely by the environment; this method only supplies the target slots
        // in column order, with the integer array wrapped in a new DomainArray so it is filled as
        // one value. The order must stay the same as getColumns and toString.
        env.setValueFromString(line,new Object[]{text0,text1,code32,code1a,code1b,number5,number6,number7,number8,number9,number10,number11,number12,number13,number14,number15,number16,number17,number18,number19,number20,number21,number22,number23,number24,number25,number26,number27,number28,number29,number30,number31,number32,number33,number34,number35,number36,number37,number38,number39,number40,number41,number42,number43,new DomainArray(numbers),ref45,ref46,ref47,ref48,ref49,ref50,ref51,entry52,entry53,entry54,entry55,entry56,link57,flag58,flag59,flag60,flag61,flag62,wideFlag63,wideFlag64});

        return this;
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env,DomainString line) {
        // Same slot list and order as the String overload, for input already held in a
        // DomainString.
        env.setValueFromString(line,new Object[]{text0,text1,code32,code1a,code1b,number5,number6,number7,number8,number9,number10,number11,number12,number13,number14,number15,number16,number17,number18,number19,number20,number21,number22,number23,number24,number25,number26,number27,number28,number29,number30,number31,number32,number33,number34,number35,number36,number37,number38,number39,number40,number41,number42,number43,new DomainArray(numbers),ref45,ref46,ref47,ref48,ref49,ref50,ref51,entry52,entry53,entry54,entry55,entry56,link57,flag58,flag59,flag60,flag61,flag62,wideFlag63,wideFlag64});

        return this;
    }

    @Override
    public DomainVariable copy() {
        // The copy is built with the standalone constructor, so it has fresh slot objects holding
        // this record's values and no array position of its own.
        return new RecordVariable(_env).setValue(this);
    }
    @Override
    public DomainVariable getNewInstance(DomainVariable[] array,int depth) {
        // The array must really be a RecordVariable[] or the cast throws; the new record is given
        // that array and depth as its owner and position.
        return new RecordVariable(_env,(RecordVariable[])array,depth);
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 for any argument, so every record compares equal to anything it is compared
        // with.
        return 0;
    }

    @Override
    public boolean isTrue() {
        // A record never counts as true, whatever its slot values.
        return false;
    }
	
    @Override
    public DomainVariable[] getColumns() {
        // Built once and then reused; later calls return the same array object, so callers share
        // it and see in-place changes to the slots.
        if(this.values == null){
		this.values=new DomainVariable[65];
		values[0]=text0;
 values[1]=text1;
 values[2]=code32;
 values[3]=code1a;
 values[4]=code1b;
 values[5]=number5;
 values[6]=number6;
 values[7]=number7;
 values[8]=number8;
 values[9]=number9;
 values[10]=number10;
 values[11]=number11;
 values[12]=number12;
 values[13]=number13;
 values[14]=number14;
 values[15]=number15;
 values[16]=number16;
 values[17]=number17;
 values[18]=number18;
 values[19]=number19;
 values[20]=number20;
 values[21]=number21;
 values[22]=number22;
 values[23]=number23;
 values[24]=number24;
 values[25]=number25;
 values[26]=number26;
 values[27]=number27;
 values[28]=number28;
 values[29]=number29;
 values[30]=number30;
 values[31]=number31;
 values[32]=number32;
 values[33]=number33;
 values[34]=number34;
 values[35]=number35;
 values[36]=number36;
 values[37]=number37;
 values[38]=number38;
 values[39]=number39;
 values[40]=number40;
 values[41]=number41;
 values[42]=number42;
 values[43]=number43;
 // The DomainArray wrapper is created only once, when the cache is filled; the string-based
 // setValue methods create their own wrapper on each call instead.
 values[44]=new DomainArray(numbers);
 values[45]=ref45;
 values[46]=ref46;
 values[47]=ref47;
 values[48]=ref48;
 values[49]=ref49;
 values[50]=ref50;
 values[51]=ref51;
 values[52]=entry52;
 values[53]=entry53;
 values[54]=entry54;
 values[55]=entry55;
 values[56]=entry56;
 values[57]=link57;
 values[58]=flag58;
 values[59]=flag59;
 values[60]=flag60;
 values[61]=flag61;
 values[62]=flag62;
 values[63]=wideFlag63;
 values[64]=wideFlag64;
 
			
		}
		// Index n holds the slot listed nth in setValue(env, line), so for example index 44 is the
		// integer array and index 57 is link57.
		return this.values;
    }
}
