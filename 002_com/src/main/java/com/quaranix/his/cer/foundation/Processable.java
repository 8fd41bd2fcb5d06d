package com.quaranix.his.cer.foundation;

import com.quaranix.his.cer.foundation.exception.FoundationException;

import java.io.IOException;

/**
 * A component that processes one input record at a time.
 *
 * @param <I> the record type the component reads and writes
 * @param <O> the option enum of the component
 * @param <R> the runtime configuration of the component
 */
public interface Processable<I, O, R> {

    /**
     * Processes the record, writing the component's results onto it.
     */
    void process(I input) throws FoundationException;

    /**
     * Applies a new runtime configuration.
     */
    void reconfigure(R runtimeOption) throws FoundationException;

    /**
     * Releases what the component holds.
     */
    void close() throws IOException;
}
