/*
 * Holds one record of thirty-seven typed fields (integers, two strings, bit values and reference
 * fields) as a DomainVariable, so generic domain code can reset, copy, print, parse and enumerate
 * it. Within this class each field object is created once in a constructor and afterwards only
 * mutated in place by reset and the setValue overloads, which is what lets getColumns cache one
 * array of those same objects. The order 0 to 36 is shared by toString, both string-parsing
 * setValue overloads and getColumns, so adding or moving a field means changing all of them
 * together. An instance may also be bound to an array slot through the inherited DVArray and
 * DVIndex.
 */
package com.ralmemex.domain;

public class DetailRecord extends DomainVariable {
    /**
     * Environment given at construction. setValue(DetailRecord) replaces it with the source's, and
     * copy and getNewInstance pass it on, but the string-parsing overloads use their own argument
     * instead.
     */
    DomainEnvironment _env;
    public DomainInteger integer0;
    public DomainString text1;
    public DomainString text2;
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
    public DomainBit bit18;
    public DomainReferenceToTargetRecord reference19;
    public DomainReferenceToTargetRecord reference20;
    public DomainReferenceToTargetRecord reference21;
    public DomainInteger integer22;
    public DomainInteger integer23;
    public DomainInteger integer24;
    public DomainInteger integer25;
    public DomainBit bit26;
    public DomainBit bit27;
    public DomainBit bit28;
    public DomainReferenceToTargetRecord reference29;
    public DomainReferenceToTargetRecord reference30;
    public DomainReferenceToTargetRecord reference31;
    public DomainInteger integer32;
    public DomainInteger integer33;
    public DomainInteger integer34;
    public DomainInteger integer35;
    public DomainBit bit36;
    
    /**
     * Stays null until the first getColumns call. It holds the field objects themselves, not
     * copies, so it stays current as long as the fields are mutated rather than reassigned.
     */
    DomainVariable[] values;
    
    /**
     * Creates every field in its empty state; bit18 is built with 3 and the other bit fields with
     * 28, and these arguments must stay identical in the second constructor. DVArray and DVIndex
     * are left as DomainVariable sets them.
     */
    public DetailRecord(DomainEnvironment e) {
        _env=e;
        integer0 = new DomainInteger();
        text1 = new DomainString();
        text2 = new DomainString();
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
        bit18 = new DomainBit(3);
        reference19 = new DomainReferenceToTargetRecord();
        reference20 = new DomainReferenceToTargetRecord();
        reference21 = new DomainReferenceToTargetRecord();
        integer22 = new DomainInteger();
        integer23 = new DomainInteger();
        integer24 = new DomainInteger();
        integer25 = new DomainInteger();
        bit26 = new DomainBit(28);
        bit27 = new DomainBit(28);
        bit28 = new DomainBit(28);
        reference29 = new DomainReferenceToTargetRecord();
        reference30 = new DomainReferenceToTargetRecord();
        reference31 = new DomainReferenceToTargetRecord();
        integer32 = new DomainInteger();
        integer33 = new DomainInteger();
        integer34 = new DomainInteger();
        integer35 = new DomainInteger();
        bit36 = new DomainBit(28);
    }
    
    /**
     * Same field setup as the one-argument constructor, plus binding to position index of ranges
     * through the inherited DVArray and DVIndex; getNewInstance creates records this way.
     */
    public DetailRecord(DomainEnvironment e, DetailRecord[] ranges, int index) {
        _env=e;
        DVArray = ranges;
        DVIndex = index;
        integer0 = new DomainInteger();
        text1 = new DomainString();
        text2 = new DomainString();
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
        bit18 = new DomainBit(3);
        reference19 = new DomainReferenceToTargetRecord();
        reference20 = new DomainReferenceToTargetRecord();
        reference21 = new DomainReferenceToTargetRecord();
        integer22 = new DomainInteger();
        integer23 = new DomainInteger();
        integer24 = new DomainInteger();
        integer25 = new DomainInteger();
        bit26 = new DomainBit(28);
        bit27 = new DomainBit(28);
        bit28 = new DomainBit(28);
        reference29 = new DomainReferenceToTargetRecord();
        reference30 = new DomainReferenceToTargetRecord();
        reference31 = new DomainReferenceToTargetRecord();
        integer32 = new DomainInteger();
        integer33 = new DomainInteger();
        integer34 = new DomainInteger();
        integer35 = new DomainInteger();
        bit36 = new DomainBit(28);
    }

