/*
 * Tells the mapper whether the source is a version (ID 0) or a date (ID 1); UmapConfigConverter
 * picks USE_DATE only when neither config nor claim gives a version, and of returns empty for
 * unknown IDs.
 */
package com.quaranix.his.cer.umap.access.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum SourceInputOption {
   USE_VERSION(0), USE_DATE(1);
   private static final Map<Integer, SourceInputOption> idMap = new HashMap<Integer, SourceInputOption>();
   static {
        for (SourceInputOption grouper : SourceInputOption.values()) {
           idMap.put(grouper.getId(), grouper);
        }
    }
   
   public static Optional<SourceInputOption> of(Integer id){
      return Optional.ofNullable(idMap.get(id));
   }
   
   private final int id;
   
   SourceInputOption(int id){
      this.id = id;
   }

   /**
    * @return the id
    */
   public int getId() {
      return id;
   }
}
