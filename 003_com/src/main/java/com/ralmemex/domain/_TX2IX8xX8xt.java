package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * A table row of an index string, two integers and two strings of
 * 8 bytes each.
 */

public class _TX2IX8xX8xt extends DomainTable
{
  /** --- attributes --- */

  DomainEnvironment environment;

  /**
   * Column cache, filled lazily on the first getColumns call.
   */
  DomainVariable[]  values;

  public DomainString            _0_X;
  public DomainInteger           _1_I;
  public DomainInteger           _2_I;
  public DomainString            _3_X8x;
  public DomainString            _4_X8x;


  /** --- constructor and destructor --- */

 /**
  * Constructor method to construct a <code>_TX2IX8xX8xt</code> object.
  * @param  environment - application environment object
  */

  public _TX2IX8xX8xt(final DomainEnvironment environment)
  {
    this.environment = environment;

    // The first column comes from the cursor's index string, not the row buffer. The others follow
    // the row layout: two 4-byte integers, then two 8-byte strings.
    _0_X                 = new DomainString();
    _1_I                 = new DomainInteger();
    _2_I                 = new DomainInteger();
    _3_X8x               = new DomainString();
    _4_X8x               = new DomainString();
  }

 /**
  * Constructor method to construct a <code>_TX2IX8xX8xt</code> variable
  * of an array.
  * @param   environment - application environment object
  * @param   arr         - the array this variable belongs to
  * @param   idx         - index of this variable in the array
  */

  public _TX2IX8xX8xt(
                final DomainEnvironment environment,
                final _TX2IX8xX8xt[]    arr,
                final int               idx)
  {
    this.environment = environment;
    DVArray          = arr;
    // Array binding for elements created through getNewInstance.
    DVIndex          = idx;

    _0_X                 = new DomainString();
    _1_I                 = new DomainInteger();
    _2_I                 = new DomainInteger();
    _3_X8x               = new DomainString();
    _4_X8x               = new DomainString();
  }

  /** -------------------- operations -------------------------------------- */

  /**
   * Reset a <code>_TX2IX8xX8xt</code> to the state as constructed.
   */

  @Override
  public void reset()
  {
    // Fields are reset in place, so cached column references stay valid.
    _0_X.reset();
    _1_I.reset();
    _2_I.reset();
    _3_X8x.reset();
    _4_X8x.reset();
  }

 /**
  * Convert the current <code>_TX2IX8xX8xt</code> object to a printable string.
  * @return A string description of the <code>_TX2IX8xX8xt</code> object.
  */

  @Override
  public String toString()
  {
    // Every string column is quoted without escaping. The final comma is removed before the
    // closing brace.
    StringBuffer buffer = new StringBuffer().append("{");

    buffer.append("\"").append( _0_X.toString()).append("\"").append(",");
    buffer.append(_1_I.toString()).append(",");
    buffer.append(_2_I.toString()).append(",");
    buffer.append("\"").append( _3_X8x.toString()).append("\"").append(",");
    buffer.append("\"").append( _4_X8x.toString()).append("\"").append(",");

    return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
  }

 /**
  * Set the value of the current <code>_TX2IX8xX8xt</code> object to
  * the same value than the provided [<code>other</code>] <code>_TX2IX8xX8xt</code>
  * object.
  * @param   other - the row to copy from
  */

  public _TX2IX8xX8xt setValue(final _TX2IX8xX8xt other)
  {
    // The environment and all five column values are copied from the source.
    environment  = other.environment;

    _0_X.setValue(other._0_X);
    _1_I.setValue(other._1_I);
    _2_I.setValue(other._2_I);
    _3_X8x.setValue(other._3_X8x);
    _4_X8x.setValue(other._4_X8x);

    return this;
  }

 /**
  * Set the value of the current <code>_TX2IX8xX8xt</code> object to
  * the same value than the provided [<code>dvar</code>] <code>DomainVariable
  * </code> object.
  * @param   dvar - DomainVariable to be set
  */

  @Override
  public DomainVariable setValue(final DomainVariable dvar)
  {
    // Throws ClassCastException if dvar is not a _TX2IX8xX8xt.
    return this.setValue((_TX2IX8xX8xt)dvar);
  }

 /**
  * Set the value of the current <code>_TX2IX8xX8xt</code> object by
  * parsing a string.
  *
  * @param   environment - application environment object
  * @param   bitSequence - the string to parse
  */

  @Override
  public DomainVariable setValue(final DomainEnvironment environment,
                                              final String            bitSequence)
  {
    // Parsed values are assigned in this array order, index column first.
    environment.setValueFromString(bitSequence, new Object[]{_0_X,_1_I,_2_I,_3_X8x,_4_X8x});

    return this;
  }

