/*
 * Holds one record of 29 columns: two strings, three bit fields built with 13, 13 and 17, sixteen
 * single integers, six typed references, a 60-element integer array and a date. Every field is
 * created in the constructor and afterwards only changed in place by reset, setValue and the
 * string parsers, so the column array cached by getColumns keeps pointing at live data. Parsing
 * text is left to the DomainEnvironment, which receives the fields in column order, and toString
 * writes them out in that same order.
 */
package com.ralmemex.domain;

public class _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE extends DomainVariable
{
  /**
   * Passed in at construction and reused by copy and getNewInstance; setValue from another record
   * replaces it with that record's environment.
   */
  DomainEnvironment _env;
  public DomainString _0_X, _1_X;
  public DomainBit _2_B13b, _3_B13b, _4_B17b;
  public DomainInteger _5_I;
  public DomainInteger _6_I;
  public DomainInteger _7_I;
  public DomainInteger _8_I;
  public DomainInteger _9_I;
  public DomainInteger _10_I;
  public DomainInteger _11_I;
  public DomainReferenceTo_SkIB31bXB3bIB13bXs _12_RSkIB31bXB3bIB13bXsr;
  public DomainReferenceTo_SkIB31bXB3bIB13bXs _13_RSkIB31bXB3bIB13bXsr;
  public DomainReferenceTo_SkIB31bXB3bIB13bXs _14_RSkIB31bXB3bIB13bXsr;
  public DomainInteger _15_I, _16_I, _17_I, _18_I;
  public DomainReferenceTo_SB3bkB42bXB17bIs _19_RSB3bkB42bXB17bIsr;
  public DomainReferenceTo_SB3bkB42bXB17bIs _20_RSB3bkB42bXB17bIsr;
  public DomainReferenceTo_SB3bkB42bXB17bIs _21_RSB3bkB42bXB17bIsr;
  public DomainInteger _22_I, _23_I, _24_I, _25_I;
  public DomainInteger[] _26_AI60a;
  public DomainInteger _27_I;
  public DomainDate _28_d;
  /**
   * Filled on the first getColumns call and then reused. If a public field is reassigned after
   * that call, this cache still holds the old object.
   */
  DomainVariable[] values; // column array

  /**
   * Builds every field empty. Each of the 60 array elements receives the array and its own index,
   * unlike the single integers.
   */
  public _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE(DomainEnvironment de)
  {
    _env = de;
    _0_X = new DomainString(); 
    _1_X = new DomainString();
    _2_B13b = new DomainBit(13); 
    _3_B13b = new DomainBit(13); 
    _4_B17b = new DomainBit(17);
    _5_I = new DomainInteger();
    _6_I = new DomainInteger();
    _7_I = new DomainInteger();
    _8_I = new DomainInteger();
    _9_I = new DomainInteger();
    _10_I = new DomainInteger();
    _11_I = new DomainInteger();
    _12_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _13_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _14_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _15_I = new DomainInteger(); 
    _16_I = new DomainInteger(); 
    _17_I = new DomainInteger(); 
    _18_I = new DomainInteger();
    _19_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _20_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _21_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _22_I = new DomainInteger(); 
    _23_I = new DomainInteger(); 
    _24_I = new DomainInteger(); 
    _25_I = new DomainInteger();
    _26_AI60a = new DomainInteger[60];
    for(int _29_C = 0; _29_C<60; _29_C++) _26_AI60a[_29_C] = new DomainInteger(_26_AI60a,_29_C);
    _27_I = new DomainInteger();
    _28_d = new DomainDate();
  }

