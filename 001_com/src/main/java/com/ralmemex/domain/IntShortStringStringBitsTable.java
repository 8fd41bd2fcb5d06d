/*
 * Holds one table row as a byte, a short, two strings and four bit sets, filled by unload from the
 * current row of the inherited tblCursor. The numbers and bit sets are read at fixed offsets from
 * a mapped or plain row buffer. The strings come from the cursor's index strings and are decoded
 * with the table file's encoding. getColumns, toString, reset and the string setValue overloads
 * share one field order, and copy and setValue(IntShortStringStringBitsTable) move values field by
 * field between instances.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class IntShortStringStringBitsTable extends DomainTable {

	DomainEnvironment _env;

	public IntShortStringStringBitsTable(DomainEnvironment env) {
		this._env = env;
		firstByte = new DomainInteger( );
        shortValue = new DomainInteger( );
        firstText = new DomainString( );
        secondText = new DomainString( );
        flagBits160 = new DomainBit( 160 );
        flagBits304 = new DomainBit( 304 );
        flagBits56 = new DomainBit( 56 );
        flagBits8 = new DomainBit( 8 );
	}

	/**
	 * Also stores the owning array u and slot index in the inherited DVArray and DVIndex, which
	 * getNewInstance supplies.
	 */
	public IntShortStringStringBitsTable(DomainEnvironment env,IntShortStringStringBitsTable[] u,int index) {
		this._env=env; this.DVArray=u; this.DVIndex=index;
		firstByte = new DomainInteger( );
        shortValue = new DomainInteger( );
        firstText = new DomainString( );
        secondText = new DomainString( );
        flagBits160 = new DomainBit( 160 );
        flagBits304 = new DomainBit( 304 );
        flagBits56 = new DomainBit( 56 );
        flagBits8 = new DomainBit( 8 );
	}

	public void reset() {
		firstByte.reset();
        shortValue.reset();
        firstText.reset();
        secondText.reset();
        flagBits160.reset();
        flagBits304.reset();
        flagBits56.reset();
        flagBits8.reset();
	}

	public String toString() {
		// Strings are quoted and each value gets a trailing comma that is removed at the end,
		// giving a result such as {1,2,"ab","cd",...} with the four bit sets last.
		StringBuffer s_=new StringBuffer().append("{");
		s_.append(firstByte.toString()).append(",");;
        s_.append(shortValue.toString()).append(",");;
        s_.append("\"").append(firstText.toString()).append("\"").append( "," );
        s_.append("\"").append(secondText.toString()).append("\"").append( "," );
        s_.append(flagBits160.toString()).append(",");;
        s_.append(flagBits304.toString()).append(",");;
        s_.append(flagBits56.toString()).append(",");;
        s_.append(flagBits8.toString()).append(",");;
		return s_.deleteCharAt(s_.length()-1).append("}").toString();
	}

	/**
	 * Copies values into this object's existing field objects rather than sharing them, and takes
	 * u's environment.
	 */
	public IntShortStringStringBitsTable setValue(IntShortStringStringBitsTable u) {
		this._env=u._env;
		firstByte.setValue( u.firstByte );
        shortValue.setValue( u.shortValue );
        firstText.setValue( u.firstText );
        secondText.setValue( u.secondText );
        flagBits160.setValue( u.flagBits160 );
        flagBits304.setValue( u.flagBits304 );
        flagBits56.setValue( u.flagBits56 );
        flagBits8.setValue( u.flagBits8 );
		return this;
	}

	public DomainVariable setValue(DomainVariable u) {
		// Throws ClassCastException when u is another row type.
		return setValue( (IntShortStringStringBitsTable)u);
	}

	public DomainVariable setValue(DomainEnvironment env,String u) {
		// Uses the env argument, not _env; all eight fields go in getColumns order.
		Object[] text = new Object[]{ firstByte, shortValue, firstText, secondText, flagBits160, flagBits304, flagBits56, flagBits8 };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString u) {
		Object[] text = new Object[]{ firstByte, shortValue, firstText, secondText, flagBits160, flagBits304, flagBits56, flagBits8 };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable copy() {
		// The new instance uses this object's environment, belongs to no array slot and receives
		// copies of all eight values.
		return ( new IntShortStringStringBitsTable( _env ) .setValue( this ) );
	}

	public DomainVariable getNewInstance(DomainVariable[] u,int index) {
		// The cast fails unless u is an IntShortStringStringBitsTable array.
		return new IntShortStringStringBitsTable(_env,(IntShortStringStringBitsTable[]) u,index);
	}

	public int compareTo(Object u) {
		return 0;
	}

	public boolean isTrue() {
		return super.isTrue();
	}

	public DomainVariable[] getColumns() {
		// Created once on the first call; later calls return the same cached array.
		if ( values == null ) {
            values = new DomainVariable[8];
            values[0] = firstByte;
            values[1] = shortValue;
            values[2] = firstText;
            values[3] = secondText;
            values[4] = flagBits160;
            values[5] = flagBits304;
            values[6] = flagBits56;
            values[7] = flagBits8;
        }
        return values;
	}

	public int unload() {
		// Returns 42 and reads nothing when the cursor is not positioned; returns 0 once all
		// fields are filled.
		if ( ! this.tblCursor.isPositioned( ) ) {
            return 42;
        }
        // Index strings are taken in call order, so firstText gets string 0 and secondText string
        // 1.
        int indexNdx = 0;
        int ptr = this.tblCursor.getRowPtr( );
        // Both branches must keep the same layout; a change to one has to be repeated in the
        // other.
        if ( this.tblCursor.getMappedRowBuf( ) != null ) {
            DomainByteArrayFileMap map = this.tblCursor.getMappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( map, ptr ) );
            ptr += 1;
            shortValue.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
            firstText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            firstText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            firstText.trim( );
            secondText.setValue( this.tblCursor.getIndexString( indexNdx++ ) );
            secondText.decode( this.tblCursor.getTable( ).getFile( ).getEncoding( ) );
            secondText.trim( );
            // The bit sets begin at offset 3, right after the short, because ptr is not moved for
            // the strings, which come from the cursor.
            flagBits160.setValue( map, ptr );
            // 160 bits take 20 bytes; likewise 304 bits take 38, 56 take 7 and 8 take 1, so the
            // bit sets sit at offsets 3-22, 23-60, 61-67 and 68, making a 69-byte row.
            ptr += 20;
            flagBits304.setValue( map, ptr );
            ptr += 38;
            flagBits56.setValue( map, ptr );
            ptr += 7;
            flagBits8.setValue( map, ptr );
            ptr += 1;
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
            flagBits160.setValue( buf, ptr );
            ptr += 20;
            flagBits304.setValue( buf, ptr );
            ptr += 38;
            flagBits56.setValue( buf, ptr );
            ptr += 7;
            flagBits8.setValue( buf, ptr );
            ptr += 1;
        }
        // Runs only after every field has been read.
        this.tblCursor.setFieldStatus( );
        return 0;
	}

	public int count( ) {
        // Returns 0 when no cursor is attached instead of failing.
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
    public DomainBit flagBits160;
    public DomainBit flagBits304;
    public DomainBit flagBits56;
    public DomainBit flagBits8;
}
