package com.quaranix.his.cer.msdrg.converter.adapter;

/**
 * Helpers for adapting legacy grouper values to the current model.
 */
public final class AdapterUtil {

    private AdapterUtil() {
    }

    /**
     * The constant of the target enum with the same name as the given one; null gives null.
     *
     * @throws IllegalArgumentException when the target enum has no constant of that name
     */
    public static <E extends Enum<E>> E mapEnum(Class<E> targetType, Enum<?> value) {
        // Matches by constant name only, so the two enums must keep the same names. Their ordinals
        // and order may differ.
        return value == null ? null : Enum.valueOf(targetType, value.name());
    }
}
