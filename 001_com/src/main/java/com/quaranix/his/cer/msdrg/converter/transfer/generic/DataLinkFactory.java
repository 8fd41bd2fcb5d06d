/*
 * Contract for building one LinkedData pair from a single source value.
 */
package com.quaranix.his.cer.msdrg.converter.transfer.generic;

public interface DataLinkFactory<I,L> {
    
    LinkedData<I,L> createLinked(final I sourceData);

}
