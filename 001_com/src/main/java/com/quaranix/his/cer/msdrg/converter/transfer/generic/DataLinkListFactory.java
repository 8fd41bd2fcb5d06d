/*
 * Contract for building an index-aligned LinkedDataList from source values.
 */
package com.quaranix.his.cer.msdrg.converter.transfer.generic;

import java.util.Collection;

public interface DataLinkListFactory<I, L> {

    LinkedDataList<I,L> createLinked(final Collection<I> sourceDataList);
}