  /**
   * DomainString form of the parse, with the same field order.
   */
  @Override
  public DomainVariable setValue(
                    final DomainEnvironment environment, final DomainString bitSequence)
  {
    environment.setValueFromString(bitSequence, new Object[]{_0_X,_1_I,_2_I,_3_X8x,_4_X8x});

    return this;
  }


 /**
  * Replicate the current <code>_TX2IX8xX8xt</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @return   A copy of the current <code>_TX2IX8xX8xt</code> object as
  *           a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable copy()
  {
    // Returns a standalone copy that has no array slot.
    return new _TX2IX8xX8xt(environment).setValue(this);
  }

 /**
  * Construct a new <code>_TX2IX8xX8xt</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @param variables - an array of DomainVariables from which the new
  *                    object should be built.
  * @param idx       - index of the object in the array
  * @return A new allocated <code>_TX2IX8xX8xt</code> object as
  *         a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable getNewInstance(final DomainVariable[] variables,
                                                    final int              idx)
  {
    // The cast requires variables to be a _TX2IX8xX8xt[] at runtime.
    return new _TX2IX8xX8xt(environment, (_TX2IX8xX8xt[])variables,  idx);
  }

 /**
  * Compare the current <code>_TX2IX8xX8xt</code> object with another object.
  * Always returns 0.
  */

  @Override
  public int compareTo(final Object anObject)
  {
    // All rows compare as equal.
    return 0;
  }

  /**
   * Uses DomainTable's truth test.
   */
  @Override
  public boolean isTrue()
  {
    return super.isTrue();
  }

  /** --- access methods --- */

  /**
   * Provide access to the individual columns of a record as
   * <code>DomainVariable</code>s.
   * @return An array of the <code>DomainVariable</code> columns of this
   *         row.
   */

  @Override
  public DomainVariable[] getColumns()
  {
    // Built once on first access.
    if(values == null)
    {
      values = new DomainVariable[5];

      values[0] = _0_X;
      values[1] = _1_I;
      values[2] = _2_I;
      values[3] = _3_X8x;
      values[4] = _4_X8x;
    }

    return values;
  }


  /**
   * Unload the row at the current cursor position into the columns of
   * this object. The first column is taken from the cursor's index string.
   *
   * @return 42 if the cursor is not positioned, 0 otherwise
   */

  @Override
  public int unload()
  {
    // Nothing is changed when the cursor is not positioned.
    if(!tblCursor.isPositioned()) return 42;

    // tag selects which index string to read. Only index 0 is used, so the increment has no later
    // effect here.
    int   tag       = 0;
    int   length    = 8;
    // offset starts at the row's first data byte. The index column takes no room in the row, so
    // the row is 4 + 4 + 8 + 8 = 24 bytes.
    int   offset    = tblCursor.getRowPtr();

    // The two branches differ only in the buffer type and must stay in step.
    if(tblCursor.getMappedRowBuf() != null)
    {
      DomainByteArrayFileMap rowBuf = tblCursor.getMappedRowBuf();

      // The index string is decoded with the file's encoding and then trimmed, like the row
      // strings.
      _0_X.setValue(tblCursor.getIndexString(tag++));
      _0_X.decode(tblCursor.getTable().getFile().getEncoding());
      _0_X.trim();

      length  = 4;
      // With a row pointer of 0, the integers are at 0 and 4 and the strings at 8 and 16.
      _1_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 4;
      _2_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 8;
      _3_X8x.setValue(rowBuf, offset,length);
      _3_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _3_X8x.trim();
                             offset += length;
      length  = 8;
      _4_X8x.setValue(rowBuf, offset,length);
      _4_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _4_X8x.trim();
                             offset += length;
    }
    else
    {
      byte[] rowBuf = tblCursor.getUnmappedRowBuf();

      _0_X.setValue(tblCursor.getIndexString(tag++));
      _0_X.decode(tblCursor.getTable().getFile().getEncoding());
      _0_X.trim();

      length  = 4;
      _1_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 4;
      _2_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 8;
      _3_X8x.setValue(rowBuf, offset,length);
      _3_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _3_X8x.trim();
                             offset += length;
      length  = 8;
      _4_X8x.setValue(rowBuf, offset,length);
      _4_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _4_X8x.trim();
                             offset += length;
    }
    // Field status is set once, after all five columns are loaded.
    tblCursor.setFieldStatus();

    return 0;
  }

  /**
   * Count the number of rows of the cursor.
   * @return the row count of the cursor, zero if there is no cursor.
   */

  public int count()
  {
   // Returns 0 when there is no cursor instead of failing.
   if(tblCursor != null)
      return tblCursor.rowCount();
   else
     return 0;
  }

}