    /**
     * Resets every field in place and keeps the same objects, so a cached getColumns array still
     * points at them. _env and any array binding are left unchanged.
     */
    public void reset() {
        integer0.reset();
        text1.reset();
        text2.reset();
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
        bit18.reset();
        reference19.reset();
        reference20.reset();
        reference21.reset();
        integer22.reset();
        integer23.reset();
        integer24.reset();
        integer25.reset();
        bit26.reset();
        bit27.reset();
        bit28.reset();
        reference29.reset();
        reference30.reset();
        reference31.reset();
        integer32.reset();
        integer33.reset();
        integer34.reset();
        integer35.reset();
        bit36.reset();
    }

    /**
     * Builds a brace-wrapped, comma-separated list of each field's own text in column order, with
     * only text1 and text2 wrapped in double quotes.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("{");
         b.append(integer0.toString()).append(",");
        b.append( "\"").append(text1.toString()).append( "\"").append(",");
        b.append( "\"").append(text2.toString()).append( "\"").append(",");
        b.append(integer3.toString()).append(",");
        b.append(integer4.toString()).append(",");
        b.append(integer5.toString()).append(",");
        b.append(integer6.toString()).append(",");
        b.append(integer7.toString()).append(",");
        b.append(integer8.toString()).append(",");
        b.append(integer9.toString()).append(",");
        b.append(integer10.toString()).append(",");
        b.append(integer11.toString()).append(",");
        b.append(integer12.toString()).append(",");
        b.append(integer13.toString()).append(",");
        b.append(integer14.toString()).append(",");
        b.append(integer15.toString()).append(",");
        b.append(integer16.toString()).append(",");
        b.append(integer17.toString()).append(",");
        b.append(bit18.toString()).append(",");
        b.append(reference19.toString()).append(",");
        b.append(reference20.toString()).append(",");
        b.append(reference21.toString()).append(",");
        b.append(integer22.toString()).append(",");
        b.append(integer23.toString()).append(",");
        b.append(integer24.toString()).append(",");
        b.append(integer25.toString()).append(",");
        b.append(bit26.toString()).append(",");
        b.append(bit27.toString()).append(",");
        b.append(bit28.toString()).append(",");
        b.append(reference29.toString()).append(",");
        b.append(reference30.toString()).append(",");
        b.append(reference31.toString()).append(",");
        b.append(integer32.toString()).append(",");
        b.append(integer33.toString()).append(",");
        b.append(integer34.toString()).append(",");
        b.append(integer35.toString()).append(",");
        // Every field appends a trailing comma, so the last character is always that comma;
        // removing it leaves 36 separators for 37 fields, e.g. values 5, ab, cd, ... give
        // {5,"ab","cd",...}.
        b.append(bit36.toString()).append(",");        b.deleteCharAt(b.length()-1);
        b.append("}");
        return b.toString();
    }
    
    /**
     * Copies source field by field into this record's existing field objects in declaration order
     * and also takes source's environment, while DVArray and DVIndex are not copied. A null source
     * throws NullPointerException at the first line. Returns this for chaining.
     */
    public DetailRecord setValue(DetailRecord source) {
        _env=source._env;
        integer0.setValue(source.integer0);
        text1.setValue(source.text1);
        text2.setValue(source.text2);
        integer3.setValue(source.integer3);
        integer4.setValue(source.integer4);
        integer5.setValue(source.integer5);
        integer6.setValue(source.integer6);
        integer7.setValue(source.integer7);
        integer8.setValue(source.integer8);
        integer9.setValue(source.integer9);
        integer10.setValue(source.integer10);
        integer11.setValue(source.integer11);
        integer12.setValue(source.integer12);
        integer13.setValue(source.integer13);
        integer14.setValue(source.integer14);
        integer15.setValue(source.integer15);
        integer16.setValue(source.integer16);
        integer17.setValue(source.integer17);
        bit18.setValue(source.bit18);
        reference19.setValue(source.reference19);
        reference20.setValue(source.reference20);
        reference21.setValue(source.reference21);
        integer22.setValue(source.integer22);
        integer23.setValue(source.integer23);
        integer24.setValue(source.integer24);
        integer25.setValue(source.integer25);
        bit26.setValue(source.bit26);
        bit27.setValue(source.bit27);
        bit28.setValue(source.bit28);
        reference29.setValue(source.reference29);
        reference30.setValue(source.reference30);
        reference31.setValue(source.reference31);
        integer32.setValue(source.integer32);
        integer33.setValue(source.integer33);
        integer34.setValue(source.integer34);
        integer35.setValue(source.integer35);
        bit36.setValue(source.bit36);
        return this;
    }

