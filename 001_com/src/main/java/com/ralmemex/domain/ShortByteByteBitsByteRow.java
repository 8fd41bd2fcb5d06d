/*
 * Holds one table row of five columns and fills it from the current row of the inherited table
 * cursor. The columns are a 2-byte short, two single bytes, a 96-bit bit set and a final byte.
 * unload reads them in that order at increasing offsets, so one row spans 2+1+1+12+1 = 17 bytes.
 * getColumns, toString and both string setters use the same column order. setValue copies values
 * between rows. copy makes a detached row, while getNewInstance makes a row tied to a slot in an
 * array.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class ShortByteByteBitsByteRow extends DomainTable {
   DomainEnvironment _env;

   /**
    * Built by getColumns on first call and then reused; it holds the field objects themselves, so
    * later value changes show through it.
    */
   DomainVariable[] values;

   public DomainInteger shortValue;
   public DomainInteger firstByte;
   public DomainInteger secondByte;
   public DomainBit bits;
   public DomainInteger thirdByte;


   public ShortByteByteBitsByteRow(DomainEnvironment _env) {
      this._env = _env;
      shortValue = new DomainInteger();
      firstByte = new DomainInteger();
      secondByte = new DomainInteger();
      // 96 bits fill 12 bytes, which is why unload moves the offset on by 12 after reading this
      // column.
      bits = new DomainBit(96);
      thirdByte = new DomainInteger();
   }


   /**
    * Used by getNewInstance. Unlike the one-argument constructor, it records the owning array and
    * this row's index in it.
    */
   public ShortByteByteBitsByteRow(DomainEnvironment _env , ShortByteByteBitsByteRow[] sa, int index){
      this._env = _env;
      this.DVArray = sa;
      this.DVIndex = index;

      shortValue = new DomainInteger();
      firstByte = new DomainInteger();
      secondByte = new DomainInteger();
      bits = new DomainBit(96);
      thirdByte = new DomainInteger();
   }

   public void reset() {
      shortValue.reset();
      firstByte.reset();
      secondByte.reset();
      bits.reset();
      thirdByte.reset();
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("{");
      sb.append(shortValue.toString()).append(",");
      sb.append(firstByte.toString()).append(",");
      sb.append(secondByte.toString()).append(",");
      sb.append(bits.toString()).append(",");
      sb.append(thirdByte.toString()).append(",");
      // Drops the comma left after the last column, so a row prints as {5,1,2,<bits>,9} with no
      // trailing separator.
      sb.deleteCharAt(sb.length() - 1);
      sb.append("}");

      return sb.toString();
   }


 /**
  * Copies each column value into this row's own field objects rather than sharing them, and also
  * takes over the source's environment. It returns this so copy can chain it.
  */
 public ShortByteByteBitsByteRow setValue(ShortByteByteBitsByteRow dvShortByteByteBitsByteRow){
      this._env = dvShortByteByteBitsByteRow._env;
      this.shortValue.setValue(dvShortByteByteBitsByteRow.shortValue);
      this.firstByte.setValue(dvShortByteByteBitsByteRow.firstByte);
      this.secondByte.setValue(dvShortByteByteBitsByteRow.secondByte);
      this.bits.setValue(dvShortByteByteBitsByteRow.bits);
      this.thirdByte.setValue(dvShortByteByteBitsByteRow.thirdByte);
      return this;
   }

   public DomainVariable setValue(DomainVariable dv){
      // Any DomainVariable that is not this row type fails the cast with ClassCastException.
      return setValue((ShortByteByteBitsByteRow)dv);
   }

   public DomainVariable setValue(DomainEnvironment _env, String str) {
       // Parses with the environment passed in; the stored _env is left unchanged. The columns are
       // handed over in the same order getColumns uses.
       _env.setValueFromString(str, new Object[]{
            shortValue,
            firstByte,
            secondByte,
            bits,
            thirdByte});
      return this;
   }

  public DomainVariable setValue(DomainEnvironment _env, DomainString dvstr) {
       _env.setValueFromString(dvstr,new Object[]{
            shortValue,
            firstByte,
            secondByte,
            bits,
            thirdByte});

      return this;
   }

   public DomainVariable copy(){
      // The one-argument constructor sets no array or index, so the copy is not tied to any array
      // slot.
      return
         new ShortByteByteBitsByteRow(this._env).setValue(this);
   }

   public DomainVariable getNewInstance(DomainVariable[] dvArray, int index){
      return
         new ShortByteByteBitsByteRow(_env, (ShortByteByteBitsByteRow[])dvArray, index);
   }

   public int compareTo(Object arg0) {
      return 0;
   }

   public boolean isTrue() {
      return super.isTrue();
   }

   public DomainVariable[] getColumns(){
      if (values == null) {
         values = new DomainVariable[5];
         values[0] = shortValue;
         values[1] = firstByte;
         values[2] = secondByte;
         values[3] = bits;
         values[4] = thirdByte;
      }
      return values;
   }

    public int unload(){
       // With no current row nothing is read, the columns keep their previous values and 42 is
       // returned instead of 0.
       if (!tblCursor.isPositioned())
          return 42;
       int intRowPtr = tblCursor.getRowPtr();

       // The mapped file buffer is preferred when present; otherwise the plain row byte array is
       // read with the identical 17-byte layout.
       if (tblCursor.getMappedRowBuf() != null){
           DomainByteArrayFileMap mappedMemoryFile = tblCursor.getMappedRowBuf();
           shortValue.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;
           firstByte.setValue(TBLTable.getByte(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 1;
           secondByte.setValue(TBLTable.getByte(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 1;
           bits.setValue(mappedMemoryFile, intRowPtr);
           intRowPtr = intRowPtr + 12;
           thirdByte.setValue(TBLTable.getByte(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 1;

       } else {
          byte [] bt = tblCursor.getUnmappedRowBuf();
           shortValue.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;
           firstByte.setValue(TBLTable.getByte(bt, intRowPtr));
           intRowPtr = intRowPtr + 1;
           secondByte.setValue(TBLTable.getByte(bt, intRowPtr));
           intRowPtr = intRowPtr + 1;
           bits.setValue(bt, intRowPtr);
           intRowPtr = intRowPtr + 12;
           thirdByte.setValue(TBLTable.getByte(bt, intRowPtr));
           intRowPtr = intRowPtr + 1;

       }
       // Runs only after every column has been filled, on both buffer paths.
       tblCursor.setFieldStatus();
       return 0;
    }

   public int count() {
      // A row without a cursor reports 0 rows.
      if (tblCursor != null)
         return tblCursor.rowCount();
      return 0;
   }

}
