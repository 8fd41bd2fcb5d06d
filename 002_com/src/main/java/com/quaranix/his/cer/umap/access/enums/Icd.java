/*
 * Ties ICD code-set versions to integer IDs; the static map, filled once at class load, makes of
 * return empty for null or unknown IDs.
 */
package com.quaranix.his.cer.umap.access.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum Icd {
   /**
    * I10 uses ID 0.
    */
   I9(9), I10(0);
   private static final Map<Integer, Icd> idMap = new HashMap<Integer, Icd>();
   static {
        for (Icd grouper : Icd.values()) {
           idMap.put(grouper.getId(), grouper);
        }
    }
   
   public static Optional<Icd> of(Integer id){
      return Optional.ofNullable(idMap.get(id));
   }
   
   private final int id;
   
   Icd(int id){
      this.id = id;
   }

   /**
    * @return the id
    */
   public int getId() {
      return id;
   }
}
