package com.quaranix.his.cer.umap.converter;

import com.quaranix.his.cer.umap.access.UmapComponentConfiguration;
import com.quaranix.his.cer.umap.access.UmapInputAccessor;
import com.quaranix.his.cer.umap.access.enums.Grouper;
import com.quaranix.his.cer.umap.access.enums.Icd;
import com.quaranix.his.cer.umap.access.enums.MapType;
import com.quaranix.his.cer.umap.access.enums.SourceInputOption;
import com.quaranix.his.cer.umap.access.enums.TableType;
import com.quaranix.his.cer.umap.transfer.UmapRecord;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.dataformat.Claim;

import java.util.Optional;

public class UmapConfigConverter{

   /***
    * This method accepts a UmapComponentConfiguration and a UmapRecord input object. 
    * If the configuration is null then an exception is thrown;
    * otherwise the values are taken from the configuration or derived from the patient claim.
    * 
    * <p><B>NOTE:</b> The UmapRecord object is <u>MODIFIED</u> by this method.
    * 
    * @param componentConfig
    *          the Umap component configuration
    * @param record
    *          the UmapRecord to fill
    * @param claim
    *          the patient claim
    * @throws ClaimConverterException
    *          if the configuration is null
    */
   public static void addConfigValuesToUmapRecord(UmapComponentConfiguration componentConfig, UmapRecord record, Claim claim) throws ClaimConverterException{
      // Fails fast, before any field of the record is changed.
      if(componentConfig == null){
         throw new ClaimConverterException("UmapComponentConfiguration is required for Umap processing!");
      }
      
      //required - 3 checks for source version
      //  1. configuration (first),
      //  2. claim source version (second),
      //  3. source date (last)
      Optional<Integer> maybeSourceVersionOverride = componentConfig.getSourceVersionOverride();
      Optional<Integer> maybeClaimSourceVersion = UmapInputAccessor.getSourceVersion(claim);
      
      // The flag defaults to use-version and is switched to use-date only in the final fallback
      // branch.
      record.setSourceVersionFlag(SourceInputOption.USE_VERSION.getId());
      
      // The configuration override takes priority over the claim's own source version.
      if(maybeSourceVersionOverride.isPresent()){
         //use the config version of the claim
         record.setSourceVersion(maybeSourceVersionOverride.get());
      } else if(maybeClaimSourceVersion.isPresent()){
         record.setSourceVersion(maybeClaimSourceVersion.get());
      } else {
         //no source version override from configuration, no source version from claim, so use the source date!
         record.setSourceDate(UmapInputAccessor.getSourceDate(claim).orElse(""));
         //update the source version flag
         record.setSourceVersionFlag(SourceInputOption.USE_DATE.getId());
      }
      
      //required - grouper version
      record.setGrprVersion(componentConfig.getTargetVersion().orElse(-1));
      
      //Optional -  grouper family used
      if(componentConfig.getGrouperFamily().isPresent()){
         // Sends the grouper's id (1 to 4), not its bit mask value. A missing family is sent as
         // -1.
         record.setGrprFamily(componentConfig.getGrouperFamily().get().getId());
      } else {
         record.setGrprFamily(-1);
      }
      
      //required - default is I10
      record.setInputCodeSetIndicator(UmapInputAccessor.getInputIcdCodeSet(claim).orElse(Icd.I10).getId());
      
      //required - default is I10
      record.setMappedCodeSetIndicator(UmapInputAccessor.getMappedIcdCodeSet(claim, componentConfig).orElse(Icd.I10).getId());
      
      //required, always historical
      record.setTableType(TableType.HISTORICAL.getId());
      
      //required, always invalid codes unmodified
      record.setMapType(MapType.INVALID_CODES_UNMODIFIED.getId());
   }
}
