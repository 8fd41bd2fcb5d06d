/*
 * Implemented by objects that can hand out a builder B that builds T.
 */
package com.quaranix.his.cer.utility.dataformat.builder;

public interface ToDataFormatBuilder<T, B extends DataFormatBuilder<T, B>> {

    B toBuilder();
}
