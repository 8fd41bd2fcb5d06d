package com.quaranix.his.cer.utility.dataformat.builder;

/**
 * Generic interface for data format builders.
 *
 * @param <T>
 *            the type returned by the build call
 * @param <R>
 *            extends {@link DataFormatBuilder}
 */
public interface DataFormatBuilder<T, R extends DataFormatBuilder<T, R>> {

    /**
     * Returns a new instance of T, with the builder's data.
     *
     * @return a new instance of T
     */
    T build();

    /**
     * Copies the data of the given input to the builder.
     *
     * @param value
     *            the input whose data is copied to the builder
     * @return the builder
     * @deprecated
     */
    @Deprecated
    R copyToBuilder(T value);

}