  /**
   * Same field setup as the first constructor, plus this record's slot in _a through DVArray and
   * DVIndex; the two setups must stay in step when fields change.
   */
  public _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE(DomainEnvironment de, _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE[] _a,int i)
  {
    _env = de;
    DVArray = _a; DVIndex = i;
    _0_X = new DomainString(); 
    _1_X = new DomainString();
    _2_B13b = new DomainBit(13); 
    _3_B13b = new DomainBit(13); 
    _4_B17b = new DomainBit(17);
    _5_I = new DomainInteger();
    _6_I = new DomainInteger();
    _7_I = new DomainInteger();
    _8_I = new DomainInteger();
    _9_I = new DomainInteger();
    _10_I = new DomainInteger();
    _11_I = new DomainInteger();
    _12_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _13_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _14_RSkIB31bXB3bIB13bXsr = new DomainReferenceTo_SkIB31bXB3bIB13bXs();
    _15_I = new DomainInteger(); 
    _16_I = new DomainInteger(); 
    _17_I = new DomainInteger(); 
    _18_I = new DomainInteger();
    _19_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _20_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _21_RSB3bkB42bXB17bIsr = new DomainReferenceTo_SB3bkB42bXB17bIs();
    _22_I = new DomainInteger(); 
    _23_I = new DomainInteger(); 
    _24_I = new DomainInteger(); 
    _25_I = new DomainInteger();
    _26_AI60a = new DomainInteger[60];
    for(int _29_C = 0; _29_C<60; _29_C++) _26_AI60a[_29_C] = new DomainInteger(_26_AI60a,_29_C);
    _27_I = new DomainInteger();
    _28_d = new DomainDate();
  }

  /**
   * Resets each field in place, including all 60 array elements, and keeps the objects themselves,
   * so the getColumns cache stays valid; _env and the array slot are left as they are.
   */
  public void reset()
  {
    _0_X.reset(); _1_X.reset();
    _2_B13b.reset(); _3_B13b.reset(); _4_B17b.reset();
    _5_I.reset();
    _6_I.reset();
    _7_I.reset();
    _8_I.reset();
    _9_I.reset();
    _10_I.reset();
    _11_I.reset();
    _12_RSkIB31bXB3bIB13bXsr.reset();
    _13_RSkIB31bXB3bIB13bXsr.reset();
    _14_RSkIB31bXB3bIB13bXsr.reset();
    _15_I.reset(); _16_I.reset(); _17_I.reset(); _18_I.reset();
    _19_RSB3bkB42bXB17bIsr.reset();
    _20_RSB3bkB42bXB17bIsr.reset();
    _21_RSB3bkB42bXB17bIsr.reset();
    _22_I.reset(); _23_I.reset(); _24_I.reset(); _25_I.reset();
    for(int _29_C = 0; _29_C<60; _29_C++) _26_AI60a[_29_C].reset();
    _27_I.reset();
    _28_d.reset();
  }

