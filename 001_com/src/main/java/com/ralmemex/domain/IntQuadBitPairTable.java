/*
 * Holds one row of a fixed-width table as six typed fields and fills them from the current row of
 * the inherited tblCursor. unload reads the row bytes in a fixed order from either a mapped file
 * buffer or a plain byte array, moving a running offset forward by each field's width. getColumns,
 * toString, reset and both string setValue overloads walk the fields in that same order. copy and
 * setValue(IntQuadBitPairTable) move values field by field between instances, and getNewInstance
 * builds instances tied to an array slot.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class IntQuadBitPairTable extends DomainTable {
	DomainEnvironment _env;

	public IntQuadBitPairTable(DomainEnvironment env) {
		this._env = env;
		firstByte = new DomainInteger( );
        secondByte = new DomainInteger( );
        firstShort = new DomainInteger( );
        secondShort = new DomainInteger( );
        flagBits9 = new DomainBit( 9 );
        flagBits160 = new DomainBit( 160 );
	}

	/**
	 * Besides creating the fields, records the array u and the slot index this object fills in the
	 * inherited DVArray and DVIndex.
	 */
	public IntQuadBitPairTable(DomainEnvironment env,IntQuadBitPairTable[] u,int index) {
		this._env=env; this.DVArray=u; this.DVIndex=index;
		firstByte = new DomainInteger( );
        secondByte = new DomainInteger( );
        firstShort = new DomainInteger( );
        secondShort = new DomainInteger( );
        flagBits9 = new DomainBit( 9 );
        flagBits160 = new DomainBit( 160 );
	}

	public void reset() {
		firstByte.reset();
        secondByte.reset();
        firstShort.reset();
        secondShort.reset();
        flagBits9.reset();
        flagBits160.reset();
	}

	/**
	 * Each field is followed by a comma and the last comma is deleted before the closing brace, so
	 * six values 1 through 6 give "{1,2,3,4,5,6}".
	 */
	public String toString() {
		StringBuffer s_=new StringBuffer().append("{");
		s_.append(firstByte.toString()).append(",");;
        s_.append(secondByte.toString()).append(",");;
        s_.append(firstShort.toString()).append(",");;
        s_.append(secondShort.toString()).append(",");;
        s_.append(flagBits9.toString()).append(",");;
        s_.append(flagBits160.toString()).append(",");;
		return s_.deleteCharAt(s_.length()-1).append("}").toString();
	}

	/**
	 * Copies each field's value into this object's own field objects rather than sharing them, and
	 * also adopts u's environment.
	 */
	public IntQuadBitPairTable setValue(IntQuadBitPairTable u) {
		this._env=u._env;
		firstByte.setValue( u.firstByte );
        secondByte.setValue( u.secondByte );
        firstShort.setValue( u.firstShort );
        secondShort.setValue( u.secondShort );
        flagBits9.setValue( u.flagBits9 );
        flagBits160.setValue( u.flagBits160 );
		return this;
	}

	public DomainVariable setValue(DomainVariable u) {
		// Throws ClassCastException when u is not an IntQuadBitPairTable.
		return setValue( (IntQuadBitPairTable)u);
	}

	public DomainVariable setValue(DomainEnvironment env,String u) {
		// Uses the env argument, not _env, which stays unchanged; the fields are passed in the
		// same order as getColumns lists them.
		Object[] text = new Object[]{ firstByte, secondByte, firstShort, secondShort, flagBits9, flagBits160 };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString u) {
		Object[] text = new Object[]{ firstByte, secondByte, firstShort, secondShort, flagBits9, flagBits160 };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable copy() {
		// The new instance gets this object's environment and no array slot, then receives copies
		// of every field's value.
		return ( new IntQuadBitPairTable( _env ) .setValue( this ) );
	}

	public DomainVariable getNewInstance(DomainVariable[] u,int index) {
		return new IntQuadBitPairTable(_env,(IntQuadBitPairTable[]) u,index);
	}

	public int compareTo(Object u) {
		// Every comparison returns 0, so any two rows of this type count as equal under compareTo.
		return 0;
	}

	public boolean isTrue() {
		return super.isTrue();
	}

	public DomainVariable[] getColumns() {
		// Built on the first call and cached, so later calls return the same array; its order
		// matches the byte order read by unload.
		if ( values == null ) {
            values = new DomainVariable[6];
            values[0] = firstByte;
            values[1] = secondByte;
            values[2] = firstShort;
            values[3] = secondShort;
            values[4] = flagBits9;
            values[5] = flagBits160;
        }
        return values;
	}

	public int unload() {
		// Returns 42 without touching any field when the cursor is not positioned, otherwise 0
		// after reading the row.
		if ( ! this.tblCursor.isPositioned( ) ) {
            return 42;
        }
        int ptr = this.tblCursor.getRowPtr( );
        // The mapped buffer is used when present; both branches read the same layout, so a layout
        // change must be made in both.
        if ( this.tblCursor.getMappedRowBuf( ) != null ) {
            DomainByteArrayFileMap map = this.tblCursor.getMappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( map, ptr ) );
            ptr += 1;
            secondByte.setValue( TBLTable.getByte( map, ptr ) );
            ptr += 1;
            firstShort.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
            secondShort.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
            // The 9-bit set takes 2 bytes and the 160-bit set 20, one byte per 8 bits rounded up,
            // so the offsets from the row start are 0, 1, 2-3, 4-5, 6-7 and 8-27, 28 bytes in all.
            flagBits9.setValue( map, ptr );
            ptr += 2;
            flagBits160.setValue( map, ptr );
            ptr += 20;
        }
        else {
            byte[] buf = this.tblCursor.getUnmappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( buf, ptr ) );
            ptr += 1;
            secondByte.setValue( TBLTable.getByte( buf, ptr ) );
            ptr += 1;
            firstShort.setValue( TBLTable.getShort( buf, ptr ) );
            ptr += 2;
            secondShort.setValue( TBLTable.getShort( buf, ptr ) );
            ptr += 2;
            flagBits9.setValue( buf, ptr );
            ptr += 2;
            flagBits160.setValue( buf, ptr );
            ptr += 20;
        }
        // Called only after every field has been read from the row.
        this.tblCursor.setFieldStatus( );
        return 0;
	}

	public int count( ) {
        // Yields 0 when no cursor is attached instead of failing.
        if ( this.tblCursor != null ) {
            return this.tblCursor.rowCount( );
        }
        return 0;
    }

    /**
     * Filled lazily by getColumns and never rebuilt afterwards.
     */
    DomainVariable[] values;
    public DomainInteger firstByte;
    public DomainInteger secondByte;
    public DomainInteger firstShort;
    public DomainInteger secondShort;
    public DomainBit flagBits9;
    public DomainBit flagBits160;

}
