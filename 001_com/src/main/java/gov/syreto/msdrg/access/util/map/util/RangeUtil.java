package gov.syreto.msdrg.access.util.map.util;

import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds ranges from chosen bounds.
 */
public final class RangeUtil {

    private RangeUtil() {
    }

    /**
     * Builds the ranges covered by the chosen bounds within the possible bounds. The possible
     * bounds are walked in the order given (ascending); each unbroken run of chosen ones becomes
     * one inclusive range. With possible bounds [33, 34, 35, 36, 37] and chosen {33, 34, 36} the
     * result is [33, 34] and [36, 36]. Chosen bounds that are not possible are ignored.
     *
     * @param bounds the chosen bounds
     * @param possibleBounds all the possible bounds
     * @return the ranges, lowest first; empty when no possible bound is chosen
     */
    public static <T> List<LowHigh<T>> createBounds(final Set<T> bounds, final List<T> possibleBounds) {
        final List<LowHigh<T>> ranges = new ArrayList<>();
        T low = null;
        T high = null;
        for (final T possible : possibleBounds) {
            // Only the order of possibleBounds decides adjacency. With possible [1, 2, 5] all
            // chosen the result is [1, 5], because nothing unchosen breaks the run.
            if (bounds.contains(possible)) {
                if (low == null) {
                    low = possible;
                }
                high = possible;
            } else if (low != null) {
                ranges.add(new LowHigh<>(low, high));
                low = null;
            }
        }
        // Closes a run that reaches the end of the list.
        if (low != null) {
            ranges.add(new LowHigh<>(low, high));
        }
        return ranges;
    }
}
