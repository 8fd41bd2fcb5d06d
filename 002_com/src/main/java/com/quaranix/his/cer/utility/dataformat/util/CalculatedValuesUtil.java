package com.quaranix.his.cer.utility.dataformat.util;

import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Constants;

import java.time.LocalDate;
import java.util.Optional;

/**
 * Values derived from a claim's fields.
 */
public final class CalculatedValuesUtil {

    private CalculatedValuesUtil() {
    }

    /**
     * The claim's end date (yyyyMMdd); when it is blank, the start date plus the length of stay.
     * Empty when neither can be had; a negative length of stay is ignored.
     */
    public static Optional<String> getEndDate(Claim claim) {
        // A blank end date counts as missing, so "  " falls through to the computed date.
        Optional<String> endDate = claim.getEndDate().filter(date -> !date.trim().isEmpty());
        if (endDate.isPresent()) {
            return endDate;
        }
        Optional<String> startDate = claim.getStartDate().filter(date -> !date.trim().isEmpty());
        // A negative stay is ignored, and then the result is empty.
        Optional<Integer> lengthOfStay = claim.getLengthOfStay().filter(stay -> stay >= 0);
        if (startDate.isPresent() && lengthOfStay.isPresent()) {
            // For example, start 20201015 with a stay of 3 gives 20201018. A start date not in
            // yyyyMMdd throws DateTimeParseException.
            return Optional.of(LocalDate.parse(startDate.get().trim(), Constants.DATE_FORMATTER)
                    .plusDays(lengthOfStay.get())
                    .format(Constants.DATE_FORMATTER));
        }
        return Optional.empty();
    }

    /**
     * The claim's ICD version (0 = ICD-10, 9 = ICD-9), from the diagnosis code set, else the
     * procedure code set.
     *
     * @throws IllegalArgumentException when both are given and differ
     */
    public static Optional<Integer> getIcdVersion(Claim claim) {
        Optional<Integer> dxCodeSet = claim.getDxCodeSet();
        Optional<Integer> sgCodeSet = claim.getProcedureCodeSet();
        // For example, 9 and 0 throws. When only one is given, that one is used.
        if (dxCodeSet.isPresent() && sgCodeSet.isPresent() && !dxCodeSet.get().equals(sgCodeSet.get())) {
            throw new IllegalArgumentException("Diagnosis code set (" + dxCodeSet.get() + ") and Procedure code set ("
                    + sgCodeSet.get() + ") are both provided but are not the same");
        }
        return dxCodeSet.isPresent() ? dxCodeSet : sgCodeSet;
    }
}
