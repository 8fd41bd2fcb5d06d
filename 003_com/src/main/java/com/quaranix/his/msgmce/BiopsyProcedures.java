package com.quaranix.his.msgmce;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Open biopsy procedure codes mapped to the non-open biopsy codes an edit message suggests
 * instead.
 */
public final class BiopsyProcedures {

    /**
     * Each value is a comma-separated list of codes, shown as is in the message. The map cannot be
     * changed.
     */
    public static final Map<String, String> OpenNonOpenBiopsyProcMap = ImmutableMap.of(
            "0DBJ0ZX", "0DBJ3ZX, 0DBJ4ZX",
            "0FB00ZX", "0FB03ZX, 0FB04ZX",
            "0BBC0ZX", "0BBC3ZX, 0BBC4ZX, 0BBC7ZX, 0BBC8ZX");

    private BiopsyProcedures() {
    }
}
