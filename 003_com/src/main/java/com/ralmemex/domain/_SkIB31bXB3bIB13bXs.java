package com.ralmemex.domain;

/**
 * A record of a reference to a record of the same type, an integer,
 * a 31 bit field, a string, a 3 bit field, an integer, a 13 bit field
 * and a string.
 */

public class _SkIB31bXB3bIB13bXs extends DomainVariable
{
  /** --- attributes --- */

  DomainEnvironment environment;

  /**
   * Lazily built column cache. It is safe to reuse because the field objects are never reassigned.
   */
  DomainVariable[]  values;

  public DomainReferenceTo_SkIB31bXB3bIB13bXs _0_RSkIB31bXB3bIB13bXsr;
  public DomainInteger           _1_I;
  public DomainBit               _2_B31b;
  public DomainString            _3_X;
  public DomainBit               _4_B3b;
  public DomainInteger           _5_I;
  public DomainBit               _6_B13b;
  public DomainString            _7_X;

  /** --- constructor and destructor --- */

 /**
  * Constructor method to construct a <code>_SkIB31bXB3bIB13bXs</code> variable.
  * @param   environment - application environment object
  */

  public _SkIB31bXB3bIB13bXs(final DomainEnvironment environment)
  {
    this.environment = environment;

    // The self-reference comes first. Field order must agree with getColumns, toString and both
    // parse arrays.
    _0_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _1_I                    = new DomainInteger();
    _2_B31b                 = new DomainBit(31);
    _3_X                    = new DomainString();
    _4_B3b                  = new DomainBit(3);
    _5_I                    = new DomainInteger();
    _6_B13b                 = new DomainBit(13);
    _7_X                    = new DomainString();
  }

 /**
  * Constructor method to construct a <code>_SkIB31bXB3bIB13bXs</code> variable
  * of an array.
  * @param   environment - application environment object
  * @param   arr         - the array this variable belongs to
  * @param   idx         - index of this variable in the array
  */

  public _SkIB31bXB3bIB13bXs(
                final DomainEnvironment     environment,
                final _SkIB31bXB3bIB13bXs[] arr,
                final int                   idx)
  {
    this.environment = environment;
    DVArray          = arr;
    // Binds this element to its array and index. The single-argument constructor does not.
    DVIndex          = idx;

    _0_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _1_I                    = new DomainInteger();
    _2_B31b                 = new DomainBit(31);
    _3_X                    = new DomainString();
    _4_B3b                  = new DomainBit(3);
    _5_I                    = new DomainInteger();
    _6_B13b                 = new DomainBit(13);
    _7_X                    = new DomainString();
  }

  /** -------------------- operations -------------------------------------- */

  /**
   * Reset a <code>_SkIB31bXB3bIB13bXs</code> to the state as constructed.
   */

  @Override
  public void reset()
  {
    // Each field is reset in place, which keeps references from getColumns pointing at live
    // fields.
    _0_RSkIB31bXB3bIB13bXsr.reset();
    _1_I.reset();
    _2_B31b.reset();
    _3_X.reset();
    _4_B3b.reset();
    _5_I.reset();
    _6_B13b.reset();
    _7_X.reset();
  }

 /**
  * Convert the current <code>_SkIB31bXB3bIB13bXs</code> object to a printable string.
  * @return A string description of the <code>_SkIB31bXB3bIB13bXs</code> object.
  */

  @Override
  public String toString()
  {
    // Each entry ends with a comma, and the last one is dropped before the closing brace is added.
    StringBuffer buffer = new StringBuffer().append("{");

    buffer.append(_0_RSkIB31bXB3bIB13bXsr.toString()).append(",");
    buffer.append(_1_I.toString()).append(",");
    buffer.append(_2_B31b.toString()).append(",");
    // Both string fields are printed in quotes without escaping, so a value containing a quote
    // makes the output ambiguous.
    buffer.append("\"").append(_3_X.toString()).append("\"").append(",");
    buffer.append(_4_B3b.toString()).append(",");
    buffer.append(_5_I.toString()).append(",");
    buffer.append(_6_B13b.toString()).append(",");
    buffer.append("\"").append(_7_X.toString()).append("\"").append(",");

    return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
  }

 /**
  * Set the value of the current <code>_SkIB31bXB3bIB13bXs</code> object to
  * the same value than the provided [<code>other</code>] <code>_SkIB31bXB3bIB13bXs</code>
  * object.
  * @param   other - the record to copy from
  */

