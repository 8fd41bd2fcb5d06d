/*
 * Lists the mapping table types with integer IDs; UmapConfigConverter always sends HISTORICAL, and
 * of finds a type by ID through a map filled at class load, empty when absent.
 */
package com.quaranix.his.cer.umap.access.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum TableType {
   HISTORICAL(0), LOGICAL(1);
   private static final Map<Integer, TableType> idMap = new HashMap<Integer, TableType>();
   static {
        for (TableType grouper : TableType.values()) {
           idMap.put(grouper.getId(), grouper);
        }
    }
   
   public static Optional<TableType> of(Integer id){
      return Optional.ofNullable(idMap.get(id));
   }
   
   private final int id;
   
   TableType(int id){
      this.id = id;
   }

   /**
    * @return the id
    */
   public int getId() {
      return id;
   }
}
