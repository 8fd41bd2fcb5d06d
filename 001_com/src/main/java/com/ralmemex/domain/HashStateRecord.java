/*
 * Holds one fixed-shape record of twenty-one columns: two references to records of the same type,
 * three fixed-length strings, eight counters, three small integer arrays around a single integer,
 * and four bit fields. Each constructor creates every field object, building each array element
 * with its parent array and index. This class never reassigns these objects afterwards, so reset,
 * setValue and copy work on them in place. toString, the parse lists passed to the environment and
 * getColumns all walk the fields in the same order. In each of them an array appears as one nested
 * item, either wrapped in braces or in a DomainArray.
 */
package com.ralmemex.domain;

public class HashStateRecord extends DomainVariable {

    /**
     * Environment the record was built with. It is passed on to copies and overwritten when
     * setValue takes another record, while the string-based setValue methods use their own env
     * argument instead.
     */
    DomainEnvironment _env;
    public com.ralmemex.domain.DomainReferenceToHashStateRecord firstRef;
    public com.ralmemex.domain.DomainReferenceToHashStateRecord secondRef;
    /**
     * Fixed strings built with lengths 5, 1 and 1 in both constructors.
     */
    public com.ralmemex.domain.DomainFixedString code;
    public com.ralmemex.domain.DomainFixedString symbolA;
    public com.ralmemex.domain.DomainFixedString symbolB;
    public com.ralmemex.domain.DomainInteger count1;
    public com.ralmemex.domain.DomainInteger count2;
    public com.ralmemex.domain.DomainInteger count3;
    public com.ralmemex.domain.DomainInteger count4;
    public com.ralmemex.domain.DomainInteger count5;
    public com.ralmemex.domain.DomainInteger count6;
    public com.ralmemex.domain.DomainInteger count7;
    public com.ralmemex.domain.DomainInteger count8;
    /**
     * Arrays are sized 4, 5 and 5 in the constructors. reset, toString and setValue loop with
     * those same counts written in as literals, so changing a size means changing those loops too.
     */
    public com.ralmemex.domain.DomainInteger[] fourWords;
    public com.ralmemex.domain.DomainInteger sizeField;
    public com.ralmemex.domain.DomainInteger[] fiveWordsA;
    public com.ralmemex.domain.DomainInteger[] fiveWordsB;
    public com.ralmemex.domain.DomainBit bits160A;
    public com.ralmemex.domain.DomainBit bits160B;
    public com.ralmemex.domain.DomainBit bits160C;
    /**
     * Bit fields of width 160 for each lettered field and 31 for this one, fixed in both
     * constructors.
     */
    public com.ralmemex.domain.DomainBit bits31;

    public HashStateRecord(DomainEnvironment env) {
        _env = env;
        firstRef = new com.ralmemex.domain.DomainReferenceToHashStateRecord();
        secondRef = new com.ralmemex.domain.DomainReferenceToHashStateRecord();
        code = new com.ralmemex.domain.DomainFixedString(5);
        symbolA = new com.ralmemex.domain.DomainFixedString(1);
        symbolB = new com.ralmemex.domain.DomainFixedString(1);
        count1 = new com.ralmemex.domain.DomainInteger();
        count2 = new com.ralmemex.domain.DomainInteger();
        count3 = new com.ralmemex.domain.DomainInteger();
        count4 = new com.ralmemex.domain.DomainInteger();
        count5 = new com.ralmemex.domain.DomainInteger();
        count6 = new com.ralmemex.domain.DomainInteger();
        count7 = new com.ralmemex.domain.DomainInteger();
        count8 = new com.ralmemex.domain.DomainInteger();
        // Each element is given its own array and index so it knows its position inside fourWords;
        // the two five-element arrays below are built the same way.
        fourWords = new DomainInteger[4];
        for(int i = 0; i < fourWords.length; i++){
            fourWords[i] = new com.ralmemex.domain.DomainInteger(fourWords, i);
        }
        sizeField = new com.ralmemex.domain.DomainInteger();
        fiveWordsA = new DomainInteger[5];
        for(int i = 0; i < fiveWordsA.length; i++){
            fiveWordsA[i] = new com.ralmemex.domain.DomainInteger(fiveWordsA, i);
        }
        fiveWordsB = new DomainInteger[5];
        for(int i = 0; i < fiveWordsB.length; i++){
            fiveWordsB[i] = new com.ralmemex.domain.DomainInteger(fiveWordsB, i);
        }
        bits160A = new com.ralmemex.domain.DomainBit(160);
        bits160B = new com.ralmemex.domain.DomainBit(160);
        bits160C = new com.ralmemex.domain.DomainBit(160);
        bits31 = new com.ralmemex.domain.DomainBit(31);
    }

