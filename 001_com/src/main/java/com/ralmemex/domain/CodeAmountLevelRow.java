package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * Domain DomainTable Java object for a row of a code, an amount and a level.
 */
public class CodeAmountLevelRow extends DomainTable
  {

  /** Cursor environment context */
  DomainEnvironment _env;

  /** array of column variables */
  DomainVariable[] values;

  public DomainString code;

  public DomainInteger amount;

  public DomainInteger level;

  /**
   * Each column variable is created once here and then reused. unload and setValue write into
   * these same objects rather than replacing them.
   */
  public CodeAmountLevelRow(DomainEnvironment _env)
    {
    this._env = _env;
    code = new DomainString();
    amount = new DomainInteger();
    level = new DomainInteger();
    }

  /**
   * Used by getNewInstance, so the row knows the array and the slot it fills.
   */
  public CodeAmountLevelRow(DomainEnvironment _env, CodeAmountLevelRow[] DVArray, int DVIndex)
    {
    this._env = _env;
    this.DVArray = DVArray;
    this.DVIndex = DVIndex;
    code = new DomainString();
    amount = new DomainInteger();
    level = new DomainInteger();
    }

  /**
   * Reset this variable
   */
  public void reset()
    {
    code.reset();
    amount.reset();
    level.reset();
    }

  /**toString()
   * Return the Java String variable of this row, as a JSON-like string 
   */
  public String toString()
    {
    // Every field is written with a trailing comma, and the last comma is deleted before the
    // closing brace. An example result is {"AB",5,1}.
    StringBuffer toString = new StringBuffer().append("{");
    toString.append("\"").append(code.toString()).append("\"").append(",");
    toString.append(amount.toString()).append(",");
    toString.append(level.toString()).append(",");
    return toString.deleteCharAt(toString.length() - 1).append("}").toString();
    }
 
  /**
   * setValue(CodeAmountLevelRow)
   * Set this to the sent CodeAmountLevelRow's value
   */
  public CodeAmountLevelRow setValue(CodeAmountLevelRow var)
    {
    // The environment is taken from the source row too, so a copy follows the source's context.
    this._env = var._env;
    code.setValue(var.code);
    amount.setValue(var.amount);
    level.setValue(var.level);
    return this;
    }

  /**
   * setValue(DomainVariable)
   * Set this to the sent CodeAmountLevelRow's value
   */
  public DomainVariable setValue(DomainVariable var)
    {
    return setValue((CodeAmountLevelRow)var);
    }

  /**
   * setValue(DomainEnvironment, String)
   * Set this Java CodeAmountLevelRow's value from a Java String
   */
  public DomainVariable setValue(DomainEnvironment _env, String var)
    {
    // The array order must match the field order in the string: code, amount, then level.
    _env.setValueFromString(var, new Object[] { code, amount, level });
    return this;
    }

  /**
   * setValue(DomainEnvironment, DomainString)
   * Set this Java CodeAmountLevelRow's value from a DomainString
   */
  public DomainVariable setValue(DomainEnvironment _env, DomainString var)
    {
    _env.setValueFromString(var, new Object[] { code, amount, level });
    return this;
    }

  /**
   * copy()
   * Create a new copy of this DomainTable
   */
  public DomainVariable copy()
    {
    // The copy is built without DVArray or DVIndex, so it is not tied to any array slot.
    return new CodeAmountLevelRow(this._env).setValue(this);
    }

  /**
   * getNewInstance()
   * Create a new instance of this DomainTable as an element of the sent array
   */
  public DomainVariable getNewInstance(DomainVariable[] DVArray, int DVIndex)
    {
    return new CodeAmountLevelRow(this._env, (CodeAmountLevelRow[])DVArray, DVIndex);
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
    // The array is built on first call and cached. It holds the live column objects, so later
    // unloads show through it.
    if (values == null)
      {
      values = new DomainVariable[3];
      values[0] = code;
      values[1] = amount;
      values[2] = level;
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
    byte[] tempBuf;
    DomainByteArrayFileMap mapBuf;
    // rowPtr moves forward by each field's width, so the reads below must stay in on-disk order.
    // The row is 7 + 3 + 2 = 12 bytes with the 0x1000 table flag, and 7 + 4 + 2 = 13 without it.
    int rowPtr = tblCursor.getRowPtr();
    // get mapped buffer
    if ((mapBuf = tblCursor.getMappedRowBuf()) != null)
      {
      // unload directly from mapped file buffer
      // Set address, length of DomainString
      code.setValue(mapBuf, rowPtr, 7);
      // Decode uses the table file's encoding before trimming, so padding is removed from
      // characters, not raw bytes.
      code.decode(tblCursor.getTable().getFile().getEncoding());
      code.trim();
      rowPtr += 7;

      // if table variable is 24 bit (3 bytes)
      if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096)
        {
        // Set to 24 bit value
        amount.setValue(TBLTable.getMedium(mapBuf, rowPtr));
        rowPtr += 3;
        }
      else
        {
        // Set to 32 bit value
        amount.setValue(TBLTable.getLong(mapBuf, rowPtr));
        rowPtr += 4;
        }

      level.setValue(TBLTable.getShort(mapBuf, rowPtr));
      rowPtr += 2;
      }
    else
      {
      // Same layout as the mapped branch, read from a plain byte array. Both branches must change
      // together.
      tempBuf = tblCursor.getUnmappedRowBuf();
      // Set address, length of DomainString
      code.setValue(tempBuf, rowPtr, 7);
      code.decode(tblCursor.getTable().getFile().getEncoding());
      code.trim();
      rowPtr += 7;

      // if table variable is 24 bit (3 bytes)
      if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096)
        {
        // Set to 24 bit value
        amount.setValue(TBLTable.getMedium(tempBuf, rowPtr));
        rowPtr += 3;
        }
      else
        {
        // Set to 32 bit value
        amount.setValue(TBLTable.getLong(tempBuf, rowPtr));
        rowPtr += 4;
        }

      level.setValue(TBLTable.getShort(tempBuf, rowPtr));
      rowPtr += 2;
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
