package com.ralmemex.domain;

/**
 * A record of a 3 bit field, a reference to a record of the same type,
 * a 42 bit field, a string, a 17 bit field and an integer.
 */


public class _SB3bkB42bXB17bIs extends DomainVariable
{
  /** --- attributes --- */

  DomainEnvironment environment;

  /**
   * Cache of the column objects, built on the first getColumns call. The field objects are never
   * replaced after construction, so the cached array stays valid.
   */
  DomainVariable[]  values;

  public DomainBit               _0_B3b;
  public DomainReferenceTo_SB3bkB42bXB17bIs  _1_RSB3bkB42bXB17bIsr;
  public DomainBit               _2_B42b;
  public DomainString            _3_X;
  public DomainBit               _4_B17b;
  public DomainInteger           _5_I;

  /** --- constructor and destructor --- */

 /**
  * Constructor method to construct a <code>_SB3bkB42bXB17bIs</code> variable.
  * @param   environment - application environment object
  */

  public _SB3bkB42bXB17bIs(final DomainEnvironment environment)
  {
    this.environment = environment;

    // Bit widths 3, 42 and 17 give the field sizes. This order must match getColumns, toString and
    // the parse order in setValue.
    _0_B3b                = new DomainBit(3);
    _1_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _2_B42b               = new DomainBit(42);
    _3_X                  = new DomainString();
    _4_B17b               = new DomainBit(17);
    _5_I                  = new DomainInteger();
  }

 /**
  * Constructor method to construct a <code>_SB3bkB42bXB17bIs</code> variable
  * of an array.
  * @param   environment - application environment object
  * @param   arr         - the array this variable belongs to
  * @param   idx         - index of this variable in the array
  */

  public _SB3bkB42bXB17bIs(
                final DomainEnvironment   environment,
                final _SB3bkB42bXB17bIs[] arr,
                final int                 idx)
  {
    this.environment = environment;
    // DVArray and DVIndex tie this record to its slot in an array. The single-argument constructor
    // leaves them unset.
    DVArray          = arr;
    DVIndex          = idx;

    _0_B3b                = new DomainBit(3);
    _1_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _2_B42b               = new DomainBit(42);
    _3_X                  = new DomainString();
    _4_B17b               = new DomainBit(17);
    _5_I                  = new DomainInteger();
  }

  /** -------------------- operations -------------------------------------- */

  /**
   * Reset a <code>_SB3bkB42bXB17bIs</code> to the state as constructed.
   */

  @Override
  public void reset()
  {
    // Resets each field in place instead of creating new objects, so references held through
    // getColumns stay current.
    _0_B3b.reset();
    _1_RSB3bkB42bXB17bIsr.reset();
    _2_B42b.reset();
    _3_X.reset();
    _4_B17b.reset();
    _5_I.reset();
  }

 /**
  * Convert the current <code>_SB3bkB42bXB17bIs</code> object to a printable string.
  * @return A string description of the <code>_SB3bkB42bXB17bIs</code> object.
  */

  @Override
  public String toString()
  {
    // Each field is followed by a comma, and the last comma is removed before the closing brace.
    // For example, 3 fields give "{a,b,c}".
    StringBuffer buffer = new StringBuffer().append("{");

    buffer.append(_0_B3b.toString()).append(",");
    buffer.append(_1_RSB3bkB42bXB17bIsr.toString()).append(",");
    buffer.append(_2_B42b.toString()).append(",");
    // The string field is wrapped in double quotes, but quotes inside its value are not escaped.
    buffer.append("\"").append(_3_X.toString()).append("\"").append(",");
    buffer.append(_4_B17b.toString()).append(",");
    buffer.append(_5_I.toString()).append(",");

    return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
  }

 /**
  * Set the value of the current <code>_SB3bkB42bXB17bIs</code> object to
  * the same value than the provided [<code>other</code>] <code>_SB3bkB42bXB17bIs</code>
  * object.
  * @param   other - the record to copy from
  */