    /**
     * Builds a record tied to an array slot by storing the array and index in the inherited
     * DVArray and DVIndex. It then creates the same fresh fields and arrays as the one-argument
     * constructor; getNewInstance is the caller here.
     */
    public HashStateRecord(DomainEnvironment env, HashStateRecord instances[], int index) {
        _env = env;
        DVArray = instances;
        DVIndex = index;
        firstRef = new com.ralmemex.domain.DomainReferenceToHashStateRecord();
        secondRef = new com.ralmemex.domain.DomainReferenceToHashStateRecord();
        code = new com.ralmemex.domain.DomainFixedString(5);
        symbolA = new com.ralmemex.domain.DomainFixedString(1);
        symbolB = new com.ralmemex.domain.DomainFixedString(1);
        count1 = new com.ralmemex.domain.DomainInteger();
        count2 = new com.ralmemex.domain.DomainInteger();
        count3 = new com.ralmemex.domain.DomainInteger();
        count4 = new com.ralmemex.domain.DomainInteger();
        count5 = new com.ralmemex.domain.DomainInteger();
        count6 = new com.ralmemex.domain.DomainInteger();
        count7 = new com.ralmemex.domain.DomainInteger();
        count8 = new com.ralmemex.domain.DomainInteger();
        fourWords = new DomainInteger[4];
        for(int i = 0; i < fourWords.length; i++){
            fourWords[i] = new com.ralmemex.domain.DomainInteger(fourWords, i);
        }
        sizeField = new com.ralmemex.domain.DomainInteger();
        fiveWordsA = new DomainInteger[5];
        for(int i = 0; i < fiveWordsA.length; i++){
            fiveWordsA[i] = new com.ralmemex.domain.DomainInteger(fiveWordsA, i);
        }
        fiveWordsB = new DomainInteger[5];
        for(int i = 0; i < fiveWordsB.length; i++){
            fiveWordsB[i] = new com.ralmemex.domain.DomainInteger(fiveWordsB, i);
        }
        bits160A = new com.ralmemex.domain.DomainBit(160);
        bits160B = new com.ralmemex.domain.DomainBit(160);
        bits160C = new com.ralmemex.domain.DomainBit(160);
        bits31 = new com.ralmemex.domain.DomainBit(31);
    }

    @Override
    public boolean isTrue() {
        // A whole record has no truth value of its own, so this reports false whatever its fields
        // hold.
        return false;
    }

    @Override
    public void reset() {
        firstRef.reset();
        secondRef.reset();
        code.reset();
        symbolA.reset();
        symbolB.reset();
        count1.reset();
        count2.reset();
        count3.reset();
        count4.reset();
        count5.reset();
        count6.reset();
        count7.reset();
        count8.reset();
        // Loop bounds are literals matching the array sizes fixed in the constructors. Elements
        // are cleared in place, so the arrays and the getColumns wrappers around them stay the
        // same objects.
        for(int i=0; i<4; i++) fourWords[i].reset();
        sizeField.reset();
        for(int i=0; i<5; i++) fiveWordsA[i].reset();
        for(int i=0; i<5; i++) fiveWordsB[i].reset();
        bits160A.reset();
        bits160B.reset();
        bits160C.reset();
        bits31.reset();
    }

    @Override
    public String toString() {
        // Writes one brace-wrapped, comma-separated list in field order, with each array nested as
        // its own braced list.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append(firstRef.toString()).append(",");
        sb.append(secondRef.toString()).append(",");
        sb.append(code.toString()).append(",");
        sb.append(symbolA.toString()).append(",");
        sb.append(symbolB.toString()).append(",");
        sb.append(count1.toString()).append(",");
        sb.append(count2.toString()).append(",");
        sb.append(count3.toString()).append(",");
        sb.append(count4.toString()).append(",");
        sb.append(count5.toString()).append(",");
        sb.append(count6.toString()).append(",");
        sb.append(count7.toString()).append(",");
        sb.append(count8.toString()).append(",");
        // The loop leaves a comma after the last element, which is deleted before closing the
        // inner brace and adding the outer separator. For example, fourWords holding 1, 2, 3, 4
        // appends "{1,2,3,4}," to the outer list.
        sb.append("{");
        for(int i = 0; i < 4; i++) sb.append(fourWords[i].toString()).append(",");
        sb.deleteCharAt(sb.length()-1).append("}").append(",");
        sb.append(sizeField.toString()).append(",");
        sb.append("{");
        for(int i = 0; i < 5; i++) sb.append(fiveWordsA[i].toString()).append(",");
        sb.deleteCharAt(sb.length()-1).append("}").append(",");
        sb.append("{");
        for(int i = 0; i < 5; i++) sb.append(fiveWordsB[i].toString()).append(",");
        sb.deleteCharAt(sb.length()-1).append("}").append(",");
        sb.append(bits160A.toString()).append(",");
        sb.append(bits160B.toString()).append(",");
        sb.append(bits160C.toString()).append(",");
        sb.append(bits31.toString()).append(",");
        // Drops the comma left after bits31 before closing the outer brace.
        return sb.deleteCharAt(sb.length()-1).append("}").toString();
    }

    @Override
    public int compareTo(Object DA) {
        // Any two records compare as equal, so this ordering does not tell records apart.
        return 0;
    }

