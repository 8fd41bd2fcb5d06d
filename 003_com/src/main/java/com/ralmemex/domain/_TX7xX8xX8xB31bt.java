package com.ralmemex.domain;

/**
 * A table whose values represent one row of a table.
 */
public class _TX7xX8xX8xB31bt extends DomainTable {
    /**
     * The environment.
     */
    DomainEnvironment _env;
    /**
     * Array of values contained by the table.
     */
    DomainVariable[] values;

    /**
     * 7-byte string field.
     */
    public DomainString _0_X7x;

    /**
     * First 8-byte string field.
     */
    public DomainString _1_X8x;

    /**
     * Second 8-byte string field.
     */
    public DomainString _2_X8x;

    /**
     * 31-bit field.
     */
    public DomainBit _3_B31b;

    /**
     * Constructor.
     * @param e the environment
     */
    public _TX7xX8xX8xB31bt(DomainEnvironment e) {
        // The environment is the only field taken from the argument; the four column objects are
        // created fresh and start in their default state.
        _env = e;
        _0_X7x = new DomainString();
        _1_X8x = new DomainString();
        _2_X8x = new DomainString();
        _3_B31b = new DomainBit(31);
    }

    /**
     * Constructor.
     * @param e the environment
     * @param table our array of values
     * @param index our index within the array.
     */
    public _TX7xX8xX8xB31bt(DomainEnvironment e, _TX7xX8xX8xB31bt[] table, int index) {
        _env = e;
        // DVArray and DVIndex record which slot of the owning array this row fills, so
        // getNewInstance can make rows that belong to the same array.
        DVArray = table;
        DVIndex = index;
        _0_X7x = new DomainString();
        _1_X8x = new DomainString();
        _2_X8x = new DomainString();
        _3_B31b = new DomainBit(31);
    }

    /**
     * Reset these values to null or default settings.
     */
    public void reset() {
        _0_X7x.reset();
        _1_X8x.reset();
        _2_X8x.reset();
        _3_B31b.reset();
    }

    /**
     * Convert these values to string.
     * @return values converted to a comma-separated String.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");

        // The three string columns are quoted and the bit column is not, so a row prints as
        // {"a","b","c",n}.
        sb.append("\"").append(_0_X7x.toString()).append("\"").append(",");
        sb.append("\"").append(_1_X8x.toString()).append("\"").append(",");
        sb.append("\"").append(_2_X8x.toString()).append("\"").append(",");
        sb.append(_3_B31b.toString()).append(",");

        // trim last comma
        sb.deleteCharAt(sb.length() - 1).append("}");
        return sb.toString();
    }

    public _TX7xX8xX8xB31bt setValue(_TX7xX8xX8xB31bt y) {
        // The source's environment is copied as well as its four column values.
        _env = y._env;
        _0_X7x.setValue(y._0_X7x);
        _1_X8x.setValue(y._1_X8x);
        _2_X8x.setValue(y._2_X8x);
        _3_B31b.setValue(y._3_B31b);
        return this;
    }

    public DomainVariable setValue(DomainVariable y) {
        // The cast throws ClassCastException when y is not a row of this same type.
        return setValue((_TX7xX8xX8xB31bt)y);
    }

    public DomainVariable setValue(DomainEnvironment e, String s) {
        // The array order must match the column order in the row, which is the order
        // setValueFromString fills them.
        e.setValueFromString(s, new Object[] {
            _0_X7x,_1_X8x,_2_X8x,_3_B31b
        });
        return this;
    }

    public DomainVariable setValue(DomainEnvironment e, DomainString s) {
        e.setValueFromString(s, new Object[] {
            _0_X7x,_1_X8x,_2_X8x,_3_B31b
        });
        return this;
    }

    public DomainVariable copy() {
        // A copy gets new column objects and is not attached to any DVArray slot.
        return new _TX7xX8xX8xB31bt(_env).setValue(this);
    }
    public DomainVariable getNewInstance(DomainVariable[] DVArray, int DVIndex) {
        return new _TX7xX8xX8xB31bt(_env,(_TX7xX8xX8xB31bt[])DVArray,DVIndex);
    }
    public int compareTo(Object y) {
        // Always 0, so any two rows of this type compare as equal.
        int ret = 0;
        return ret;
    }

    public boolean isTrue() {
        return super.isTrue();
    }

    public DomainVariable[] getColumns() {
        // The column array is built on the first call and reused afterward; it holds the live
        // field objects, so changing an element changes this row.
        if(values==null) {
            values=new DomainVariable[4];
            values[0]=_0_X7x;
            values[1]=_1_X8x;
            values[2]=_2_X8x;
            values[3]=_3_B31b;
        }
        return values;
    }
    /**
     * Unload the current row from the table.
     * @return return code (0=OK)
     */
    public int unload() {
        // 42 is returned when the cursor has no current row, and no field is changed in that case.
        if (!tblCursor.isPositioned()) {
            return 42;
        }
        int working_row_ptr = tblCursor.getRowPtr();

        if (tblCursor.getMappedRowBuf()!=null) {
            DomainByteArrayFileMap bbuf = tblCursor.getMappedRowBuf();
            // Row layout from the row pointer: 7 bytes, 8 bytes, 8 bytes, then the bit field, so
            // the bit field starts at offset 23.
            _0_X7x.setValue(bbuf, working_row_ptr, 7);
            _0_X7x.decode(tblCursor.getTable().getFile().getEncoding());
            _0_X7x.trim();

            working_row_ptr += 7;
            _1_X8x.setValue(bbuf, working_row_ptr, 8);
            _1_X8x.decode(tblCursor.getTable().getFile().getEncoding());
            _1_X8x.trim();

            working_row_ptr += 8;
            _2_X8x.setValue(bbuf, working_row_ptr, 8);
            _2_X8x.decode(tblCursor.getTable().getFile().getEncoding());
            _2_X8x.trim();

            working_row_ptr += 8;
            _3_B31b.setValue(bbuf, working_row_ptr);

            // 31 bits round up to 4 bytes, making the row 27 bytes long; this last step is kept
            // only to keep the layout visible.
            working_row_ptr += 4;

        } else {
            // This branch must read the same offsets and lengths as the mapped branch above.
            byte[] buf = tblCursor.getUnmappedRowBuf();
            _0_X7x.setValue(buf, working_row_ptr, 7);
            _0_X7x.decode(tblCursor.getTable().getFile().getEncoding());
            _0_X7x.trim();

            working_row_ptr += 7;
            _1_X8x.setValue(buf, working_row_ptr, 8);
            _1_X8x.decode(tblCursor.getTable().getFile().getEncoding());
            _1_X8x.trim();

            working_row_ptr += 8;
            _2_X8x.setValue(buf, working_row_ptr, 8);
            _2_X8x.decode(tblCursor.getTable().getFile().getEncoding());
            _2_X8x.trim();

            working_row_ptr += 8;
            _3_B31b.setValue(buf, working_row_ptr);

            working_row_ptr += 4;

        }

        // The field status is updated only after all four columns are loaded.
        tblCursor.setFieldStatus();
        return 0;
    }

    /**
     * Get the number of rows in the table.
     * @return 0=no data in the table, >0 = # of rows in table.
     */
    public int count() {
        // With no cursor the count is 0, the same as a table with no rows.
        if (tblCursor != null) {
            return tblCursor.rowCount();
        } else {
            return 0;
        }
    }
}
