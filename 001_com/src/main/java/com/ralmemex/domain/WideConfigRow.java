package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Domain DomainTable Java object for a wide configuration row.
 * This version uses mapped file buffering to unload the table
 * into variables.
 */
public class WideConfigRow extends DomainTable
  {

  /** Cursor environment context */
  DomainEnvironment _env;

  /** array of column variables */
  DomainVariable[] values;

  public DomainString label;

  public DomainInteger kind;

  public DomainInteger width;

  public DomainInteger height;

  public DomainInteger mode;

  public DomainInteger priority;

  public DomainInteger status;

  public DomainInteger rank;

  public DomainInteger[] slots;

  public DomainBit mask;

  /**
   * slots always holds exactly 4 entries, and every loop below relies on that fixed size. mask is
   * sized at 160 bits, which unload reads as 20 bytes.
   */
  public WideConfigRow(DomainEnvironment _env)
    {
    this._env = _env;
    label = new DomainString();
    kind = new DomainInteger();
    width = new DomainInteger();
    height = new DomainInteger();
    mode = new DomainInteger();
    priority = new DomainInteger();
    status = new DomainInteger();
    rank = new DomainInteger();
    slots = new DomainInteger[4];
    // Each slot is created knowing its own array and index.
    for (int i=0; i<4; i++) slots[i] = new DomainInteger(slots,i);
    mask = new DomainBit(160);
    }

  /**
   * Used by getNewInstance, so the row knows the array and the slot it fills.
   */
  public WideConfigRow(DomainEnvironment _env, WideConfigRow[] DVArray, int DVIndex)
    {
    this._env = _env;
    this.DVArray = DVArray;
    this.DVIndex = DVIndex;
    label = new DomainString();
    kind = new DomainInteger();
    width = new DomainInteger();
    height = new DomainInteger();
    mode = new DomainInteger();
    priority = new DomainInteger();
    status = new DomainInteger();
    rank = new DomainInteger();
    slots = new DomainInteger[4];
    for (int i=0; i<4; i++) slots[i] = new DomainInteger(slots,i);
    mask = new DomainBit(160);
    }

  /**
   * Reset this variable
   */
  public void reset()
    {
    label.reset();
    kind.reset();
    width.reset();
    height.reset();
    mode.reset();
    priority.reset();
    status.reset();
    rank.reset();
    for (int i=0; i<4; i++) slots[i].reset();
    mask.reset();
    }

  /**toString()
   * Return the Java String variable of this row, as a JSON-like string 
   */
  public String toString()
    {
    StringBuffer toString = new StringBuffer().append("{");
    toString.append("\"").append(label.toString()).append("\"").append(",");
    toString.append(kind.toString()).append(",");
    toString.append(width.toString()).append(",");
    toString.append(height.toString()).append(",");
    toString.append(mode.toString()).append(",");
    toString.append(priority.toString()).append(",");
    toString.append(status.toString()).append(",");
    toString.append(rank.toString()).append(",");
    // slots are printed as a nested {a,b,c,d} group. Deleting the last slot's trailing comma
    // before "}," keeps the group well formed.
    toString.append("{");
    for(int i=0; i<4; i++)
        toString.append(slots[i].toString()).append(",");
    toString.deleteCharAt(toString.length() - 1).append("},");
    toString.append(mask.toString()).append(",");
    // This removes the trailing comma after mask before the closing brace.
    return toString.deleteCharAt(toString.length() - 1).append("}").toString();
    }
 
  /**
   * setValue(WideConfigRow)
   * Set this to the sent WideConfigRow's value
   */
  public WideConfigRow setValue(WideConfigRow var)
    {
    // The environment is taken from the source row too, so a copy follows the source's context.
    this._env = var._env;
    label.setValue(var.label);
    kind.setValue(var.kind);
    width.setValue(var.width);
    height.setValue(var.height);
    mode.setValue(var.mode);
    priority.setValue(var.priority);
    status.setValue(var.status);
    rank.setValue(var.rank);
    // slots are copied element by element into the existing objects, so the array itself is never
    // replaced.
    for (int i=0; i<4; i++) slots[i].setValue(var.slots[i]);
    mask.setValue(var.mask);
    return this;
    }

  /**
   * setValue(DomainVariable)
   * Set this to the sent WideConfigRow's value
   */
  public DomainVariable setValue(DomainVariable var)
    {
    return setValue((WideConfigRow)var);
    }

  /**
   * setValue(DomainEnvironment, String)
   * Set this Java WideConfigRow's value from a Java String
   */
  public DomainVariable setValue(DomainEnvironment _env, String var)
    {
    // The field order must match the string: the eight scalars, then the 4 slots as one array
    // value, then mask.
    _env.setValueFromString(var, new Object[] {
       label, kind, width, height, mode, priority, status, rank, new DomainArray(slots), mask});
    return this;
    }

  /**
   * setValue(DomainEnvironment, DomainString)
   * Set this Java WideConfigRow's value from a DomainString
   */
  public DomainVariable setValue(DomainEnvironment _env, DomainString var)
    {
    _env.setValueFromString(var, new Object[] {
       label, kind, width, height, mode, priority, status, rank, new DomainArray(slots), mask});
    return this;
    }

  /**
   * copy()
   * Create a new copy of this DomainTable
   */
  public DomainVariable copy()
    {
    // The copy is built without DVArray or DVIndex, so it is not tied to any array slot.
    return new WideConfigRow(this._env).setValue(this);
    }

  /**
   * getNewInstance()
   * Create a new instance of this DomainTable as an element of the sent array
   */
  public DomainVariable getNewInstance(DomainVariable[] DVArray, int DVIndex)
    {
    return new WideConfigRow(_env, (WideConfigRow[])DVArray, DVIndex);
    }

  /**
   * compareTo()
   * Compare this DomainTable to a sent object
   */
  public int compareTo(Object o)
    {
    return 0;
    }

  /**
   * isTrue()
   * Return the DomainTable truth value
   */
  public boolean isTrue()
    {
    return super.isTrue();
    }

  /**
   * getColumns()
   * Return values - an array of table column variables
   */
  public DomainVariable[] getColumns()
    {
    // The array is built on first call and cached, and it holds the live column objects. The slots
    // wrapper is created once here, so repeat calls return the same wrapper.
    if (values == null)
      {
      values = new DomainVariable[10];
      values[0] = label;
      values[1] = kind;
      values[2] = width;
      values[3] = height;
      values[4] = mode;
      values[5] = priority;
      values[6] = status;
      values[7] = rank;
      values[8] = new DomainArray(slots);
      values[9] = mask;
      }
    return values;
    }

  /**
   * Unload the table row to the associated variables in the values array
   */
  public int unload()
    {
    // Nothing is read when the cursor is not positioned, and the caller gets 42 instead of 0.
    if (!tblCursor.isPositioned())
      return 42;
    // The fixed row layout is 5 label, 1 kind, 2 width, 2 height, then 1 byte each for mode,
    // priority, status and rank. That is followed by 4×2 for slots and 20 for mask, 42 bytes in
    // all. The reads must stay in this order.
    int rowPtr = tblCursor.getRowPtr();
    DomainByteArrayFileMap mapBuf;
    byte[] tempBuf;
    // get mapped buffer
    if ((mapBuf = tblCursor.getMappedRowBuf()) != null)
      {
      label.setValue(mapBuf, rowPtr, 5);
      // Decode uses the table file's encoding before trimming, so padding is removed from
      // characters.
      label.decode(tblCursor.getTable().getFile().getEncoding());
      label.trim();
      rowPtr += 5;
      kind.setValue(TBLTable.getByte(mapBuf, rowPtr));
      rowPtr++;
      width.setValue(TBLTable.getShort(mapBuf, rowPtr));
      rowPtr += 2;
      height.setValue(TBLTable.getShort(mapBuf, rowPtr));
      rowPtr += 2;
      mode.setValue(TBLTable.getByte(mapBuf, rowPtr));
      rowPtr++;
      priority.setValue(TBLTable.getByte(mapBuf, rowPtr));
      rowPtr++;
      status.setValue(TBLTable.getByte(mapBuf, rowPtr));
      rowPtr++;
      rank.setValue(TBLTable.getByte(mapBuf, rowPtr));
      rowPtr++;
      for (int i=0;i<4;i++)
        {
        slots[i].setValue(TBLTable.getShort(mapBuf, rowPtr));
        rowPtr += 2;
        }
      // mask is 160 bits, so it takes 20 bytes, and the pointer advances to match.
      mask.setValue(mapBuf, rowPtr);
      rowPtr += 20;
      }
    else
      {
            // Same layout as the mapped branch, read from a plain byte array. Both branches must
            // change together.
            tempBuf = tblCursor.getUnmappedRowBuf();
            label.setValue(tempBuf, rowPtr, 5);
            label.decode(tblCursor.getTable().getFile().getEncoding());
            label.trim();
            rowPtr += 5;
            kind.setValue(TBLTable.getByte(tempBuf, rowPtr));
            rowPtr++;
            width.setValue(TBLTable.getShort(tempBuf, rowPtr));
            rowPtr += 2;
            height.setValue(TBLTable.getShort(tempBuf, rowPtr));
            rowPtr += 2;
            mode.setValue(TBLTable.getByte(tempBuf, rowPtr));
            rowPtr++;
            priority.setValue(TBLTable.getByte(tempBuf, rowPtr));
            rowPtr++;
            status.setValue(TBLTable.getByte(tempBuf, rowPtr));
            rowPtr++;
            rank.setValue(TBLTable.getByte(tempBuf, rowPtr));
            rowPtr++;
            for (int i=0;i<4;i++)
      {
      slots[i].setValue(TBLTable.getShort(tempBuf, rowPtr));
      rowPtr += 2;
      }
            mask.setValue(tempBuf, rowPtr);
            rowPtr += 20;
      }
    // Called only after all fields are read, so the status reflects the finished row.
    tblCursor.setFieldStatus();
    return 0;
    }

  /**count()
   * @return the number of rows in this key set
   */
  public int count()
    {
    // Gives 0 when no cursor is attached, instead of failing.
    if (tblCursor != null)
      return tblCursor.rowCount();
    else
      return 0;
    }
  }
