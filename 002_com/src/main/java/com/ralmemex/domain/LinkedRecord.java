/*
 * Holds a three-field record (a reference-to-LinkedRecord field, a bit value and a string)
 * following the same DomainVariable pattern as DetailRecord: fields are created once, mutated in
 * place by reset and setValue, printed and parsed in one shared order, and cached by getColumns.
 */
package com.ralmemex.domain;

public class LinkedRecord extends DomainVariable {
    DomainEnvironment _env;
    public DomainReferenceToLinkedRecord link0;
    public DomainBit bit1;
    public DomainString text2;
    
    DomainVariable[] values;
    
    public LinkedRecord(DomainEnvironment e) {
        _env=e;
        link0 = new DomainReferenceToLinkedRecord();
        bit1 = new DomainBit(28);
        text2 = new DomainString();
    }
    
    /**
     * Same field setup as the one-argument constructor, plus binding to position index of ranges
     * through the inherited DVArray and DVIndex.
     */
    public LinkedRecord(DomainEnvironment e, LinkedRecord[] ranges, int index) {
        _env=e;
        DVArray = ranges;
        DVIndex = index;
        link0 = new DomainReferenceToLinkedRecord();
        bit1 = new DomainBit(28);
        text2 = new DomainString();
    }

    public void reset() {
        link0.reset();
        bit1.reset();
        text2.reset();
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("{");
         b.append(link0.toString()).append(",");
        b.append(bit1.toString()).append(",");
        // The closing deleteCharAt drops the last comma, so fields L, B and T print as {L,B,"T"}.
        b.append( "\"").append(text2.toString()).append( "\"").append(",");        b.deleteCharAt(b.length()-1);
        b.append("}");
        return b.toString();
    }
    
    /**
     * Copies into the existing field objects and takes source's environment; a null source throws
     * NullPointerException.
     */
    public LinkedRecord setValue(LinkedRecord source) {
        _env=source._env;
        link0.setValue(source.link0);
        bit1.setValue(source.bit1);
        text2.setValue(source.text2);
        return this;
    }

    public DomainVariable setValue(DomainVariable source) {
        return setValue((LinkedRecord)source);
    }
    
    public DomainVariable setValue(DomainEnvironment e, String source) {
        // This field order must match getColumns and toString, and e is used in place of _env.
        e.setValueFromString( source, new Object[] {link0, bit1, text2 });
        return this;
    }
    
    public DomainVariable setValue(DomainEnvironment e, DomainString source) {
        e.setValueFromString(source, new Object[] {link0, bit1, text2 });
        return this;
    }
    public DomainVariable copy() {
        return new LinkedRecord(_env).setValue(this);
    }

    /**
     * ranges must have runtime type LinkedRecord[] or the cast throws ClassCastException.
     */
    public DomainVariable getNewInstance(DomainVariable ranges[], int index) {
        return new LinkedRecord(_env, (LinkedRecord[])ranges, index);
    }
    
    public int compareTo(Object o) {
        return 0;
    }
    
    public boolean isTrue() {
        return false;
    }
    /**
     * Built once on first call and then shared, and index n holds the field whose name ends in n.
     */
    public DomainVariable[] getColumns() {
        if(values==null) {
            values = new DomainVariable[3];
            values[0]= link0;
            values[1]= bit1;
            values[2]= text2;
        }
        return values;
    }
}