    /**
     * Fills this record from the given one field by field through each field's own setValue, and
     * also takes over its environment. Array elements are read by index 0–3 and 0–4, which the
     * constructors always allocate. Both this record's arrays and their element objects are kept;
     * only their values are set.
     */
    public HashStateRecord setValue(HashStateRecord dv) {
        _env = dv._env;
        firstRef.setValue(dv.firstRef);
        secondRef.setValue(dv.secondRef);
        code.setValue(dv.code);
        symbolA.setValue(dv.symbolA);
        symbolB.setValue(dv.symbolB);
        count1.setValue(dv.count1);
        count2.setValue(dv.count2);
        count3.setValue(dv.count3);
        count4.setValue(dv.count4);
        count5.setValue(dv.count5);
        count6.setValue(dv.count6);
        count7.setValue(dv.count7);
        count8.setValue(dv.count8);
        for(int i = 0; i < 4; i++) fourWords[i].setValue(dv.fourWords[i]);
        sizeField.setValue(dv.sizeField);
        for(int i = 0; i < 5; i++) fiveWordsA[i].setValue(dv.fiveWordsA[i]);
        for(int i = 0; i < 5; i++) fiveWordsB[i].setValue(dv.fiveWordsB[i]);
        bits160A.setValue(dv.bits160A);
        bits160B.setValue(dv.bits160B);
        bits160C.setValue(dv.bits160C);
        bits31.setValue(dv.bits31);
        return this;
    }

    @Override
    public DomainVariable setValue(DomainVariable DA) {
        // Narrows the generic call to the typed overload. An argument that is not a
        // HashStateRecord makes the cast throw ClassCastException.
        return setValue((HashStateRecord) DA);
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env, String value) {
        // Each array is wrapped in a new DomainArray over this record's own array, so it counts as
        // one entry in the list. The list order matches toString and getColumns and must be kept
        // in step with them.
        env.setValueFromString(value, new Object[] {
                this.firstRef, this.secondRef,
                this.code, this.symbolA, this.symbolB,
                this.count1, this.count2, this.count3, this.count4,
                this.count5, this.count6, this.count7, this.count8,
                new com.ralmemex.domain.DomainArray(this.fourWords),
                this.sizeField,
                new com.ralmemex.domain.DomainArray(this.fiveWordsA), new com.ralmemex.domain.DomainArray(this.fiveWordsB),
                this.bits160A, this.bits160B, this.bits160C,
                this.bits31});
        return this;
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env, com.ralmemex.domain.DomainString value) {
        // Same as the String overload but takes a DomainString; its field list, including the
        // DomainArray wrappers, must stay identical to the one above.
        env.setValueFromString(value, new Object[] {
                this.firstRef, this.secondRef,
                this.code, this.symbolA, this.symbolB,
                this.count1, this.count2, this.count3, this.count4,
                this.count5, this.count6, this.count7, this.count8,
                new DomainArray(this.fourWords),
                this.sizeField,
                new DomainArray(this.fiveWordsA), new DomainArray(this.fiveWordsB),
                this.bits160A, this.bits160B, this.bits160C,
                this.bits31});
        return this;
    }

    @Override
    public DomainVariable copy() {
        // Creates a fresh standalone record with the same environment and fills it from this one.
        // The copy gets its own field objects and arrays and has no array slot.
        return new HashStateRecord(_env).setValue(this);
    }

    @Override
    public DomainVariable getNewInstance(DomainVariable[] instances, int index) {
        // The cast needs the passed array's runtime type to be HashStateRecord[]; a plain
        // DomainVariable[] makes it throw ClassCastException.
        return new HashStateRecord(_env, (HashStateRecord[])instances, index);
    }

    /**
     * Cache for getColumns, built on first use and then returned as the same array every time.
     */
    com.ralmemex.domain.DomainVariable[] values;

    @Override
    public DomainVariable[] getColumns() {
        if(values==null){
            values = new com.ralmemex.domain.DomainVariable[21];
            values[0] = firstRef; 
            values[1] = secondRef; 
            values[2] = code; 
            values[3] = symbolA; 
            values[4] = symbolB; 
            values[5] = count1; 
            values[6] = count2; 
            values[7] = count3; 
            values[8] = count4; 
            values[9] = count5; 
            values[10] = count6; 
            values[11] = count7; 
            values[12] = count8; 
            // Array columns are stored as DomainArray wrappers created once here, not as the
            // individual DomainInteger elements, so each array counts as one of the 21 columns.
            // These wrappers are separate objects from the ones built on each string-based
            // setValue call.
            values[13] = new com.ralmemex.domain.DomainArray(fourWords); 
            values[14] = sizeField; 
            values[15] = new com.ralmemex.domain.DomainArray(fiveWordsA); 
            values[16] = new com.ralmemex.domain.DomainArray(fiveWordsB); 
            values[17] = bits160A; 
            values[18] = bits160B; 
            values[19] = bits160C; 
            values[20] = bits31; 
        }
        return values;
    }
}
