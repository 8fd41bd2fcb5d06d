/*
 * Names how the mapper treats invalid codes, each with an integer ID; of looks IDs up in a map
 * filled from values() at class load, giving empty for null or unknown IDs.
 */
package com.quaranix.his.cer.umap.access.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum MapType  {
   INVALID_CODES_UNMODIFIED(0), INVALID_CODES_TO_XXXXXXX(1);
   private static final Map<Integer, MapType> idMap = new HashMap<Integer, MapType>();
   static {
        for (MapType grouper : MapType.values()) {
           idMap.put(grouper.getId(), grouper);
        }
    }
   
   public static Optional<MapType> of(Integer id){
      return Optional.ofNullable(idMap.get(id));
   }
   
   private final int id;
   
   MapType(int id){
      this.id = id;
   }

   /**
    * @return the id
    */
   public int getId() {
      return id;
   }
}
