/*
 * Holds a fixed-layout record of three fixed-length strings followed by ten integers, kept as
 * public field objects, and implements the DomainVariable operations over them. Every operation
 * walks the same thirteen fields in the same order: reset clears each one, toString renders them
 * as a braced comma list, the setValue overloads either copy from another record or pass the
 * fields to the environment's string parser, and getColumns exposes them as an indexed array. A
 * constructor creates the field objects once and nothing replaces them, so later assignments
 * change their contents, not their identity.
 */
package com.ralmemex.domain;

public class FixedTextRecord extends DomainVariable {
  DomainEnvironment env;
  /**
   * Lazily built column view that holds the field objects themselves rather than copies of them.
   */
  DomainVariable[] values;

  public FixedTextRecord(DomainEnvironment env) {
    this.env = env;
    this.text20 = new DomainFixedString(20);
    this.flag = new DomainFixedString(1);
    this.text9 = new DomainFixedString(9);
    this.intValue3 = new DomainInteger();
    this.intValue4 = new DomainInteger();
    this.intValue5 = new DomainInteger();
    this.intValue6 = new DomainInteger();
    this.intValue7 = new DomainInteger();
    this.intValue8 = new DomainInteger();
    this.intValue9 = new DomainInteger();
    this.intValue10 = new DomainInteger();
    this.intValue11 = new DomainInteger();
    this.intValue12 = new DomainInteger();
  }

  /**
   * Builds a record that sits in slot i of array v and records both in the inherited DVArray and
   * DVIndex; getNewInstance uses this form.
   */
  public FixedTextRecord(DomainEnvironment env, FixedTextRecord[] v, int i) {
    this.env = env;
    this.DVArray = v;
    this.DVIndex = i;
    this.text20 = new DomainFixedString(20);
    this.flag = new DomainFixedString(1);
    this.text9 = new DomainFixedString(9);
    this.intValue3 = new DomainInteger();
    this.intValue4 = new DomainInteger();
    this.intValue5 = new DomainInteger();
    this.intValue6 = new DomainInteger();
    this.intValue7 = new DomainInteger();
    this.intValue8 = new DomainInteger();
    this.intValue9 = new DomainInteger();
    this.intValue10 = new DomainInteger();
    this.intValue11 = new DomainInteger();
    this.intValue12 = new DomainInteger();
  }

  public DomainFixedString text20;
  public DomainFixedString flag;
  public DomainFixedString text9;
  public DomainInteger intValue3;
  public DomainInteger intValue4;
  public DomainInteger intValue5;
  public DomainInteger intValue6;
  public DomainInteger intValue7;
  public DomainInteger intValue8;
  public DomainInteger intValue9;
  public DomainInteger intValue10;
  public DomainInteger intValue11;
  public DomainInteger intValue12;

  @Override
  public void reset() {
    this.text20.reset();
    this.flag.reset();
    this.text9.reset();
    this.intValue3.reset();
    this.intValue4.reset();
    this.intValue5.reset();
    this.intValue6.reset();
    this.intValue7.reset();
    this.intValue8.reset();
    this.intValue9.reset();
    this.intValue10.reset();
    this.intValue11.reset();
    this.intValue12.reset();
  }

  @Override
  public String toString() {
    // Every field is followed by a comma, and the last comma is then swapped for the closing
    // brace, so thirteen values give twelve separators and no trailing comma.
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append(this.text20.toString()).append(",");
    sb.append(this.flag.toString()).append(",");
    sb.append(this.text9.toString()).append(",");
    sb.append(this.intValue3.toString()).append(",");
    sb.append(this.intValue4.toString()).append(",");
    sb.append(this.intValue5.toString()).append(",");
    sb.append(this.intValue6.toString()).append(",");
    sb.append(this.intValue7.toString()).append(",");
    sb.append(this.intValue8.toString()).append(",");
    sb.append(this.intValue9.toString()).append(",");
    sb.append(this.intValue10.toString()).append(",");
    sb.append(this.intValue11.toString()).append(",");
    sb.append(this.intValue12.toString()).append(",");
    sb.deleteCharAt(sb.length() - 1).append("}");
    return sb.toString();
  }

  /**
   * Copies value by value into this record's existing field objects, so column arrays already
   * returned by getColumns stay valid and see the new contents; the env reference is shared, not
   * copied.
   */
  public FixedTextRecord setValue(FixedTextRecord v) {
    this.env = v.env;
    this.text20.setValue(v.text20);
    this.flag.setValue(v.flag);
    this.text9.setValue(v.text9);
    this.intValue3.setValue(v.intValue3);
    this.intValue4.setValue(v.intValue4);
    this.intValue5.setValue(v.intValue5);
    this.intValue6.setValue(v.intValue6);
    this.intValue7.setValue(v.intValue7);
    this.intValue8.setValue(v.intValue8);
    this.intValue9.setValue(v.intValue9);
    this.intValue10.setValue(v.intValue10);
    this.intValue11.setValue(v.intValue11);
    this.intValue12.setValue(v.intValue12);
    return this;
  }

  @Override
  public DomainVariable setValue(DomainVariable v) {
    // The cast throws ClassCastException when v is not a FixedTextRecord.
    return setValue((FixedTextRecord)v);
  }

  @Override
  public DomainVariable setValue(DomainEnvironment env, String v) {
    // Parsing uses the env argument, and the stored env field is left unchanged; the target order
    // matches getColumns and must be kept the same as in the DomainString overload below.
    env.setValueFromString(v, new Object[] {
                text20, flag, text9,
                intValue3, intValue4, intValue5, intValue6, intValue7, intValue8, intValue9, intValue10, intValue11, intValue12
    });
    return this;
  }

  @Override
  public DomainVariable setValue(DomainEnvironment env, DomainString v) {
    env.setValueFromString(v, new Object[] {
                text20, flag, text9,
                intValue3, intValue4, intValue5, intValue6, intValue7, intValue8, intValue9, intValue10, intValue11, intValue12
    });
    return this;
  }
  
  @Override
  public DomainVariable copy() {
    // The copy is built with the single-argument constructor, so it is not attached to any array
    // slot even when this record is.
    return new FixedTextRecord(env).setValue(this);
  }

  @Override
  public DomainVariable getNewInstance(DomainVariable[] v, int i) {
    // At runtime v must be a FixedTextRecord[], or the cast fails; the new slot gets this record's
    // env.
    return new FixedTextRecord(env, (FixedTextRecord[])v, i);
  }

  @Override
  public int compareTo(Object obj) {
    return 0;
  }

  @Override
  public boolean isTrue () {
    return false;
  }

  @Override
  public DomainVariable[] getColumns() {
    // Built on the first call and then cached; each integer's index equals the number in its name,
    // for example intValue3 at 3, and the strings fill indexes 0 to 2.
    if (this.values == null) {
      this.values = new DomainVariable[13];
      this.values[0] = text20;
      this.values[1] = flag;
      this.values[2] = text9;
      this.values[3] = intValue3;
      this.values[4] = intValue4;
      this.values[5] = intValue5;
      this.values[6] = intValue6;
      this.values[7] = intValue7;
      this.values[8] = intValue8;
      this.values[9] = intValue9;
      this.values[10] = intValue10;
      this.values[11] = intValue11;
      this.values[12] = intValue12;
    }
    return this.values;
  }
}
