package com.quaranix.his.cer.umap.access;

import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Constants;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

/**
 * Contains general non-specific functions used by the data access classes for UMAP.
 */
public class UmapAccessorUtil {

    @Deprecated
    public static final String CERDATFORMAT_DATE_FORMAT = "yyyyMMdd";
    @Deprecated
    public static final DateTimeFormatter CERDATFORMAT_DATE_FORMATTER = Constants.DATE_FORMATTER;

    private UmapAccessorUtil() {
        // Do not instantiate
    }

    /**
     * Calculates a new date by adding daysDiff number of days onto dateString. If dateString is invalid an exception
     * is thrown.
     * 
     * @param dateString is date in 'yyyyMMdd' format.
     * @param daysDiff is the number of days to add to dateString.
     * @return the new date with daysDiff added, in format 'yyyyMMdd'.
     */
    public static String calculateDateWithDiffDays(String dateString, int daysDiff){
        // Throws DateTimeParseException when the text does not match the shared date format.
        LocalDate startDate = LocalDate.parse(dateString, Constants.DATE_FORMATTER);
        // A negative daysDiff moves the date backwards; for example "20200228" plus 2 gives
        // "20200301".
        LocalDate endDate = startDate.plusDays((long) daysDiff);
        return endDate.format(Constants.DATE_FORMATTER);
    }

    /**
     * Returns the one code set shared by diagnoses and procedures, or whichever is present, or
     * empty when neither is.
     */
    @Deprecated
    public static Optional<Integer> getIcdCodeSet(Claim claim) throws ClaimConverterException {
        Optional<Integer> result = Optional.empty();

        Optional<Integer> maybeDxCodeSet = claim.getDxCodeSet();
        Optional<Integer> maybeSgCodeSet = claim.getProcedureCodeSet();
        if (maybeDxCodeSet.isPresent() && maybeSgCodeSet.isPresent()) {
            Integer dxCodeSet = maybeDxCodeSet.get();
            Integer sgCodeSet = maybeSgCodeSet.get();

            // Both present but different is treated as a malformed claim rather than choosing one.
            if (!dxCodeSet.equals(sgCodeSet)) {
                throw new ClaimConverterException(
                        "Diagnosis code set (" + dxCodeSet + ") and Procedure code set (" + sgCodeSet + ") are both provided but are not the same");
            }
            result = maybeDxCodeSet;
        }
        else if (maybeDxCodeSet.isPresent()) {
            result = maybeDxCodeSet;
        }
        else if (maybeSgCodeSet.isPresent()) {
            result = maybeSgCodeSet;
        }

        return result;
    }
}
