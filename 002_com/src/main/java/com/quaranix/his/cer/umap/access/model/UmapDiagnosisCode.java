/*
 * Mutable bean for one mapped diagnosis code string; equality, hash and text form are all taken
 * from that single value.
 */
package com.quaranix.his.cer.umap.access.model;

import java.util.Objects;

/**
 * One code a diagnosis was mapped to by UMAP.
 */
public class UmapDiagnosisCode {
   private String codeValue;

   public String getCodeValue() {
      return codeValue;
   }

   public void setCodeValue(String codeValue) {
      this.codeValue = codeValue;
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(codeValue);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      return Objects.equals(codeValue, ((UmapDiagnosisCode) obj).codeValue);
   }

   @Override
   public String toString() {
      // String.valueOf gives the text "null" for an unset value instead of throwing.
      return String.valueOf(codeValue);
   }
}
