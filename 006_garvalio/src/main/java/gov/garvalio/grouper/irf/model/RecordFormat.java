package gov.garvalio.grouper.irf.model;

/**
 * defines the possible record formats.
 */
public enum RecordFormat {
    /**
     * Reordering these changes ordinal() and compareTo() results, so add new formats last.
     */
    FIXED_STRING,
    XML_STRING,
    XML_FILE_PATH
}