  /**
   * Produces braces around comma-separated columns, with the two strings in double quotes and the
   * 60 integers in a nested pair of braces.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append("\""+_0_X.toString()+"\""+",");
    sb.append("\""+_1_X.toString()+"\""+",");
    sb.append(_2_B13b.toString()+","+_3_B13b.toString()+","+_4_B17b.toString()+",");
    sb.append(_5_I.toString()+",");
    sb.append(_6_I.toString()+",");
    sb.append(_7_I.toString()+",");
    sb.append(_8_I.toString()+",");
    sb.append(_9_I.toString()+",");
    sb.append(_10_I.toString()+",");
    sb.append(_11_I.toString()+",");
    sb.append(_12_RSkIB31bXB3bIB13bXsr.toString()+",");
    sb.append(_13_RSkIB31bXB3bIB13bXsr.toString()+",");
    sb.append(_14_RSkIB31bXB3bIB13bXsr.toString()+",");
    sb.append(_15_I.toString()+","+_16_I.toString()+","+_17_I.toString()+","+_18_I.toString()+",");
    sb.append(_19_RSB3bkB42bXB17bIsr.toString()+",");
    sb.append(_20_RSB3bkB42bXB17bIsr.toString()+",");
    sb.append(_21_RSB3bkB42bXB17bIsr.toString()+",");
    sb.append(_22_I.toString()+","+_23_I.toString()+","+_24_I.toString()+","+_25_I.toString()+",");
    sb.append("{");
    // Each element is followed by a comma, and the next line drops the last one, so 60 elements
    // give 59 commas inside the braces.
    for(int _29_C = 0; _29_C<60; _29_C++) sb.append(_26_AI60a[_29_C].toString()+",");
    sb.deleteCharAt(sb.length()-1);
    sb.append("}"+",");
    sb.append(_27_I.toString()+",");
    sb.append(_28_d.toString()+",");
    // Removes the comma after the date, the final column, before the closing brace.
    sb.deleteCharAt(sb.length()-1);
    sb.append("}");
    return sb.toString();
  }

  /**
   * Copies field by field into the existing objects, takes over the source's environment and
   * returns this for chaining; DVArray and DVIndex are not copied. A null source throws
   * NullPointerException at the first line.
   */
  public _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE setValue(_CK6BSILUHXGOI4CRXFFBOHNA326DWHSE dwhse)
  {
    _env = dwhse._env;
    _0_X.setValue(dwhse._0_X); 
    _1_X.setValue(dwhse._1_X);
    _2_B13b.setValue(dwhse._2_B13b);
    _3_B13b.setValue(dwhse._3_B13b); 
    _4_B17b.setValue(dwhse._4_B17b);
    _5_I.setValue(dwhse._5_I);
    _6_I.setValue(dwhse._6_I);
    _7_I.setValue(dwhse._7_I);
    _8_I.setValue(dwhse._8_I);
    _9_I.setValue(dwhse._9_I);
    _10_I.setValue(dwhse._10_I);
    _11_I.setValue(dwhse._11_I);
    _12_RSkIB31bXB3bIB13bXsr.setValue(dwhse._12_RSkIB31bXB3bIB13bXsr);
    _13_RSkIB31bXB3bIB13bXsr.setValue(dwhse._13_RSkIB31bXB3bIB13bXsr);
    _14_RSkIB31bXB3bIB13bXsr.setValue(dwhse._14_RSkIB31bXB3bIB13bXsr);
    _15_I.setValue(dwhse._15_I);
    _16_I.setValue(dwhse._16_I); 
    _17_I.setValue(dwhse._17_I); 
    _18_I.setValue(dwhse._18_I);
    _19_RSB3bkB42bXB17bIsr.setValue(dwhse._19_RSB3bkB42bXB17bIsr);
    _20_RSB3bkB42bXB17bIsr.setValue(dwhse._20_RSB3bkB42bXB17bIsr);
    _21_RSB3bkB42bXB17bIsr.setValue(dwhse._21_RSB3bkB42bXB17bIsr);
    _22_I.setValue(dwhse._22_I);
    _23_I.setValue(dwhse._23_I);
    _24_I.setValue(dwhse._24_I);
    _25_I.setValue(dwhse._25_I);
    // Copies the 60 elements one at a time; the array object itself is never replaced.
    for(int _29_C = 0; _29_C<60; _29_C++) _26_AI60a[_29_C].setValue(dwhse._26_AI60a[_29_C]);
    _27_I.setValue(dwhse._27_I);
    _28_d.setValue(dwhse._28_d);
    return this;
  }

