package com.quaranix.his.cer.umap.access.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The return values 0 to 9 are the integer codes the mapper produces, and they are looked up
 * through of().
 */
public enum MapperReturnCode {
   OKAY(0, "Okay"), 
   DATA_CORRUPTED(1, "Invalid or corrupt data tables",""), 
   INVALID_CODES_PRESENT(2, "Invalid code(s) present on the claim",""), 
   BAD_GROUPER_SELECTED(3, "The grouper used is not a valid value, or none provided",""), 
   BAD_TARGET_VERSION(4, "The target version used is not valid",""), 
   BAD_SOURCE_VERSION(5, "The source version used is not valid",""),
   BAD_SOURCE_DATE(6, "The date used is not valid",""),
   INVALID_MAPPING_OPERATION(7,"The configured mapping operation is not supported",""),  
   BAD_ICD_SELECTED(8, "The ICD version is not valid (must be either I10 or I9)",""), 
   UNKNOWN(9, "An unknown error has occurred. Please report to the Bulldogs in C&ER","");
   
   private static final Map<Integer,MapperReturnCode> returnValueMap = new HashMap<Integer,MapperReturnCode>();
   
   static {
      for(MapperReturnCode rc : values()) {
         returnValueMap.put(rc.getReturnValue(), rc);
      }
   }
   
   private int returnValue;
   private String reason;
   private List<String> otherCauses;
   
   //take in the return value, human readable reason string, and an optional list of other causes
   MapperReturnCode(int returnValue, String reason, String... otherCauses){
      this.returnValue = returnValue;
      this.reason = reason;
      
      //set all other causes passed in as varargs into a List
      this.otherCauses = Arrays.asList(otherCauses);
   }
      
   /**
    * Optional wrapper to get the {@link MapperReturnCode} enum value given
    * the return value from the mapper
    * @param returnValue
    *          the return value int produced by the mapper
    * @return
    *          the {@link MapperReturnCode} if the value passed was found,
    *          empty otherwise
    */
   public static Optional<MapperReturnCode> of(Integer returnValue){
      // A null or unmapped code returns empty. The claim converter turns this into UNKNOWN.
      return Optional.ofNullable(returnValueMap.get(returnValue));
   }
   
   
   /**
    * @return the returnValue
    */
   public int getReturnValue() {
      return returnValue;
   }


   /**
    * @return the reason
    */
   public String getReason() {
      return reason;
   }
   
   /**
    * @return the otherCauses
    */
   public List<String> getOtherCauses() {
      return otherCauses;
   }
}
