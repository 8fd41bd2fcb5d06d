/*
 * Collects an ordered list of code objects plus two nullable flags, filled one code at a time
 * through add or all at once through setProcedureCodes. Equality and hash cover the list in order
 * and both flags, so the same codes in another order give an unequal result.
 */
package com.quaranix.his.cer.umap.access.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * UMAP's result for one procedure: the codes it was mapped to, in order, and the mapper's validity
 * and modified indicators.
 */
public class UmapProcedureOutput {
   private List<UmapProcedureCode> procedureCodes = new ArrayList<>();
   private Boolean valid;
   private Boolean modified;

   public void add(UmapProcedureCode code) {
      procedureCodes.add(code);
   }

   public List<UmapProcedureCode> getProcedureCodes() {
      // Returns the held list itself, so callers can change it in place.
      return procedureCodes;
   }

   public void setProcedureCodes(List<UmapProcedureCode> procedureCodes) {
      // Copies into a fresh ArrayList so later changes to the caller's list don't reach this
      // object; a null argument throws NullPointerException.
      this.procedureCodes = new ArrayList<>(procedureCodes);
   }

   public Boolean getValid() {
      return valid;
   }

   public void setValid(Boolean valid) {
      this.valid = valid;
   }

   public Boolean getModified() {
      return modified;
   }

   public void setModified(Boolean modified) {
      this.modified = modified;
   }

   @Override
   public int hashCode() {
      return Objects.hash(procedureCodes, valid, modified);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      UmapProcedureOutput other = (UmapProcedureOutput) obj;
      return Objects.equals(procedureCodes, other.procedureCodes) && Objects.equals(valid, other.valid)
            && Objects.equals(modified, other.modified);
   }
}
