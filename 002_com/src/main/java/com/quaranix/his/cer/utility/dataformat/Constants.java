package com.quaranix.his.cer.utility.dataformat;

import java.time.format.DateTimeFormatter;

/**
 * Constants of the data format.
 */
public final class Constants {

    /** Dates in the data format are written yyyyMMdd, e.g. 20201015. */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Only constants are held here, so no instance is made.
     */
    private Constants() {
    }
}
