package com.ralmemex.domain;

/**
 * A record of a fixed string of length 9 and two integers.
 */

public class _SF9f2Is extends DomainVariable
{
  /** --- attributes --- */

  DomainEnvironment environment;

  /**
   * Cache of the column objects, built on the first getColumns call. It stays valid because the
   * fields are only changed in place.
   */
  DomainVariable[]  values;

  public DomainFixedString       _0_F9f;
  public DomainInteger           _1_I;
  public DomainInteger           _2_I;

  /** --- constructor and destructor --- */

 /**
  * Constructor method to construct a <code>_SF9f2Is</code> variable.
  * @param   environment - application environment object
  */

  public _SF9f2Is(final DomainEnvironment environment)
  {
    this.environment = environment;

    // The fixed string holds 9 characters. Field order here must match getColumns, toString and
    // the parse order.
    _0_F9f               = new DomainFixedString(9);
    _1_I                 = new DomainInteger();
    _2_I                 = new DomainInteger();
  }

 /**
  * Constructor method to construct a <code>_SF9f2Is</code> variable
  * of an array.
  * @param   environment - application environment object
  * @param   arr         - the array this variable belongs to
  * @param   idx         - index of this variable in the array
  */

  public _SF9f2Is(
                final DomainEnvironment environment,
                final _SF9f2Is[]        arr,
                final int               idx)
  {
    this.environment = environment;
    DVArray          = arr;
    // Records this object's array and its position in it. The single-argument constructor leaves
    // both unset.
    DVIndex          = idx;

    _0_F9f               = new DomainFixedString(9);
    _1_I                 = new DomainInteger();
    _2_I                 = new DomainInteger();
  }

  /** -------------------- operations -------------------------------------- */

  /**
   * Reset a <code>_SF9f2Is</code> to the state as constructed.
   */

  @Override
  public void reset()
  {
    // Resets each field in place, so column references from getColumns remain usable.
    _0_F9f.reset();
    _1_I.reset();
    _2_I.reset();
  }

 /**
  * Convert the current <code>_SF9f2Is</code> object to a printable string.
  * @return A string description of the <code>_SF9f2Is</code> object.
  */

  @Override
  public String toString()
  {
    // The trailing comma after the last field is deleted before the closing brace, as in
    // "{s,1,2}".
    StringBuffer buffer = new StringBuffer().append("{");

    // Unlike the plain string fields of the other records, the fixed string is printed without
    // quotes.
    buffer.append(_0_F9f.toString()).append(",");
    buffer.append(_1_I  .toString()).append(",");
    buffer.append(_2_I  .toString()).append(",");

    return buffer.deleteCharAt(buffer.length()-1).append("}").toString();
  }

 /**
  * Set the value of the current <code>_SF9f2Is</code> object to
  * the same value than the provided [<code>other</code>] <code>_SF9f2Is</code>
  * object.
  * @param   other - the record to copy from
  */

  public _SF9f2Is setValue(final _SF9f2Is other)
  {
    // The environment is taken from the source as well as the field values.
    environment  = other.environment;

    _0_F9f.setValue(other._0_F9f);
    _1_I.setValue(other._1_I);
    _2_I.setValue(other._2_I);

    return this;
  }

 /**
  * Set the value of the current <code>_SF9f2Is</code> object to
  * the same value than the provided [<code>dvar</code>] <code>DomainVariable
  * </code> object.
  * @param   dvar - DomainVariable to be set
  */

  @Override
  public DomainVariable setValue(final DomainVariable dvar)
  {
    // Throws ClassCastException if dvar is not a _SF9f2Is.
    return this.setValue((_SF9f2Is)dvar);
  }

 /**
  * Set the value of the current <code>_SF9f2Is</code> object by
  * parsing a string.
  *
  * @param   environment - application environment object
  * @param   bitSequence - the string to parse
  */

  @Override
  public DomainVariable setValue(final DomainEnvironment environment,
                                              final String            bitSequence)
  {
    // The order of this array is the order in which parsed values are assigned.
    environment.setValueFromString(bitSequence, new Object[]{_0_F9f,_1_I,_2_I});

    return this;
  }

  /**
   * This is the DomainString form of the string parse, and it uses the same field order.
   */
  @Override
  public DomainVariable setValue(
                    final DomainEnvironment environment, final DomainString bitSequence)
  {
    environment.setValueFromString(bitSequence, new Object[]{_0_F9f,_1_I,_2_I});

    return this;
  }


 /**
  * Replicate the current <code>_SF9f2Is</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @return   A copy of the current <code>_SF9f2Is</code> object as
  *           a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable copy()
  {
    // The copy is not linked to any array slot.
    return new _SF9f2Is(environment).setValue(this);
  }

 /**
  * Construct a new <code>_SF9f2Is</code> object and return it as
  * a <code>DomainVariable</code> object.<br>
  *
  * @param variables - an array of DomainVariables from which the new
  *                    object should be built.
  * @param idx       - index of the object in the array
  * @return A new allocated <code>_SF9f2Is</code> object as
  *         a <code>DomainVariable</code> object.
  */

  @Override
  public DomainVariable getNewInstance(final DomainVariable[] variables,
                                                    final int              idx)
  {
    // The cast requires the runtime type of variables to be exactly _SF9f2Is[] or a subtype.
    return new _SF9f2Is(environment, (_SF9f2Is[])variables,  idx);
  }

 /**
  * Compare the current <code>_SF9f2Is</code> object with another object.
  * Always returns 0.
  */

  @Override
  public int compareTo(final Object anObject)
  {
    // All records compare equal.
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
    // The column array is created once and reused on every later call.
    if(values == null)
    {
      values = new DomainVariable[3];

      values[0] = _0_F9f;
      values[1] = _1_I;
      values[2] = _2_I;
    }

    return values;
  }

}
