/*
 * Holds one table row as a byte, a short and two strings, filled by unload from the current row of
 * the inherited tblCursor. The two numbers are read at fixed offsets from the row buffer, while
 * the strings come from the cursor's index strings and are decoded with the table file's encoding.
 * getColumns, toString, reset and the string setValue overloads use one shared field order, and
 * copy and setValue(IntShortStringPairTable) copy values between instances.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class IntShortStringPairTable extends DomainTable {

	DomainEnvironment _env;

	public IntShortStringPairTable(DomainEnvironment env) {
		this._env = env;
		firstByte = new DomainInteger( );
        shortValue = new DomainInteger( );
        firstText = new DomainString( );
        secondText = new DomainString( );
	}

	/**
	 * Also records the owning array and slot index in the inherited DVArray and DVIndex.
	 */
	public IntShortStringPairTable(DomainEnvironment env,IntShortStringPairTable[] u,int index) {
		this._env=env; this.DVArray=u; this.DVIndex=index;
		firstByte = new DomainInteger( );
        shortValue = new DomainInteger( );
        firstText = new DomainString( );
        secondText = new DomainString( );
	}

	public void reset() {
		firstByte.reset();
        shortValue.reset();
        firstText.reset();
        secondText.reset();
	}

	public String toString() {
		// The strings are wrapped in double quotes and the final comma is dropped, so 1, 2, "ab"
		// and "cd" give {1,2,"ab","cd"}.
		StringBuffer s_=new StringBuffer().append("{");
		s_.append(firstByte.toString()).append(",");;
        s_.append(shortValue.toString()).append(",");;
        s_.append("\"").append(firstText.toString()).append("\"").append( "," );
        s_.append("\"").append(secondText.toString()).append("\"").append( "," );
		return s_.deleteCharAt(s_.length()-1).append("}").toString();
	}

	/**
	 * Copies each field's value into this object's own fields and takes over u's environment.
	 */
	public IntShortStringPairTable setValue(IntShortStringPairTable u) {
		this._env=u._env;
		firstByte.setValue( u.firstByte );
        shortValue.setValue( u.shortValue );
        firstText.setValue( u.firstText );
        secondText.setValue( u.secondText );
		return this;
	}

	public DomainVariable setValue(DomainVariable u) {
		// Throws ClassCastException for any other row type.
		return setValue( (IntShortStringPairTable)u);
	}

	public DomainVariable setValue(DomainEnvironment env,String u) {
		// Uses the env argument, not _env; the fields are passed in getColumns order.
		Object[] text = new Object[]{ firstByte, shortValue, firstText, secondText };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString u) {
		Object[] text = new Object[]{ firstByte, shortValue, firstText, secondText };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable copy() {
		// The copy has this object's environment, no array slot, and copies of all four values.
		return ( new IntShortStringPairTable( _env ) .setValue( this ) );
	}

	public DomainVariable getNewInstance(DomainVariable[] u,int index) {
		return new IntShortStringPairTable(_env,(IntShortStringPairTable[]) u,index);
	}

	public int compareTo(Object u) {
		return 0;
	}

	public boolean isTrue() {
		return super.isTrue();
	}

	public DomainVariable[] getColumns() {
		// Built on the first call and cached for later calls.
		if ( values == null ) {
            values = new DomainVariable[4];
            values[0] = firstByte;
            values[1] = shortValue;
            values[2] = firstText;
            values[3] = secondText;
        }
        return values;
	}

	public int unload() {
		// Returns 42 without reading when the cursor is not positioned, otherwise 0.
		if ( ! this.tblCursor.isPositioned( ) ) {
            return 42;
        }
        // Counts the index strings used so far, so firstText gets index string 0 and secondText
        // index string 1; swapping the two reads would swap the strings.
        int indexNdx = 0;
        int ptr = this.tblCursor.getRowPtr( );
        // Both branches read the byte at offset 0 and the short at 1-2; ptr is not moved for the
        // strings, which come from the cursor rather than the row buffer.
        if ( this.tblCursor.getMappedRowBuf( ) != null ) {
            DomainByteArrayFileMap map = this.tblCursor.getMappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( map, ptr ) );
            ptr += 1;
            shortValue.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
            firstText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            // Decoding comes before trim, so trim works on the decoded text.
            firstText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            firstText.trim( );
            secondText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            secondText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            secondText.trim( );
        }
        else {
            byte[] buf = this.tblCursor.getUnmappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( buf, ptr ) );
            ptr += 1;
            shortValue.setValue( TBLTable.getShort( buf, ptr ) );
            ptr += 2;
            firstText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            firstText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            firstText.trim( );
            secondText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            secondText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            secondText.trim( );
        }
        this.tblCursor.setFieldStatus( );
        return 0;
	}

	public int count( ) {
        // A missing cursor yields a count of 0.
        if ( this.tblCursor != null ) {
            return this.tblCursor.rowCount( );
        }
        return 0;
    }

    DomainVariable[] values;
    public DomainInteger firstByte;
    public DomainInteger shortValue;
    public DomainString firstText;
    public DomainString secondText;
}
