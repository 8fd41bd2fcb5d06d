/*
 * Holds one row of a fixed-width table as three integer fields: a single byte followed by two
 * shorts. unload reads them from the current row of the inherited tblCursor, and getColumns,
 * toString, reset and the string setValue overloads list them in the same order. copy and
 * setValue(IntShortShortTable) copy field values between instances.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class IntShortShortTable extends DomainTable {
	DomainEnvironment _env;

	public IntShortShortTable(DomainEnvironment env) {
		this._env = env;
		firstByte = new DomainInteger( );
        secondShort = new DomainInteger( );
        thirdShort = new DomainInteger( );
	}

	/**
	 * Also records the owning array u and this object's slot index in the inherited DVArray and
	 * DVIndex.
	 */
	public IntShortShortTable(DomainEnvironment env,IntShortShortTable[] u,int index) {
		this._env=env; this.DVArray=u; this.DVIndex=index;
		firstByte = new DomainInteger( );
        secondShort = new DomainInteger( );
        thirdShort = new DomainInteger( );
	}

	public void reset() {
		firstByte.reset();
        secondShort.reset();
        thirdShort.reset();
	}

	public String toString() {
		// Every value gets a trailing comma and the last one is removed, so the values 1, 2 and 3
		// give "{1,2,3}".
		StringBuffer s_=new StringBuffer().append("{");
		s_.append(firstByte.toString()).append(",");;
        s_.append(secondShort.toString()).append(",");;
        s_.append(thirdShort.toString()).append(",");;
		return s_.deleteCharAt(s_.length()-1).append("}").toString();
	}

	/**
	 * Copies values into this object's existing fields and takes over u's environment.
	 */
	public IntShortShortTable setValue(IntShortShortTable u) {
		this._env=u._env;
		firstByte.setValue( u.firstByte );
        secondShort.setValue( u.secondShort );
        thirdShort.setValue( u.thirdShort );
		return this;
	}

	public DomainVariable setValue(DomainVariable u) {
		// Throws ClassCastException when u is not an IntShortShortTable.
		return setValue( (IntShortShortTable)u);
	}

	public DomainVariable setValue(DomainEnvironment env,String u) {
		// The env argument is used instead of _env; the fields go in the same order as getColumns.
		Object[] text = new Object[]{ firstByte, secondShort, thirdShort };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable setValue(DomainEnvironment env,DomainString u) {
		Object[] text = new Object[]{ firstByte, secondShort, thirdShort };
        env.setValueFromString( u, text );
		return this;
	}

	public DomainVariable copy() {
		// A fresh instance with the same environment and no array slot, holding copies of the
		// field values.
		return ( new IntShortShortTable( _env ) .setValue( this ) );
	}

	public DomainVariable getNewInstance(DomainVariable[] u,int index) {
		// u must really be an IntShortShortTable array, or the cast fails.
		return new IntShortShortTable(_env,(IntShortShortTable[]) u,index);
	}

	public int compareTo(Object u) {
		return 0;
	}

	public boolean isTrue() {
		return super.isTrue();
	}

	public DomainVariable[] getColumns() {
		// Created once and cached, so callers share one array.
		if ( values == null ) {
            values = new DomainVariable[3];
            values[0] = firstByte;
            values[1] = secondShort;
            values[2] = thirdShort;
        }
        return values;
	}

	public int unload() {
		// Returns 42 and leaves the fields unchanged when the cursor is not positioned; otherwise
		// returns 0.
		if ( ! this.tblCursor.isPositioned( ) ) {
            return 42;
        }
        int ptr = this.tblCursor.getRowPtr( );
        // Both branches read the same layout: the byte at offset 0 and the shorts at 1-2 and 3-4,
        // five bytes per row.
        if ( this.tblCursor.getMappedRowBuf( ) != null ) {
            DomainByteArrayFileMap map = this.tblCursor.getMappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( map, ptr ) );
            ptr += 1;
            secondShort.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
            thirdShort.setValue( TBLTable.getShort( map, ptr ) );
            ptr += 2;
        }
        else {
            byte[] buf = this.tblCursor.getUnmappedRowBuf( );
            firstByte.setValue( TBLTable.getByte( buf, ptr ) );
            ptr += 1;
            secondShort.setValue( TBLTable.getShort( buf, ptr ) );
            ptr += 2;
            thirdShort.setValue( TBLTable.getShort( buf, ptr ) );
            ptr += 2;
        }
        this.tblCursor.setFieldStatus( );
        return 0;
	}

	public int count( ) {
        // A missing cursor counts as zero rows.
        if ( this.tblCursor != null ) {
            return this.tblCursor.rowCount( );
        }
        return 0;
    }

    DomainVariable[] values;
    public DomainInteger firstByte;
    public DomainInteger secondShort;
    public DomainInteger thirdShort;

}
