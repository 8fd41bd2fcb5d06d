/*
 * Holds the mapper's result for a claim: the return code, which UmapClaimConverter sets to UNKNOWN
 * for unrecognized values, and the version used.
 */
package com.quaranix.his.cer.umap.access.model;

import com.quaranix.his.cer.umap.access.enums.MapperReturnCode;

import java.util.Objects;

/**
 * Umap model from which the output of Umap (code and version used) can be accessed
 *
 */
public class UmapOutput {
   private MapperReturnCode returnCode;
   /**
    * Stays null until set, since it is a boxed Integer.
    */
   private Integer versionUsed;
   
   public MapperReturnCode getReturnCode() {
      return returnCode;
   }
   
   public void setReturnCode(MapperReturnCode returnCode) {
      this.returnCode = returnCode;
   }
   
   public Integer getVersionUsed() {
      return versionUsed;
   }
   
   public void setVersionUsed(Integer versionUsed) {
      this.versionUsed = versionUsed;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // Hashes the same two fields equals compares, so equal outputs hash alike; null fields are
      // allowed.
      return Objects.hash(returnCode, versionUsed);
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj) {
      if(this==obj)
         return true;
      
      if(obj==null)
         return false;
      
      // Requires an exact class match, so a subclass instance never equals a UmapOutput.
      if(getClass()!=obj.getClass())
         return false;
      
      UmapOutput other = (UmapOutput) obj;
      return Objects.equals(returnCode, other.returnCode) && Objects.equals(versionUsed, other.versionUsed);
   }
}
