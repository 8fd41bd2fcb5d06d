package com.quaranix.his.cer.utility.dataformat.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for the unmodifiable lists held by data objects.
 */
public final class ImmutabilityUtil {

    private ImmutabilityUtil() {
    }

    /**
     * Returns an unmodifiable copy of the list; null gives an empty list.
     */
    public static <T> List<T> createImmutableArrayList(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        // The list is copied first, so later changes to the caller's list do not show through the
        // unmodifiable view.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