  public _SkIB31bXB3bIB13bXs setValue(final _SkIB31bXB3bIB13bXs other)
  {
    // The environment reference is copied too, and then every field takes the source's value in
    // place.
    environment  = other.environment;

    // Only the reference value is copied, and the record it points to is not duplicated.
    _0_RSkIB31bXB3bIB13bXsr.setValue(other._0_RSkIB31bXB3bIB13bXsr);
    _1_I.setValue(other._1_I);
    _2_B31b.setValue(other._2_B31b);
    _3_X.setValue(other._3_X);
    _4_B3b.setValue(other._4_B3b);
    _5_I.setValue(other._5_I);
    _6_B13b.setValue(other._6_B13b);
    _7_X.setValue(other._7_X);
    return this;
  }

 /**
  * Set the value of the current <code>_SkIB31bXB3bIB13bXs</code> object to
  * the same value than the provided [<code>dvar</code>] <code>DomainVariable
  * </code> object.
  * @param   dvar - DomainVariable to be set
  */

  @Override
  public DomainVariable setValue(final DomainVariable dvar)
  {
    // Throws ClassCastException for any other record type.
    return this.setValue((_SkIB31bXB3bIB13bXs)dvar);
  }

 /**
  * Set the value of the current <code>_SkIB31bXB3bIB13bXs</code> object by
  * parsing a string.
  *
  * @param   environment - application environment object
  * @param   bitSequence - the string to parse
  */

  @Override
  public DomainVariable setValue(final DomainEnvironment environment,
                                              final String            bitSequence)
  {
    // Eight targets, filled in record order. Adding a field means extending this array, the
    // identical one in the overload, and getColumns.
    environment.setValueFromString(bitSequence, new Object[]{_0_RSkIB31bXB3bIB13bXsr, _1_I, _2_B31b, _3_X, _4_B3b, _5_I, _6_B13b, _7_X});

    return this;
  }

  /**
   * DomainString variant of the parse. It must keep the same field order as the String variant.
   */
  @Override
  public DomainVariable setValue(
                    final DomainEnvironment environment, final DomainString bitSequence)
  {
    environment.setValueFromString(bitSequence, new Object[]{_0_RSkIB31bXB3bIB13bXsr, _1_I, _2_B31b, _3_X, _4_B3b, _5_I, _6_B13b, _7_X});

    return this;
  }

 /**
  * Replicate the current <code>_SkIB31bXB3bIB13bXs</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @return   A copy of the current <code>_SkIB31bXB3bIB13bXs</code> object as
  *           a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable copy()
  {
    // A fresh standalone instance with no array slot, filled from this record.
    return new _SkIB31bXB3bIB13bXs(environment).setValue(this);
  }

 /**
  * Construct a new <code>_SkIB31bXB3bIB13bXs</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @param variables - an array of DomainVariables from which the new
  *                    object should be built.
  * @param idx       - index of the object in the array
  * @return A new allocated <code>_SkIB31bXB3bIB13bXs</code> object as
  *         a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable getNewInstance(final DomainVariable[] variables,
                                                    final int              idx)
  {
    // The cast fails unless variables is really a _SkIB31bXB3bIB13bXs[] at runtime.
    return new _SkIB31bXB3bIB13bXs(environment, (_SkIB31bXB3bIB13bXs[])variables,  idx);
  }

 /**
  * Compare the current <code>_SkIB31bXB3bIB13bXs</code> object with another object.
  * Always returns 0.
  */

  @Override
  public int compareTo(final Object anObject)
  {
    // Ordering treats all records as equal.
    return 0;
  }

 /**
  * Always returns false for this record.
  */

  @Override
  public boolean isTrue()
  {
    return false;
  }

  /** --- access methods --- */

  /**
   * Provide access to the individual columns of a record as
   * <code>DomainVariable</code>s.
   * @return An array of the <code>DomainVariable</code> columns of this
   *         record.
   */

  @Override
  public DomainVariable[] getColumns()
  {
    // Built on first use and then returned unchanged.
    if(values == null)
    {
      values = new DomainVariable[8];

      values[0] = _0_RSkIB31bXB3bIB13bXsr;
      values[1] = _1_I;
      values[2] = _2_B31b;
      values[3] = _3_X;
      values[4] = _4_B3b;
      values[5] = _5_I;
      values[6] = _6_B13b;
      values[7] = _7_X;
    }

    return values;
  }

}