  /**
   * Any DomainVariable that is not this class makes the cast throw ClassCastException.
   */
  public DomainVariable setValue( DomainVariable dv2)
  { return setValue( (_CK6BSILUHXGOI4CRXFFBOHNA326DWHSE)dv2 ); }
  /**
   * Parses with the environment passed in, not _env, which stays unchanged. The field list matches
   * getColumns in order, and the array is wrapped in a new DomainArray so it takes a single slot.
   */
  public DomainVariable setValue( DomainEnvironment de, String s)
  {
    de.setValueFromString(s,new Object[]{_0_X,_1_X,_2_B13b,_3_B13b,_4_B17b,_5_I,_6_I,_7_I,_8_I,_9_I,_10_I,_11_I,_12_RSkIB31bXB3bIB13bXsr,_13_RSkIB31bXB3bIB13bXsr,_14_RSkIB31bXB3bIB13bXsr,_15_I,_16_I,_17_I,_18_I,_19_RSB3bkB42bXB17bIsr,_20_RSB3bkB42bXB17bIsr,_21_RSB3bkB42bXB17bIsr,_22_I,_23_I,_24_I,_25_I,new DomainArray(_26_AI60a),_27_I,_28_d});
    return this;
  }

  /**
   * Same field list as the String overload; both lists and getColumns must change together when a
   * field is added or moved.
   */
  public DomainVariable setValue( DomainEnvironment de, DomainString dvs)
  {
    de.setValueFromString(dvs,new Object[]{_0_X,_1_X,_2_B13b,_3_B13b,_4_B17b,_5_I,_6_I,_7_I,_8_I,_9_I,_10_I,_11_I,_12_RSkIB31bXB3bIB13bXsr,_13_RSkIB31bXB3bIB13bXsr,_14_RSkIB31bXB3bIB13bXsr,_15_I,_16_I,_17_I,_18_I,_19_RSB3bkB42bXB17bIsr,_20_RSB3bkB42bXB17bIsr,_21_RSB3bkB42bXB17bIsr,_22_I,_23_I,_24_I,_25_I,new DomainArray(_26_AI60a),_27_I,_28_d});
    return this;
  }

  /**
   * The new record shares this record's environment, gets its fields through setValue and has no
   * array slot.
   */
  public DomainVariable copy() { return (new _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE(_env)).setValue(this); }
  /**
   * The element uses this record's environment; _a must really be an array of this class, or the
   * cast throws ClassCastException.
   */
  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new _CK6BSILUHXGOI4CRXFFBOHNA326DWHSE(_env,(_CK6BSILUHXGOI4CRXFFBOHNA326DWHSE[])_a,i); }
  /**
   * Every pair compares as equal, whatever o is, so ordering by this method leaves records
   * unsorted.
   */
  public int compareTo(Object o) { return 0; }
  /**
   * Always false, whatever the fields hold.
   */
  public boolean isTrue() { return false; }
  /**
   * Returns the same array object on every call, so callers share it, and writing into a column
   * changes this record.
   */
  public DomainVariable[] getColumns()
  {
    if (values == null) 
    { 
      // One entry a field, 0 to 28; the 60-element array takes one entry as a DomainArray.
      values = new DomainVariable[29]; 
      values[0] = _0_X;
      values[1] = _1_X;
      values[2] = _2_B13b;
      values[3] = _3_B13b;
      values[4] = _4_B17b;
      values[5] = _5_I;
      values[6] = _6_I;
      values[7] = _7_I;
      values[8] = _8_I;
      values[9] = _9_I;
      values[10] = _10_I;
      values[11] = _11_I;
      values[12] = _12_RSkIB31bXB3bIB13bXsr;
      values[13] = _13_RSkIB31bXB3bIB13bXsr;
      values[14] = _14_RSkIB31bXB3bIB13bXsr;
      values[15] = _15_I;
      values[16] = _16_I;
      values[17] = _17_I;
      values[18] = _18_I;
      values[19] = _19_RSB3bkB42bXB17bIsr;
      values[20] = _20_RSB3bkB42bXB17bIsr;
      values[21] = _21_RSB3bkB42bXB17bIsr;
      values[22] = _22_I;
      values[23] = _23_I;
      values[24] = _24_I;
      values[25] = _25_I;
      // This wrapper is created once and cached, whereas each string setValue call wraps the array
      // anew.
      values[26] = new DomainArray(_26_AI60a);
      values[27] = _27_I;
      values[28] = _28_d;
    }
    return values;
  }
}
