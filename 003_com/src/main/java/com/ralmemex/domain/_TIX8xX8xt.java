package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

/**
 * A table row of an integer and two strings of 8 bytes each.
 */

public class _TIX8xX8xt extends DomainTable
{
  /** --- attributes --- */

  DomainEnvironment environment;

  /**
   * Column cache, built on the first getColumns call and reused afterwards.
   */
  DomainVariable[]  values;

  public DomainInteger           _0_I;
  public DomainString            _1_X8x;
  public DomainString            _2_X8x;


  /** --- constructor and destructor --- */

 /**
  * Constructor method to construct a <code>_TIX8xX8xt</code> object.
  * @param  environment - application environment object
  */

  public _TIX8xX8xt(final DomainEnvironment environment)
  {
    this.environment = environment;

    // Field order matches the row layout read in unload, which is a 4-byte integer followed by two
    // 8-byte strings.
    _0_I                 = new DomainInteger();
    _1_X8x               = new DomainString();
    _2_X8x               = new DomainString();
  }

 /**
  * Constructor method to construct a <code>_TIX8xX8xt</code> variable
  * of an array.
  * @param   environment - application environment object
  * @param   arr         - the array this variable belongs to
  * @param   idx         - index of this variable in the array
  */

  public _TIX8xX8xt(
                final DomainEnvironment environment,
                final _TIX8xX8xt[]      arr,
                final int               idx)
  {
    this.environment = environment;
    DVArray          = arr;
    // Links this row object to an array slot. The single-argument constructor does not.
    DVIndex          = idx;

    _0_I                 = new DomainInteger();
    _1_X8x               = new DomainString();
    _2_X8x               = new DomainString();
  }

  /** -------------------- operations -------------------------------------- */

  /**
   * Reset a <code>_TIX8xX8xt</code> to the state as constructed.
   */

  @Override
  public void reset()
  {
    _0_I.reset();
    _1_X8x.reset();
    _2_X8x.reset();
  }

 /**
  * Convert the current <code>_TIX8xX8xt</code> object to a printable string.
  * @return A string description of the <code>_TIX8xX8xt</code> object.
  */

  @Override
  public String toString()
  {
    // The trailing comma is removed before the brace. Both strings are quoted without escaping.
    StringBuffer buffer = new StringBuffer().append("{");

    buffer.append( _0_I.toString()).append(",");
    buffer.append("\"").append(_1_X8x.toString()).append("\"").append(",");
    buffer.append("\"").append(_2_X8x.toString()).append("\"").append(",");

    return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
  }

 /**
  * Set the value of the current <code>_TIX8xX8xt</code> object to
  * the same value than the provided [<code>other</code>] <code>_TIX8xX8xt</code>
  * object.
  * @param   other - the row to copy from
  */

  public _TIX8xX8xt setValue(final _TIX8xX8xt other)
  {
    // The environment is copied along with the field values. The cursor state inherited from
    // DomainTable is not touched here.
    environment  = other.environment;

    _0_I.setValue(other._0_I);
    _1_X8x.setValue(other._1_X8x);
    _2_X8x.setValue(other._2_X8x);

    return this;
  }

 /**
  * Set the value of the current <code>_TIX8xX8xt</code> object to
  * the same value than the provided [<code>dvar</code>] <code>DomainVariable
  * </code> object.
  * @param   dvar - DomainVariable to be set
  */

  @Override
  public DomainVariable setValue(final DomainVariable dvar)
  {
    // Throws ClassCastException if dvar is not a _TIX8xX8xt.
    return this.setValue((_TIX8xX8xt)dvar);
  }

 /**
  * Set the value of the current <code>_TIX8xX8xt</code> object by
  * parsing a string.
  *
  * @param   environment - application environment object
  * @param   bitSequence - the string to parse
  */

  @Override
  public DomainVariable setValue(final DomainEnvironment environment,
                                              final String            bitSequence)
  {
    // The field order here is the order used to assign parsed values.
    environment.setValueFromString(bitSequence, new Object[]{_0_I,_1_X8x,_2_X8x});

    return this;
  }

