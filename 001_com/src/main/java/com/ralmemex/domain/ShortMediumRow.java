/*
 * Holds a two-column table row, a 2-byte short followed by a "medium" integer, and fills it from
 * the inherited table cursor's current row. The width of the medium column depends on a table
 * flag. A row spans 5 bytes (2+3) when flag bit 0x1000 is set and 6 bytes (2+4) when it is not.
 * getColumns, toString and the string setters use the same column order as unload. setValue copies
 * between rows, and getNewInstance creates rows tied to an array slot.
 */
package com.ralmemex.domain;

import com.ralmemex.domain.table.TBLTable;

public class ShortMediumRow extends DomainTable {
   DomainEnvironment _env;

   DomainVariable[] values;

   public DomainInteger shortValue;
   public DomainInteger mediumValue;


   public ShortMediumRow(DomainEnvironment _env) {
      this._env = _env;
      shortValue = new DomainInteger();
      mediumValue = new DomainInteger();
   }


   /**
    * Called by getNewInstance; stores the owning array and index, which the one-argument
    * constructor does not.
    */
   public ShortMediumRow(DomainEnvironment _env , ShortMediumRow[] sa, int index){
      this._env = _env;
      this.DVArray = sa;
      this.DVIndex = index;

      shortValue = new DomainInteger();
      mediumValue = new DomainInteger();
   }

   public void reset() {
      shortValue.reset();
      mediumValue.reset();
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("{");
      sb.append(shortValue.toString()).append(",");
      sb.append(mediumValue.toString()).append(",");
      // Removes the comma after the last column, giving for example {7,70000}.
      sb.deleteCharAt(sb.length() - 1);
      sb.append("}");

      return sb.toString();
   }


 /**
  * Copies values into this row's existing field objects and also adopts the source row's
  * environment.
  */
 public ShortMediumRow setValue(ShortMediumRow dvShortMediumRow){
      this._env = dvShortMediumRow._env;
      this.shortValue.setValue(dvShortMediumRow.shortValue);
      this.mediumValue.setValue(dvShortMediumRow.mediumValue);
      return this;
   }

   public DomainVariable setValue(DomainVariable dv){
      return setValue((ShortMediumRow)dv);
   }

   public DomainVariable setValue(DomainEnvironment _env, String str) {
       // Uses the environment argument rather than the stored _env. Columns are passed in
       // getColumns order.
       _env.setValueFromString(str, new Object[]{
            shortValue,
            mediumValue});
      return this;
   }

  public DomainVariable setValue(DomainEnvironment _env, DomainString dvstr) {
       _env.setValueFromString(dvstr,new Object[]{
            shortValue,
            mediumValue});

      return this;
   }

   public DomainVariable copy(){
      // Built with the one-argument constructor, so the copy has no array or index.
      return
         new ShortMediumRow(this._env).setValue(this);
   }

   public DomainVariable getNewInstance(DomainVariable[] dvArray, int index){
      return
         new ShortMediumRow(_env, (ShortMediumRow[])dvArray, index);
   }

   public int compareTo(Object arg0) {
      return 0;
   }

   public boolean isTrue() {
      return super.isTrue();
   }

   /**
    * Created once and cached. It holds the live field objects, not snapshots of their values.
    */
   public DomainVariable[] getColumns(){
      if (values == null) {
         values = new DomainVariable[2];
         values[0] = shortValue;
         values[1] = mediumValue;
      }
      return values;
   }

    public int unload(){
       // If the cursor has no current row, nothing is read and 42 is returned in place of 0.
       if (!tblCursor.isPositioned())
          return 42;
       int intRowPtr = tblCursor.getRowPtr();

       // Both branches decode the same layout; the mapped buffer is used when the cursor offers
       // one.
       if (tblCursor.getMappedRowBuf() != null){
           DomainByteArrayFileMap mappedMemoryFile = tblCursor.getMappedRowBuf();
           shortValue.setValue(TBLTable.getShort(mappedMemoryFile, intRowPtr));
           intRowPtr = intRowPtr + 2;
                            // table flag 0x1000: value stored in 3 bytes, else in 4
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               mediumValue.setValue(TBLTable.getMedium(mappedMemoryFile, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      mediumValue.setValue(TBLTable.getLong(mappedMemoryFile, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }

       } else {
          byte [] bt = tblCursor.getUnmappedRowBuf();
           shortValue.setValue(TBLTable.getShort(bt, intRowPtr));
           intRowPtr = intRowPtr + 2;
                            // Masking with 0x1000 leaves either 0 or 4096, so this test is true
                            // exactly when that bit is set. For example, flags 0x1003 read 3 bytes
                            // and flags 0x0003 read 4.
                            if ((tblCursor.getTable().getTblFlags() & 0x1000) == 4096) {
                               mediumValue.setValue(TBLTable.getMedium(bt, intRowPtr));
                               intRowPtr = intRowPtr + 3;
                            } else {
                      mediumValue.setValue(TBLTable.getLong(bt, intRowPtr));
                      intRowPtr = intRowPtr + 4;
                            }

       }
       // Called once the columns are filled, whichever buffer was read.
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
