/*
 * Specializes BaseRangeMap to date ranges by supplying a LocalDateRangeTree for each key and
 * MAX_DATE as the maximum bound.
 */
package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.BaseRangeMap;
import gov.syreto.msdrg.access.util.map.structure.bst.ComparableRangeTree;
import gov.syreto.msdrg.access.util.map.structure.bst.LocalDateRangeTree;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;
import java.util.function.Supplier;

public class LocalDateRangeMap<K, V> extends BaseRangeMap<K, ChronoLocalDate, V> {

    /**
     * Returned by maxBound(), so callers can close ranges with the same ceiling the base class
     * uses.
     */
    public static final LocalDate MAX_DATE = LocalDate.of(9999, 12, 31);

    @Override
    protected Supplier<ComparableRangeTree<ChronoLocalDate, V>> treeSupplier() {
        return LocalDateRangeTree::new;
    }

    @Override
    protected ChronoLocalDate maxBound() {
        return MAX_DATE;
    }

}
