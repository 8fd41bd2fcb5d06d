/*
 * Holds one fixed-shape record of seventeen domain values: a reference to another record of the
 * same type, nine integers and seven bit fields of fixed widths. Each constructor creates every
 * field object, and this class never reassigns them afterwards. Reset, setValue, copy and the
 * string-based setters all act on those same objects in place. Every member that walks the fields
 * uses the same order, from linkRef through bits8. That way the toString output, the list handed
 * to the environment for parsing and the getColumns array line up position by position. A record
 * may stand alone or know its slot in an array of records.
 */
package com.ralmemex.domain;

public class DigestRecord extends DomainVariable {

    /**
     * Environment the record was built with. It is passed on to copies and overwritten when
     * setValue takes another record, but the string-based setValue methods use their own env
     * argument instead.
     */
    DomainEnvironment _env;
    public com.ralmemex.domain.DomainReferenceToDigestRecord linkRef;
    public com.ralmemex.domain.DomainInteger number1;
    public com.ralmemex.domain.DomainInteger number2;
    public com.ralmemex.domain.DomainInteger number3;
    public com.ralmemex.domain.DomainInteger number4;
    public com.ralmemex.domain.DomainInteger number5;
    public com.ralmemex.domain.DomainInteger number6;
    public com.ralmemex.domain.DomainInteger number7;
    public com.ralmemex.domain.DomainInteger number8;
    public com.ralmemex.domain.DomainInteger number9;
    /**
     * Bit fields get fixed widths in both constructors: 160 for each of the four lettered fields,
     * then 304, 56 and 8. Because every record is built the same way, setValue always pairs fields
     * of equal width.
     */
    public com.ralmemex.domain.DomainBit bits160A;
    public com.ralmemex.domain.DomainBit bits160B;
    public com.ralmemex.domain.DomainBit bits160C;
    public com.ralmemex.domain.DomainBit bits160D;
    public com.ralmemex.domain.DomainBit bits304;
    public com.ralmemex.domain.DomainBit bits56;
    public com.ralmemex.domain.DomainBit bits8;

    public DigestRecord(DomainEnvironment env) {
        _env = env;
        linkRef = new com.ralmemex.domain.DomainReferenceToDigestRecord();
        number1 = new com.ralmemex.domain.DomainInteger();
        number2 = new com.ralmemex.domain.DomainInteger();
        number3 = new com.ralmemex.domain.DomainInteger();
        number4 = new com.ralmemex.domain.DomainInteger();
        number5 = new com.ralmemex.domain.DomainInteger();
        number6 = new com.ralmemex.domain.DomainInteger();
        number7 = new com.ralmemex.domain.DomainInteger();
        number8 = new com.ralmemex.domain.DomainInteger();
        number9 = new com.ralmemex.domain.DomainInteger();
        bits160A = new com.ralmemex.domain.DomainBit(160);
        bits160B = new com.ralmemex.domain.DomainBit(160);
        bits160C = new com.ralmemex.domain.DomainBit(160);
        bits160D = new com.ralmemex.domain.DomainBit(160);
        bits304 = new com.ralmemex.domain.DomainBit(304);
        bits56 = new com.ralmemex.domain.DomainBit(56);
        bits8 = new com.ralmemex.domain.DomainBit(8);
    }

    /**
     * Builds a record that belongs to an array slot by storing the array and index in the
     * inherited DVArray and DVIndex. It then creates the same fresh fields as the one-argument
     * constructor; getNewInstance is the caller here.
     */
    public DigestRecord(DomainEnvironment env, DigestRecord instances[], int index) {
        _env = env;
        DVArray = instances;
        DVIndex = index;
        linkRef = new com.ralmemex.domain.DomainReferenceToDigestRecord();
        number1 = new com.ralmemex.domain.DomainInteger();
        number2 = new com.ralmemex.domain.DomainInteger();
        number3 = new com.ralmemex.domain.DomainInteger();
        number4 = new com.ralmemex.domain.DomainInteger();
        number5 = new com.ralmemex.domain.DomainInteger();
        number6 = new com.ralmemex.domain.DomainInteger();
        number7 = new com.ralmemex.domain.DomainInteger();
        number8 = new com.ralmemex.domain.DomainInteger();
        number9 = new com.ralmemex.domain.DomainInteger();
        bits160A = new com.ralmemex.domain.DomainBit(160);
        bits160B = new com.ralmemex.domain.DomainBit(160);
        bits160C = new com.ralmemex.domain.DomainBit(160);
        bits160D = new com.ralmemex.domain.DomainBit(160);
        bits304 = new com.ralmemex.domain.DomainBit(304);
        bits56 = new com.ralmemex.domain.DomainBit(56);
        bits8 = new com.ralmemex.domain.DomainBit(8);
    }

    @Override
    public boolean isTrue() {
        // A whole record has no truth value of its own, so this reports false whatever its fields
        // hold.
        return false;
    }

    @Override
    public void reset() {
        // Each field clears itself while the field objects stay the same, so references held
        // elsewhere, such as the getColumns cache, remain valid.
        linkRef.reset();
        number1.reset();
        number2.reset();
        number3.reset();
        number4.reset();
        number5.reset();
        number6.reset();
        number7.reset();
        number8.reset();
        number9.reset();
        bits160A.reset();
        bits160B.reset();
        bits160C.reset();
        bits160D.reset();
        bits304.reset();
        bits56.reset();
        bits8.reset();
    }

