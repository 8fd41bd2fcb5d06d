package com.quaranix.his.cer.msdrg.access.config;

/**
 * Reads and writes the one-character slots of a positional option flag string.
 */
public final class FlagStringUtil {

    private FlagStringUtil() {
    }

    /**
     * The digit in the slot; 0 when the string is too short to reach it.
     *
     * @throws IllegalArgumentException when the slot holds no digit
     */
    public static int parseIntegerFlag(String[] flags, String flagName, int index) {
        String flag = parseStringFlag(flags, flagName, index);
        if (flag == null) {
            return 0;
        }
        try {
            return Integer.parseInt(flag);
        } catch (NumberFormatException exc) {
            throw new IllegalArgumentException("Invalid value '" + flag + "' for flag " + flagName + " at position " + index, exc);
        }
    }

    /**
     * The character in the slot; null when the string is too short to reach it.
     */
    public static String parseStringFlag(String[] flags, String flagName, int index) {
        // An empty slot counts as absent, the same as a slot past the end. Both give null here and
        // 0 from parseIntegerFlag.
        if (flags == null || index >= flags.length || flags[index].isEmpty()) {
            return null;
        }
        return flags[index];
    }

    /**
     * The value (the default when it is null or empty), cut or padded on the left with pad to
     * length characters.
     */
    public static String createFlag(String value, String defaultValue, int length, char pad) {
        String flag = value == null || value.isEmpty() ? defaultValue : value;
        // A longer value keeps its leftmost characters: createFlag("12345", "0", 3, '0') gives
        // "123", and createFlag("7", "0", 3, '0') gives "007".
        if (flag.length() >= length) {
            return flag.substring(0, length);
        }
        StringBuilder padded = new StringBuilder();
        for (int i = flag.length(); i < length; i++) {
            padded.append(pad);
        }
        return padded.append(flag).toString();
    }
}