    /**
     * The cast throws ClassCastException unless source is a DetailRecord, then the call delegates
     * to the typed overload.
     */
    public DomainVariable setValue(DomainVariable source) {
        return setValue((DetailRecord)source);
    }
    
    /**
     * Hands the field objects to the environment in column order 0 to 36 so it can fill them from
     * source, so this array order must match getColumns and toString. Uses e rather than _env, and
     * _env itself is not changed.
     */
    public DomainVariable setValue(DomainEnvironment e, String source) {
        e.setValueFromString( source, new Object[] {integer0, text1, text2, integer3, integer4, integer5, integer6, integer7, integer8, integer9, integer10, integer11, integer12, integer13, integer14, integer15, integer16, integer17, bit18, reference19, reference20, reference21, integer22, integer23, integer24, integer25, bit26, bit27, bit28, reference29, reference30, reference31, integer32, integer33, integer34, integer35, bit36 });
        return this;
    }
    
    /**
     * Same as the String overload but takes the text as a DomainString, and both arrays list the
     * fields identically.
     */
    public DomainVariable setValue(DomainEnvironment e, DomainString source) {
        e.setValueFromString(source, new Object[] {integer0, text1, text2, integer3, integer4, integer5, integer6, integer7, integer8, integer9, integer10, integer11, integer12, integer13, integer14, integer15, integer16, integer17, bit18, reference19, reference20, reference21, integer22, integer23, integer24, integer25, bit26, bit27, bit28, reference29, reference30, reference31, integer32, integer33, integer34, integer35, bit36 });
        return this;
    }
    /**
     * Builds a new record on the same environment and fills it through setValue, so it gets fresh
     * field objects with equal contents and no array binding from this one.
     */
    public DomainVariable copy() {
        return new DetailRecord(_env).setValue(this);
    }

    /**
     * Creates a record bound to position index of ranges. The array's runtime type must be
     * DetailRecord[] or the cast throws ClassCastException, even when every element is a
     * DetailRecord.
     */
    public DomainVariable getNewInstance(DomainVariable ranges[], int index) {
        return new DetailRecord(_env, (DetailRecord[])ranges, index);
    }
    
    /**
     * Returns 0 for any argument, so every comparison reports equality regardless of field values.
     */
    public int compareTo(Object o) {
        return 0;
    }
    
    /**
     * Returns false for every record regardless of its field values.
     */
    public boolean isTrue() {
        return false;
    }
    /**
     * Builds the column array only on the first call and returns that same array afterwards, so
     * all callers share it. Slot n holds the field whose name ends in n, e.g. values[18] is bit18.
     */
    public DomainVariable[] getColumns() {
        if(values==null) {
            values = new DomainVariable[37];
            values[0]= integer0;
            values[1]= text1;
            values[2]= text2;
            values[3]= integer3;
            values[4]= integer4;
            values[5]= integer5;
            values[6]= integer6;
            values[7]= integer7;
            values[8]= integer8;
            values[9]= integer9;
            values[10]= integer10;
            values[11]= integer11;
            values[12]= integer12;
            values[13]= integer13;
            values[14]= integer14;
            values[15]= integer15;
            values[16]= integer16;
            values[17]= integer17;
            values[18]= bit18;
            values[19]= reference19;
            values[20]= reference20;
            values[21]= reference21;
            values[22]= integer22;
            values[23]= integer23;
            values[24]= integer24;
            values[25]= integer25;
            values[26]= bit26;
            values[27]= bit27;
            values[28]= bit28;
            values[29]= reference29;
            values[30]= reference30;
            values[31]= reference31;
            values[32]= integer32;
            values[33]= integer33;
            values[34]= integer34;
            values[35]= integer35;
            values[36]= bit36;
        }
        return values;
    }
}
