/*
 * Holds a fixed-layout record that starts with two references to its own record type, followed by
 * fixed-length strings, single integers, two five-element integer arrays, one more integer and two
 * bit fields. Like FixedTextRecord, each operation walks the fields in one declared order: reset,
 * toString, the copying and parsing setValue overloads, and getColumns. toString prints the two
 * integer arrays as nested braced lists, and they are wrapped in DomainArray objects wherever a
 * single column or parse target is expected. The record therefore has 19 columns, two of which
 * stand for five integers each.
 */
package com.ralmemex.domain;

public class SelfLinkedRecord extends DomainVariable {
  /**
   * Environment passed on to copies and new array slots; setValue(SelfLinkedRecord) overwrites it
   * with the source's environment.
   */
  DomainEnvironment env;
  /**
   * Cached by getColumns; its DomainArray wrappers are created once and keep pointing at intArrayA
   * and intArrayB, whose elements are never replaced.
   */
  DomainVariable[] values;

  public SelfLinkedRecord(DomainEnvironment env) {
    this.env = env;
    this.parentReference = new DomainReferenceToSelfLinkedRecord();
    this.siblingReference = new DomainReferenceToSelfLinkedRecord();
    this.code7 = new DomainFixedString(7);
    this.flagA = new DomainFixedString(1);
    this.flagB = new DomainFixedString(1);
    this.flagC = new DomainFixedString(1);
    this.intValue6 = new DomainInteger();
    this.intValue7 = new DomainInteger();
    this.intValue8 = new DomainInteger();
    this.intValue9 = new DomainInteger();
    this.intValue10 = new DomainInteger();
    this.intValue11 = new DomainInteger();
    this.intValue12 = new DomainInteger();
    this.intValue13 = new DomainInteger();
    // The array must exist before the loop, because each element is constructed with a reference
    // to it and its own index, the same slot-aware form that getNewInstance uses for whole
    // records.
    this.intArrayA = new DomainInteger[5];
    for (int i = 0; i < 5; i++) {
      intArrayA[i] = new DomainInteger(intArrayA, i);
    }
    this.intArrayB = new DomainInteger[5];
    for (int i = 0; i < 5; i++) {
      intArrayB[i] = new DomainInteger(intArrayB, i);
    }
    this.intValue16 = new DomainInteger();
    this.bits96 = new DomainBit(96);
    this.bits23 = new DomainBit(23);
  }

  /**
   * Slot-aware constructor that stores v and i in the inherited DVArray and DVIndex; the inner
   * loops use i2 because i is already this slot's index.
   */
  public SelfLinkedRecord(DomainEnvironment env, SelfLinkedRecord[] v, int i) {
    this.env = env;
    this.DVArray = v;
    this.DVIndex = i;
    this.parentReference = new DomainReferenceToSelfLinkedRecord();
    this.siblingReference = new DomainReferenceToSelfLinkedRecord();
    this.code7 = new DomainFixedString(7);
    this.flagA = new DomainFixedString(1);
    this.flagB = new DomainFixedString(1);
    this.flagC = new DomainFixedString(1);
    this.intValue6 = new DomainInteger();
    this.intValue7 = new DomainInteger();
    this.intValue8 = new DomainInteger();
    this.intValue9 = new DomainInteger();
    this.intValue10 = new DomainInteger();
    this.intValue11 = new DomainInteger();
    this.intValue12 = new DomainInteger();
    this.intValue13 = new DomainInteger();
    this.intArrayA = new DomainInteger[5];
    for (int i2 = 0; i2 < 5; i2++) {
      intArrayA[i2] = new DomainInteger(intArrayA, i2);
    }
    this.intArrayB = new DomainInteger[5];
    for (int i2 = 0; i2 < 5; i2++) {
      intArrayB[i2] = new DomainInteger(intArrayB, i2);
    }
    this.intValue16 = new DomainInteger();
    this.bits96 = new DomainBit(96);
    this.bits23 = new DomainBit(23);
  }

  // references
  public DomainReferenceToSelfLinkedRecord parentReference;
  public DomainReferenceToSelfLinkedRecord siblingReference;
  public DomainFixedString code7;
  public DomainFixedString flagA;
  public DomainFixedString flagB;
  public DomainFixedString flagC;
  public DomainInteger intValue6;
  public DomainInteger intValue7;
  public DomainInteger intValue8;
  public DomainInteger intValue9;
  public DomainInteger intValue10;
  public DomainInteger intValue11;
  public DomainInteger intValue12;
  public DomainInteger intValue13;
  public DomainInteger[] intArrayA;
  public DomainInteger[] intArrayB;
  public DomainInteger intValue16;
  public DomainBit bits96;
  public DomainBit bits23;

