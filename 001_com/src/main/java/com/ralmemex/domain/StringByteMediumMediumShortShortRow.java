/*
 * Holds a six-column table row and loads it from the inherited table cursor's current row. The
 * columns are a 7-byte text field, one byte, two "medium" integers and two shorts. unload decodes
 * the text with the table file's encoding and trims it, then reads the numbers at increasing
 * offsets. Both medium columns take 3 bytes when table flag bit 0x1000 is set and 4 bytes
 * otherwise, so a row spans 7+1+3+3+2+2 = 18 or 7+1+4+4+2+2 = 20 bytes. getColumns, toString, the
 * string setters and the row-to-row setValue share this column order. Rows made by getNewInstance
 * carry their owning array and index, while copy makes a detached row.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class StringByteMediumMediumShortShortRow extends DomainTable {
   DomainEnvironment _env;

   DomainVariable[] values;

   /**
    * Unlike the integer columns, this column is a DomainString, so unload decodes and trims it and
    * toString quotes it.
    */
   public DomainString textValue;
   public DomainInteger byteValue;
   public DomainInteger firstMedium;
   public DomainInteger secondMedium;
   public DomainInteger firstShort;
   public DomainInteger secondShort;


   public StringByteMediumMediumShortShortRow(DomainEnvironment _env) {
      this._env = _env;
      textValue = new DomainString();
      byteValue = new DomainInteger();
      firstMedium = new DomainInteger();
      secondMedium = new DomainInteger();
      firstShort = new DomainInteger();
      secondShort = new DomainInteger();
   }


   /**
    * Used by getNewInstance to tie the row to an array slot, through DVArray and DVIndex.
    */
   public StringByteMediumMediumShortShortRow(DomainEnvironment _env , StringByteMediumMediumShortShortRow[] sa, int index){
      this._env = _env;
      this.DVArray = sa;
      this.DVIndex = index;

      textValue = new DomainString();
      byteValue = new DomainInteger();
      firstMedium = new DomainInteger();
      secondMedium = new DomainInteger();
      firstShort = new DomainInteger();
      secondShort = new DomainInteger();
   }

   public void reset() {
      textValue.reset();
      byteValue.reset();
      firstMedium.reset();
      secondMedium.reset();
      firstShort.reset();
      secondShort.reset();
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("{");
      // Wraps the text in double quotes, so a row prints as {"ABC",1,2,3,4,5}; the text itself is
      // appended as it stands.
      sb.append("\"").append(textValue.toString()).append("\"").append(",");
      sb.append(byteValue.toString()).append(",");
      sb.append(firstMedium.toString()).append(",");
      sb.append(secondMedium.toString()).append(",");
      sb.append(firstShort.toString()).append(",");
      sb.append(secondShort.toString()).append(",");
      // Removes the separator after the last column.
      sb.deleteCharAt(sb.length() - 1);
      sb.append("}");

      return sb.toString();
   }


 /**
  * Copies each column value into this row's own field objects and adopts the source's environment;
  * the return value lets copy chain the call.
  */
 public StringByteMediumMediumShortShortRow setValue(StringByteMediumMediumShortShortRow dvStringByteMediumMediumShortShortRow){
      this._env = dvStringByteMediumMediumShortShortRow._env;
      this.textValue.setValue(dvStringByteMediumMediumShortShortRow.textValue);
      this.byteValue.setValue(dvStringByteMediumMediumShortShortRow.byteValue);
      this.firstMedium.setValue(dvStringByteMediumMediumShortShortRow.firstMedium);
      this.secondMedium.setValue(dvStringByteMediumMediumShortShortRow.secondMedium);
      this.firstShort.setValue(dvStringByteMediumMediumShortShortRow.firstShort);
      this.secondShort.setValue(dvStringByteMediumMediumShortShortRow.secondShort);
      return this;
   }

   public DomainVariable setValue(DomainVariable dv){
      // Throws ClassCastException for any other DomainVariable type.
      return setValue((StringByteMediumMediumShortShortRow)dv);
   }

   public DomainVariable setValue(DomainEnvironment _env, String str) {
       // Parses with the given environment, not the stored _env, which is left as it was; columns
       // go in getColumns order.
       _env.setValueFromString(str, new Object[]{
            textValue,
            byteValue,
            firstMedium,
            secondMedium,
            firstShort,
            secondShort});
      return this;
   }

  public DomainVariable setValue(DomainEnvironment _env, DomainString dvstr) {
       // Same column order as the String overload, but the source text comes as a DomainString.
       _env.setValueFromString(dvstr,new Object[]{
            textValue,
            byteValue,
            firstMedium,
            secondMedium,
            firstShort,
            secondShort});

      return this;
   }

   public DomainVariable copy(){
      // The copy comes from the one-argument constructor and so has no array or index.
      return
         new StringByteMediumMediumShortShortRow(this._env).setValue(this);
   }

   public DomainVariable getNewInstance(DomainVariable[] dvArray, int index){
      // The cast succeeds only if dvArray's runtime type is an array of this row class; otherwise
      // it throws ClassCastException.
      return
         new StringByteMediumMediumShortShortRow(_env, (StringByteMediumMediumShortShortRow[])dvArray, index);
   }

   public int compareTo(Object arg0) {
      return 0;
   }

   public boolean isTrue() {
      return super.isTrue();
   }

   public DomainVariable[] getColumns(){
      // Built once; later calls return the same array of live field objects.
      if (values == null) {
         values = new DomainVariable[6];
         values[0] = textValue;
         values[1] = byteValue;
         values[2] = firstMedium;
         values[3] = secondMedium;
         values[4] = firstShort;
         values[5] = secondShort;
      }
      return values;
   }

    public int unload(){
       // Without a positioned cursor no column is touched and 42 is returned rather than 0.
       if (!tblCursor.isPositioned())
          return 42;
       int intRowPtr = tblCursor.getRowPtr();

       if (tblCursor.getMappedRowBuf() != null){
           DomainByteArrayFileMap mappedMemoryFile = tblCursor.getMappedRowBuf();
           // Takes the 7 raw bytes at the start of the row. Decoding uses the encoding of the
           // table's file, and trimming happens afterwards, on the decoded text.
           textValue.setValue(mappedMemoryFile, intRowPtr, 7);
           textValue.decode(tblCursor.getTable().getFile().getEncoding());
           textValue.trim();
           intRowPtr = intRowPtr + 7;
           byteValue.setValue(TBLTable.getByte(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 1;
                            // table flag 0x1000: value stored in 3 bytes, else in 4
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               firstMedium.setValue(TBLTable.getMedium(mappedMemoryFile, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      firstMedium.setValue(TBLTable.getLong(mappedMemoryFile, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }
                            // Both tests read the same table flag. With the bit set, the first
                            // medium takes offsets 8–10 and the second 11–13, so the shorts sit at
                            // 14 and 16. Without the bit, the mediums take 8–11 and 12–15, and the
                            // shorts sit at 16 and 18.
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               secondMedium.setValue(TBLTable.getMedium(mappedMemoryFile, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      secondMedium.setValue(TBLTable.getLong(mappedMemoryFile, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }
           firstShort.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;
           secondShort.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;

       } else {
          // The plain byte-array path repeats the mapped path step for step, so both produce the
          // same column values from the same layout.
          byte [] bt = tblCursor.getUnmappedRowBuf();
           textValue.setValue(bt, intRowPtr, 7);
           textValue.decode(tblCursor.getTable().getFile().getEncoding());
           textValue.trim();
           intRowPtr = intRowPtr + 7;
           byteValue.setValue(TBLTable.getByte(bt, intRowPtr));
           intRowPtr = intRowPtr + 1;
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               firstMedium.setValue(TBLTable.getMedium(bt, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      firstMedium.setValue(TBLTable.getLong(bt, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               secondMedium.setValue(TBLTable.getMedium(bt, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      secondMedium.setValue(TBLTable.getLong(bt, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }
           firstShort.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;
           secondShort.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;

       }
       // Called after all six columns are set, on either path.
       tblCursor.setFieldStatus();
       return 0;
    }

   public int count() {
      // With no cursor attached the count is 0.
      if (tblCursor != null)
         return tblCursor.rowCount();
      return 0;
   }

}
