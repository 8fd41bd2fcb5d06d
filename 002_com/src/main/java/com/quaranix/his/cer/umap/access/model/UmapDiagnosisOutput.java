/*
 * Mutable result bean that collects mapped codes in order, plus two nullable Boolean indicators,
 * with value equality over all three fields.
 */
package com.quaranix.his.cer.umap.access.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * UMAP's result for one diagnosis: the codes it was mapped to, in order, and the mapper's validity
 * and modified indicators.
 */
public class UmapDiagnosisOutput {
   /**
    * Starts empty so that add works on a fresh instance.
    */
   private List<UmapDiagnosisCode> diagnosisCodes = new ArrayList<>();
   private Boolean valid;
   private Boolean modified;

   public void add(UmapDiagnosisCode code) {
      diagnosisCodes.add(code);
   }

   /**
    * Returns the live list, so changes made through it alter this output and its equality.
    */
   public List<UmapDiagnosisCode> getDiagnosisCodes() {
      return diagnosisCodes;
   }

   public void setDiagnosisCodes(List<UmapDiagnosisCode> diagnosisCodes) {
      // Copies the argument, so later changes to the caller's list are not seen here; a null
      // argument throws NullPointerException.
      this.diagnosisCodes = new ArrayList<>(diagnosisCodes);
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
      return Objects.hash(diagnosisCodes, valid, modified);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      UmapDiagnosisOutput other = (UmapDiagnosisOutput) obj;
      // List equality is order-sensitive, so the same codes in a different order make two outputs
      // unequal.
      return Objects.equals(diagnosisCodes, other.diagnosisCodes) && Objects.equals(valid, other.valid)
            && Objects.equals(modified, other.modified);
   }
}