    @Override
    public String toString() {
        // Builds one brace-wrapped, comma-separated list in field order.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append(linkRef.toString()).append(",");
        sb.append(number1.toString()).append(",");
        sb.append(number2.toString()).append(",");
        sb.append(number3.toString()).append(",");
        sb.append(number4.toString()).append(",");
        sb.append(number5.toString()).append(",");
        sb.append(number6.toString()).append(",");
        sb.append(number7.toString()).append(",");
        sb.append(number8.toString()).append(",");
        sb.append(number9.toString()).append(",");
        sb.append(bits160A.toString()).append(",");
        sb.append(bits160B.toString()).append(",");
        sb.append(bits160C.toString()).append(",");
        sb.append(bits160D.toString()).append(",");
        sb.append(bits304.toString()).append(",");
        sb.append(bits56.toString()).append(",");
        sb.append(bits8.toString()).append(",");
        // Every field appends a trailing comma, so the last comma is deleted before the closing
        // brace. For example, two fields holding 1 and 2 take the buffer from "{1,2," to "{1,2}".
        return sb.deleteCharAt(sb.length()-1).append("}").toString();
    }

    @Override
    public int compareTo(Object DA) {
        // Any two records compare as equal, so this ordering does not tell records apart.
        return 0;
    }

    /**
     * Fills this record from the given one field by field, through each field's own setValue,
     * keeping this record's field objects; it also takes over the other record's environment. The
     * argument must be non-null, since its fields are read at once.
     */
    public DigestRecord setValue(DigestRecord dv) {
        _env = dv._env;
        linkRef.setValue(dv.linkRef);
        number1.setValue(dv.number1);
        number2.setValue(dv.number2);
        number3.setValue(dv.number3);
        number4.setValue(dv.number4);
        number5.setValue(dv.number5);
        number6.setValue(dv.number6);
        number7.setValue(dv.number7);
        number8.setValue(dv.number8);
        number9.setValue(dv.number9);
        bits160A.setValue(dv.bits160A);
        bits160B.setValue(dv.bits160B);
        bits160C.setValue(dv.bits160C);
        bits160D.setValue(dv.bits160D);
        bits304.setValue(dv.bits304);
        bits56.setValue(dv.bits56);
        bits8.setValue(dv.bits8);
        return this;
    }

    @Override
    public DomainVariable setValue(DomainVariable DA) {
        // Narrows the generic call to the typed overload. An argument that is not a DigestRecord
        // makes the cast throw ClassCastException.
        return setValue((DigestRecord) DA);
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env, String value) {
        // Hands the text and the fields to the given environment, listing the fields in the same
        // order as toString and getColumns. Keep the three lists in step when adding or moving a
        // field.
        env.setValueFromString(value, new Object[] {
                this.linkRef,
                this.number1,
                this.number2,
                this.number3,
                this.number4,
                this.number5,
                this.number6,
                this.number7,
                this.number8,
                this.number9,
                this.bits160A,
                this.bits160B,
                this.bits160C,
                this.bits160D,
                this.bits304,
                this.bits56,
                this.bits8
        });
        return this;
    }

    @Override
    public DomainVariable setValue(DomainEnvironment env, com.ralmemex.domain.DomainString value) {
        // Same as the String overload but takes a DomainString; its field list must stay identical
        // to the one above.
        env.setValueFromString(value, new Object[] {
                this.linkRef,
                this.number1,
                this.number2,
                this.number3,
                this.number4,
                this.number5,
                this.number6,
                this.number7,
                this.number8,
                this.number9,
                this.bits160A,
                this.bits160B,
                this.bits160C,
                this.bits160D,
                this.bits304,
                this.bits56,
                this.bits8
        });
        return this;
    }

    @Override
    public DomainVariable copy() {
        // Creates a fresh standalone record with the same environment and fills it from this one,
        // so the copy has its own field objects and no array slot.
        return new DigestRecord(_env).setValue(this);
    }

    @Override
    public DomainVariable getNewInstance(DomainVariable[] instances, int index) {
        // The cast needs the passed array's runtime type to be DigestRecord[]; a plain
        // DomainVariable[] makes it throw ClassCastException.
        return new DigestRecord(_env, (DigestRecord[])instances, index);
    }

    /**
     * Cache for getColumns, built on first use and then returned as the same array every time.
     */
    com.ralmemex.domain.DomainVariable[] values;

    @Override
    public DomainVariable[] getColumns() {
        // Built once, lazily. Because this class never reassigns its fields, the cached entries
        // keep pointing at the live field objects.
        if(values==null){
            values = new com.ralmemex.domain.DomainVariable[17];
            values[0] = linkRef; 
            values[1] = number1; 
            values[2] = number2; 
            values[3] = number3; 
            values[4] = number4; 
            values[5] = number5; 
            values[6] = number6; 
            values[7] = number7; 
            values[8] = number8; 
            values[9] = number9; 
            values[10] = bits160A; 
            values[11] = bits160B; 
            values[12] = bits160C; 
            values[13] = bits160D; 
            values[14] = bits304; 
            values[15] = bits56; 
            values[16] = bits8; 
        }
        return values;
    }
}
