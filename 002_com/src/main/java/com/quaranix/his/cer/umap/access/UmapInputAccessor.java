package com.quaranix.his.cer.umap.access;

import com.quaranix.his.cer.umap.access.enums.Icd;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.util.CalculatedValuesUtil;

import java.util.Optional;

/**
 * Class used to load and extract information from a claim for use as input to
 * UMAP.
 * 
 */
public class UmapInputAccessor {

    private UmapInputAccessor() {

    }

    /**
     * Get UMAP configuration
     * 
     * @param claim claim
     * @return UmapComponentConfiguration
     */
    public static UmapComponentConfiguration getConfig(Claim claim) { 
        return claim.getAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_CONFIG, UmapComponentConfiguration.class); 
    }

    /**
     * Set UMAP configuration
     *
     * @param claim The target claim
     * @param config The configuration to set
     */
    public static void setConfig(Claim claim, UmapComponentConfiguration config) {
        claim.setAdditionalProperty(
                UmapAdditionalPropertiesKey.UMAP_CONFIG, config); 
    }

    /**
     * Get input ICD code set
     * 
     * @param patientClaim patientClaim
     * @return Icd
     * @throws ClaimConverterException ICDVERSION error
     */
    public static Optional<Icd> getInputIcdCodeSet(Claim patientClaim) throws ClaimConverterException {
        try {
            // An absent ICD version is passed on as null to Icd.of; any failure there is wrapped
            // as a claim conversion error.
            return Icd.of(CalculatedValuesUtil.getIcdVersion(patientClaim).orElse(null));
        } catch (Exception exc) {
            throw new ClaimConverterException(exc);
        }
    }

    /**
     * Get mapped ICD code set
     * 
     * @param patientClaim patientClaim
     * @param config the UMAP configuration, may be null
     * @return Icd
     * @throws ClaimConverterException ICDVERSION error
     */
    public static Optional<Icd> getMappedIcdCodeSet( 
            Claim patientClaim,
            UmapComponentConfiguration config) throws ClaimConverterException {
        // A configured ICD override takes priority over whatever the claim itself declares.
        if (null != config && config.getTargetIcdVersionOverride().isPresent()) {
            return config.getTargetIcdVersionOverride();
        }

        try {
            return getInputIcdCodeSet(patientClaim);
        } catch (Exception exc) {
            throw new ClaimConverterException(exc);
        }
    }

    /**
     * Calculate or get the source date of the claim record.
     * 
     * @param patientClaim patientClaim
     * @return date in 'yyyyMMdd' format.
     */
    public static Optional<String> getSourceDate(Claim patientClaim) {
        // Delegates the end-date derivation to the shared utility; the older getEndDate below does
        // it locally.
        return CalculatedValuesUtil.getEndDate(patientClaim);
    }

    /**
     * Get the source version of the claim record.
     * 
     * @param patientClaim The claim
     * @return the code set version of the claim.
     */
    public static Optional<Integer> getSourceVersion(Claim patientClaim) {
        return patientClaim.getCodeSetVersion();
    }

    /**
     * Calculate or get the end date of the claim record.
     * 
     * 
     * @param patientClaim the claim
     * @return date in 'yyyyMMdd' format. If the end date cannot be obtained or calculated returns an empty Optional.
     */
    @Deprecated
    public static Optional<String> getEndDate(Claim patientClaim) {
        String endDateString = null;
        Optional<String> endDate = patientClaim.getEndDate();
        if (endDate.isPresent()) {
            endDateString = endDate.get();
        }
        // A blank end date counts as missing, so the date is derived from start date plus length
        // of stay.
        if (endDateString == null || endDateString.trim().isEmpty()) {
            String startDateString = null;
            Optional<String> startDate = patientClaim.getStartDate();
            if (startDate.isPresent()) {
                startDateString = startDate.get();
            }

            Integer lengthOfStay = null;
            Optional<Integer> stay = patientClaim.getLengthOfStay();
            if (stay.isPresent()) {
                lengthOfStay = stay.get();
            }

            // A negative length of stay is ignored, leaving the result empty rather than producing
            // a date before the start.
            if (startDateString != null && !startDateString.trim().isEmpty() && lengthOfStay != null && lengthOfStay >= 0) {
                // For example a start of "20200101" and a stay of 3 gives "20200104".
                endDateString = UmapAccessorUtil.calculateDateWithDiffDays(startDateString, lengthOfStay);
            } 
        }

        return Optional.ofNullable(endDateString);
    }

}
