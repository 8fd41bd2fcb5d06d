/*
 * Holds a four-column table row and loads it from the inherited table cursor's current row. The
 * columns are a 4-byte text field, two 2-byte shorts and a 304-bit bit set. unload decodes and
 * trims the text with the table file's encoding, then reads the shorts and the 38-byte bit block.
 * The row therefore spans 4+2+2+38 = 46 bytes. The same column order drives getColumns, toString,
 * the string setters and row-to-row copying. Instances from getNewInstance record their array
 * slot.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class StringShortShortBitsRow extends DomainTable {
   DomainEnvironment _env;

   DomainVariable[] values;

   public DomainString textValue;
   public DomainInteger firstShort;
   public DomainInteger secondShort;
   public DomainBit bits;


   public StringShortShortBitsRow(DomainEnvironment _env) {
      this._env = _env;
      textValue = new DomainString();
      firstShort = new DomainInteger();
      secondShort = new DomainInteger();
      // 304 bits fill exactly 38 bytes, matching the 38-byte advance in unload.
      bits = new DomainBit(304);
   }


   /**
    * Used by getNewInstance; unlike the one-argument constructor, it stores the owning array and
    * index.
    */
   public StringShortShortBitsRow(DomainEnvironment _env , StringShortShortBitsRow[] sa, int index){
      this._env = _env;
      this.DVArray = sa;
      this.DVIndex = index;

      textValue = new DomainString();
      firstShort = new DomainInteger();
      secondShort = new DomainInteger();
      bits = new DomainBit(304);
   }

   public void reset() {
      textValue.reset();
      firstShort.reset();
      secondShort.reset();
      bits.reset();
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("{");
      // The text column is quoted, so a row prints as {"AB",3,4,<bits>}.
      sb.append("\"").append(textValue.toString()).append("\"").append(",");
      sb.append(firstShort.toString()).append(",");
      sb.append(secondShort.toString()).append(",");
      sb.append(bits.toString()).append(",");
      sb.deleteCharAt(sb.length() - 1);
      sb.append("}");

      return sb.toString();
   }


 /**
  * Copies values into this row's own field objects and takes the source's environment as well.
  */
 public StringShortShortBitsRow setValue(StringShortShortBitsRow dvStringShortShortBitsRow){
      this._env = dvStringShortShortBitsRow._env;
      this.textValue.setValue(dvStringShortShortBitsRow.textValue);
      this.firstShort.setValue(dvStringShortShortBitsRow.firstShort);
      this.secondShort.setValue(dvStringShortShortBitsRow.secondShort);
      this.bits.setValue(dvStringShortShortBitsRow.bits);
      return this;
   }

   public DomainVariable setValue(DomainVariable dv){
      return setValue((StringShortShortBitsRow)dv);
   }

   public DomainVariable setValue(DomainEnvironment _env, String str) {
       // Uses the environment argument; the stored _env is not changed.
       _env.setValueFromString(str, new Object[]{
            textValue,
            firstShort,
            secondShort,
            bits});
      return this;
   }

  public DomainVariable setValue(DomainEnvironment _env, DomainString dvstr) {
       _env.setValueFromString(dvstr,new Object[]{
            textValue,
            firstShort,
            secondShort,
            bits});

      return this;
   }

   public DomainVariable copy(){
      // Made via the one-argument constructor, so the copy is not tied to any array slot.
      return
         new StringShortShortBitsRow(this._env).setValue(this);
   }

   public DomainVariable getNewInstance(DomainVariable[] dvArray, int index){
      return
         new StringShortShortBitsRow(_env, (StringShortShortBitsRow[])dvArray, index);
   }

   public int compareTo(Object arg0) {
      return 0;
   }

   public boolean isTrue() {
      return super.isTrue();
   }

   public DomainVariable[] getColumns(){
      // Cached after the first call; the entries are the live field objects.
      if (values == null) {
         values = new DomainVariable[4];
         values[0] = textValue;
         values[1] = firstShort;
         values[2] = secondShort;
         values[3] = bits;
      }
      return values;
   }

    public int unload(){
       // An unpositioned cursor leaves all columns untouched and makes the method return 42
       // instead of 0.
       if (!tblCursor.isPositioned())
          return 42;
       int intRowPtr = tblCursor.getRowPtr();

       if (tblCursor.getMappedRowBuf() != null){
           DomainByteArrayFileMap mappedMemoryFile = tblCursor.getMappedRowBuf();
           // Reads the 4-byte text at offset 0. The shorts follow at offsets 4 and 6, and the bit
           // block occupies offsets 8 to 45.
           textValue.setValue(mappedMemoryFile, intRowPtr, 4);
           textValue.decode(tblCursor.getTable().getFile().getEncoding());
           textValue.trim();
           intRowPtr = intRowPtr + 4;
           firstShort.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;
           secondShort.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;
           bits.setValue(mappedMemoryFile, intRowPtr);
           intRowPtr = intRowPtr + 38;

       } else {
          // Byte-array path with the same 46-byte layout as the mapped one.
          byte [] bt = tblCursor.getUnmappedRowBuf();
           textValue.setValue(bt, intRowPtr, 4);
           textValue.decode(tblCursor.getTable().getFile().getEncoding());
           textValue.trim();
           intRowPtr = intRowPtr + 4;
           firstShort.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;
           secondShort.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;
           bits.setValue(bt, intRowPtr);
           intRowPtr = intRowPtr + 38;

       }
       // Called only after every column is filled.
       tblCursor.setFieldStatus();
       return 0;
    }

   public int count() {
      // Returns 0 when no cursor is attached.
      if (tblCursor != null)
         return tblCursor.rowCount();
      return 0;
   }

}
