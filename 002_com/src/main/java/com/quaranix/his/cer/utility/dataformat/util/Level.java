package com.quaranix.his.cer.utility.dataformat.util;

/**
 * Serialization levels, from the fewest properties written to the most.
 */
public enum Level {
    /** Only the essential output. */
    ESSENTIAL,
    /** Everything, including configurations and intermediate values. */
    DEBUG;

    /**
     * Whether output at this level includes a property tagged with the given level.
     */
    public boolean includes(Level level) {
        // This rests on declaration order: DEBUG includes ESSENTIAL, but not the reverse. A new
        // level must be placed by its rank.
        return level.ordinal() <= this.ordinal();
    }
}