  @Override
  public void reset() {
    this.parentReference.reset();
    this.siblingReference.reset();
    this.code7.reset();
    this.flagA.reset();
    this.flagB.reset();
    this.flagC.reset();
    this.intValue6.reset();
    this.intValue7.reset();
    this.intValue8.reset();
    this.intValue9.reset();
    this.intValue10.reset();
    this.intValue11.reset();
    this.intValue12.reset();
    this.intValue13.reset();
    // Both arrays are cleared element by element; the arrays themselves and their length of five
    // stay fixed.
    for (int i = 0; i < 5; i++) {
      this.intArrayA[i].reset();
    }
    for (int i = 0; i < 5; i++) {
      this.intArrayB[i].reset();
    }
    this.intValue16.reset();
    this.bits96.reset();
    this.bits23.reset();
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append(this.parentReference.toString()).append(",");
    sb.append(this.siblingReference.toString()).append(",");
    sb.append(this.code7.toString()).append(",");
    sb.append(this.flagA.toString()).append(",");
    sb.append(this.flagB.toString()).append(",");
    sb.append(this.flagC.toString()).append(",");
    sb.append(this.intValue6.toString()).append(",");
    sb.append(this.intValue7.toString()).append(",");
    sb.append(this.intValue8.toString()).append(",");
    sb.append(this.intValue9.toString()).append(",");
    sb.append(this.intValue10.toString()).append(",");
    sb.append(this.intValue11.toString()).append(",");
    sb.append(this.intValue12.toString()).append(",");
    sb.append(this.intValue13.toString()).append(",");
    // Each array becomes one item of the outer list: its own last comma is removed and "}," is
    // appended, so the final deleteCharAt removes only the comma after bits23.
    sb.append("{");
    for (int i = 0; i < 5; i++) {
      sb.append(this.intArrayA[i].toString()).append(",");
    }
    sb.deleteCharAt(sb.length() - 1).append("},");
    sb.append("{");
    for (int i = 0; i < 5; i++) {
      sb.append(this.intArrayB[i].toString()).append(",");
    }
    sb.deleteCharAt(sb.length() - 1).append("},");
    sb.append(this.intValue16.toString()).append(",");
    sb.append(this.bits96.toString()).append(",");
    sb.append(this.bits23.toString()).append(",");
    sb.deleteCharAt(sb.length() - 1).append("}");
    return sb.toString();
  }

  public SelfLinkedRecord setValue(SelfLinkedRecord v) {
    // Copies contents into the existing field objects, element by element for both arrays, so
    // cached columns and the elements' slot links survive; the two references are copied through
    // their own setValue, and env is shared with the source.
    this.env = v.env;
    this.parentReference.setValue(v.parentReference);
    this.siblingReference.setValue(v.siblingReference);
    this.code7.setValue(v.code7);
    this.flagA.setValue(v.flagA);
    this.flagB.setValue(v.flagB);
    this.flagC.setValue(v.flagC);
    this.intValue6.setValue(v.intValue6);
    this.intValue7.setValue(v.intValue7);
    this.intValue8.setValue(v.intValue8);
    this.intValue9.setValue(v.intValue9);
    this.intValue10.setValue(v.intValue10);
    this.intValue11.setValue(v.intValue11);
    this.intValue12.setValue(v.intValue12);
    this.intValue13.setValue(v.intValue13);
    for (int i = 0; i < 5; i++) {
      this.intArrayA[i].setValue(v.intArrayA[i]);
    }
    for (int i = 0; i < 5; i++) {
      this.intArrayB[i].setValue(v.intArrayB[i]);
    }
    this.intValue16.setValue(v.intValue16);
    this.bits96.setValue(v.bits96);
    this.bits23.setValue(v.bits23);
    return this;
  }

  @Override
  public DomainVariable setValue(DomainVariable v) {
    // The cast throws ClassCastException when v is not a SelfLinkedRecord.
    return setValue((SelfLinkedRecord)v);
  }

  @Override
  public DomainVariable setValue(DomainEnvironment env, String v) {
    // Parsing uses the env argument, not the stored field; the targets match getColumns index for
    // index, with fresh DomainArray wrappers around the same element arrays, and must be kept the
    // same as in the DomainString overload.
    env.setValueFromString(v, new Object[] {
                parentReference, siblingReference, code7, flagA, flagB, flagC,
                intValue6, intValue7, intValue8, intValue9, intValue10, intValue11, intValue12, intValue13,
                new DomainArray(intArrayA), new DomainArray(intArrayB), intValue16,
                bits96, bits23
    });
    return this;
  }

  @Override
  public DomainVariable setValue(DomainEnvironment env, DomainString v) {
    env.setValueFromString(v, new Object[] {
                parentReference, siblingReference, code7, flagA, flagB, flagC,
                intValue6, intValue7, intValue8, intValue9, intValue10, intValue11, intValue12, intValue13,
                new DomainArray(intArrayA), new DomainArray(intArrayB), intValue16,
                bits96, bits23
    });
    return this;
  }
  
  @Override
  public DomainVariable copy() {
    // Built with the single-argument constructor, so the copy is not attached to any array slot.
    return new SelfLinkedRecord(env).setValue(this);
  }

  @Override
  public DomainVariable getNewInstance(DomainVariable[] v, int i) {
    // At runtime v must be a SelfLinkedRecord[], or the cast fails.
    return new SelfLinkedRecord(env, (SelfLinkedRecord[])v, i);
  }

  @Override
  public int compareTo(Object obj) {
    // Every pair of records compares equal, and isTrue always returns false, whatever the field
    // contents.
    return 0;
  }

  @Override
  public boolean isTrue () {
    return false;
  }

  @Override
  public DomainVariable[] getColumns() {
    // Built once; each single integer's index equals the number in its name, for example intValue6
    // at 6 and intValue16 at 16, while the two arrays take indexes 14 and 15 as one column each.
    if (this.values == null) {
      this.values = new DomainVariable[19];
      this.values[0] = parentReference;
      this.values[1] = siblingReference;
      this.values[2] = code7;
      this.values[3] = flagA;
      this.values[4] = flagB;
      this.values[5] = flagC;
      this.values[6] = intValue6;
      this.values[7] = intValue7;
      this.values[8] = intValue8;
      this.values[9] = intValue9;
      this.values[10] = intValue10;
      this.values[11] = intValue11;
      this.values[12] = intValue12;
      this.values[13] = intValue13;
      this.values[14] = new DomainArray(intArrayA);
      this.values[15] = new DomainArray(intArrayB);
      this.values[16] = intValue16;
      this.values[17] = bits96;
      this.values[18] = bits23;
    }
    return this.values;
  }
}