  /**
   * This DomainString overload parses in the same order as the String overload.
   */
  @Override
  public DomainVariable setValue(
                    final DomainEnvironment environment, final DomainString bitSequence)
  {
    environment.setValueFromString(bitSequence, new Object[]{_0_I,_1_X8x,_2_X8x});

    return this;
  }


 /**
  * Replicate the current <code>_TIX8xX8xt</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @return   A copy of the current <code>_TIX8xX8xt</code> object as
  *           a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable copy()
  {
    // The copy has no array slot and is built through the single-argument constructor.
    return new _TIX8xX8xt(environment).setValue(this);
  }

 /**
  * Construct a new <code>_TIX8xX8xt</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @param variables - an array of DomainVariables from which the new
  *                    object should be built.
  * @param idx       - index of the object in the array
  * @return A new allocated <code>_TIX8xX8xt</code> object as
  *         a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable getNewInstance(final DomainVariable[] variables,
                                                    final int              idx)
  {
    // variables must have runtime type _TIX8xX8xt[] or a subtype, or the cast throws.
    return new _TIX8xX8xt(environment, (_TIX8xX8xt[])variables,  idx);
  }

 /**
  * Compare the current <code>_TIX8xX8xt</code> object with another object.
  * Always returns 0.
  */

  @Override
  public int compareTo(final Object anObject)
  {
    // Every row compares equal to any object.
    return 0;
  }

  /**
   * Defers to DomainTable, unlike the records, which always return false.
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
    // Created once and reused on later calls.
    if(values == null)
    {
      values = new DomainVariable[3];

      values[0] = _0_I;
      values[1] = _1_X8x;
      values[2] = _2_X8x;
    }

    return values;
  }

  /**
   * Unload the row at the current cursor position into the columns of
   * this object.
   *
   * @return 42 if the cursor is not positioned, 0 otherwise
   */

  @Override
  public int unload()
  {
    // Returns before any column is touched, so the columns keep their previous values.
    if(!tblCursor.isPositioned())return 42;

    // The row starts at getRowPtr. The layout is 4 + 8 + 8 = 20 bytes, so with a row pointer of
    // 100 the strings begin at 104 and 112.
    int   length    = 4;
    int   offset    = tblCursor.getRowPtr();

    // The mapped and unmapped branches read the same layout and must be changed together.
    if(tblCursor.getMappedRowBuf() != null)
    {
      DomainByteArrayFileMap rowBuf = tblCursor.getMappedRowBuf();

      _0_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 8;
      _1_X8x.setValue(rowBuf, offset,length);
      // Decoding uses the table file's encoding and is done before trimming.
      _1_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _1_X8x.trim();
                             offset += length;
      length  = 8;
      _2_X8x.setValue(rowBuf, offset,length);
      _2_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _2_X8x.trim();
                             // The last offset advance has no further effect, but it keeps the
                             // offset pattern uniform across columns.
                             offset += length;
    }
    else
    {
      byte[] rowBuf = tblCursor.getUnmappedRowBuf();

      _0_I.setValue(TBLTable.getLong(rowBuf, offset));
                             offset += length;
      length  = 8;
      _1_X8x.setValue(rowBuf, offset,length);
      _1_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _1_X8x.trim();
                             offset += length;
      length  = 8;
      _2_X8x.setValue(rowBuf, offset,length);
      _2_X8x.decode(tblCursor.getTable().getFile().getEncoding());
      _2_X8x.trim();
                             offset += length;
    }
    // Called only after all columns are loaded.
    tblCursor.setFieldStatus();

    return 0;
  }

  /**
   * Count the number of rows of the cursor.
   * @return the row count of the cursor, zero if there is no cursor.
   */

  public int count()
  {
   // A missing cursor yields 0 rather than an exception.
   if(tblCursor != null)
      return tblCursor.rowCount();
   else
     return 0;
  }
}