  public _SB3bkB42bXB17bIs setValue(final _SB3bkB42bXB17bIs other)
  {
    // The environment is copied along with the values, so this record ends up with the source's
    // environment.
    environment  = other.environment;

    // Values are copied field by field into the existing objects, and no field object is replaced.
    _0_B3b.setValue(other._0_B3b);
    _1_RSB3bkB42bXB17bIsr.setValue(other._1_RSB3bkB42bXB17bIsr);
    _2_B42b.setValue(other._2_B42b);
    _3_X.setValue(other._3_X);
    _4_B17b.setValue(other._4_B17b);
    _5_I.setValue(other._5_I);

    return this;
  }

 /**
  * Set the value of the current <code>_SB3bkB42bXB17bIs</code> object to
  * the same value than the provided [<code>dvar</code>] <code>DomainVariable
  * </code> object.
  * @param   dvar - DomainVariable to be set
  */

  @Override
  public DomainVariable setValue(final DomainVariable dvar)
  {
    // Throws ClassCastException if dvar is not a _SB3bkB42bXB17bIs.
    return this.setValue((_SB3bkB42bXB17bIs)dvar);
  }

 /**
  * Set the value of the current <code>_SB3bkB42bXB17bIs</code> object by
  * parsing a string.
  *
  * @param   environment - application environment object
  * @param   bitSequence - the string to parse
  */

  @Override
  public DomainVariable setValue(final DomainEnvironment environment,
                                              final String            bitSequence)
  {
    // The field array must list the fields in record order, because the environment fills them
    // from the string in that sequence.
    environment.setValueFromString(bitSequence, new Object[]{_0_B3b,_1_RSB3bkB42bXB17bIsr,_2_B42b,_3_X,_4_B17b,_5_I});

    return this;
  }

  /**
   * Same as the String overload, but takes the input as a DomainString.
   */
  @Override
  public DomainVariable setValue(
                    final DomainEnvironment environment, final DomainString bitSequence)
  {
    environment.setValueFromString(bitSequence, new Object[]{_0_B3b,_1_RSB3bkB42bXB17bIsr,_2_B42b,_3_X,_4_B17b,_5_I});

    return this;
  }


 /**
  * Replicate the current <code>_SB3bkB42bXB17bIs</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @return   A copy of the current <code>_SB3bkB42bXB17bIs</code> object as
  *           a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable copy()
  {
    // The copy is built with the single-argument constructor, so it has no array or index of its
    // own.
    return new _SB3bkB42bXB17bIs(environment).setValue(this);
  }

 /**
  * Construct a new <code>_SB3bkB42bXB17bIs</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @param variables - an array of DomainVariables from which the new
  *                    object should be built.
  * @param idx       - index of the object in the array
  * @return A new allocated <code>_SB3bkB42bXB17bIs</code> object as
  *         a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable getNewInstance(final DomainVariable[] variables,
                                                    final int              idx)
  {
    // The cast fails with ClassCastException unless the runtime type of variables is
    // _SB3bkB42bXB17bIs[].
    return new _SB3bkB42bXB17bIs(environment, (_SB3bkB42bXB17bIs[])variables,  idx);
  }

 /**
  * Compare the current <code>_SB3bkB42bXB17bIs</code> object with another object.
  * Always returns 0.
  */

  @Override
  public int compareTo(final Object anObject)
  {
    // Every record compares equal to any object, so sorting by compareTo keeps the input order.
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
    // Built lazily once. Later calls return the same array instance.
    if(values == null)
    {
      values = new DomainVariable[6];

      values[0] = _0_B3b;
      values[1] = _1_RSB3bkB42bXB17bIsr;
      values[2] = _2_B42b;
      values[3] = _3_X;
      values[4] = _4_B17b;
      values[5] = _5_I;
    }

    return values;
  }

}
