package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.BooleanRangeTree;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Version of {@link ByteIntRangeMap} for simple boolean values, where a range is either present
 * or not.
 *
 * @param <K> Key type.
 */
public class BooleanRangeMap<K> implements
        Serializable,
        Iterable<Entry<K, BooleanRangeTree>> {
    /** Internal storage. */
    private final Map<K, BooleanRangeTree> internalContainer = new ConcurrentHashMap<>();

    /**
     * Put a range in the map with the given upper and lower limits.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     */
    public void put(final K key, final int lowerBound, final int upperBound) {
        // computeIfAbsent creates the tree atomically on the concurrent map, so two threads
        // putting the same new key share one tree; adding to that tree is not covered by this.
        final BooleanRangeTree container = this.internalContainer.computeIfAbsent(key,
                k -> new BooleanRangeTree());
        container.add(lowerBound, upperBound);
    }

    /**
     * Put a range in the map that starts at the given lower limit and ends at
     * {@link Integer#MAX_VALUE}.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     */
    public void put(final K key, final int lowerBound) {
        final BooleanRangeTree container = this.internalContainer.computeIfAbsent(key,
                k -> new BooleanRangeTree());
        // Integer.MAX_VALUE serves as the open upper end, so the range covers every key from the
        // lower bound up.
        container.add(lowerBound, Integer.MAX_VALUE);
    }

    /**
     * Put a single range spanning from the lowest to the highest of the given bounds. <br/>
     * <b>WARNING! If the list provided is not contiguous the gaps will be filled in <br/>
     * from the lowest value to the highest value.</b>
     * 
     * @param key The lookup for the range.
     * @param bounds The bounds to take the lowest and highest value from.
     */
    public void put(final K key,
            final List<Integer> bounds) {
        final BooleanRangeTree container = this.internalContainer.computeIfAbsent(key,
                k -> new BooleanRangeTree());

        // An empty list throws IndexOutOfBoundsException here, and the container for the key has
        // already been created above, so the key stays present with an empty tree.
        int lowest = bounds.get(0);
        int highest = bounds.get(0);
        // Only the extremes are kept, so bounds of 3, 9 and 5 give the single range 3 to 9 and any
        // gap in between is filled.
        for (int bound : bounds) {
            if (bound < lowest) {
                lowest = bound;
            }

            if (bound > highest) {
                highest = bound;
            }
        }
        container.add(lowest, highest);
    }

    /**
     * Use the <code>bounds</code> and <code>possibleBounds</code> collections to build a set of
     * ranges via {@link RangeUtil#createBounds} and add each of them for the specific key. Nothing
     * is added if no ranges result.
     * 
     * @param key The lookup for the bounds to use.
     * @param bounds The bounds to search with in the possible bounds.
     * @param possibleBounds All the possible bounds.
     */
    public void put(final K key,
            final Set<Integer> bounds,
            final List<Integer> possibleBounds) {

        final List<LowHigh<Integer>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);

        // Checking first means a key is only created when there is at least one range to add,
        // unlike the other put overloads.
        if (!lowHighs.isEmpty()) {
            final BooleanRangeTree container = this.internalContainer.computeIfAbsent(key,
                    k -> new BooleanRangeTree());

            for (LowHigh<Integer> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh());
            }
        }
    }

    /**
     * Obtain a value from the container.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The value to look up in the range.
     * @return The value of the located container, <code>false</code> if the key is absent.
     */
    public boolean get(
            final K key,
            final int rangeKey) {
        final BooleanRangeTree container = this.internalContainer.get(key);

        // An absent key reads as false, the same answer as a key whose ranges do not cover the
        // value.
        if (container != null) {
            return container.get(rangeKey);
        }

        return false;
    }

    /**
     * Check if the given lookup has a range container.
     * 
     * @param key The lookup for the range.
     * @return True if the lookup can be found.
     */
    public boolean containsKey(final K key) {
        return this.internalContainer.containsKey(key);
    }

    /**
     * Size in lookups that exist, <b>Note this size does not take into account if the actual
     * container for lookup&lt;--->range is empty.</b>
     * 
     * @return Number of lookup that have ranges.
     */
    public int size() {
        return this.internalContainer.size();
    }

    /**
     * @param key The lookup for the range, which must exist.
     * @return The highest value in the range for the given <code>key</code>.
     */
    public int getHighestInRange(final K key) {
        // Throws NullPointerException if the key has no tree, since there is no presence check.
        final BooleanRangeTree rangeTree = this.internalContainer.get(key);
        return rangeTree.getHighestRangeValue();
    }

    /**
     * @param key The lookup for the range, which must exist.
     * @return The lowest value in the range for the given <code>key</code>.
     */
    public int getLowestInRange(final K key) {
        final BooleanRangeTree rangeTree = this.internalContainer.get(key);
        return rangeTree.getLowestRangeValue();
    }

    /**
     * Iterates over the key -&gt; range set, to get the values.
     * 
     * @return The Set of key,{container&lt;{low,value}&gt;}
     */
    public Set<Entry<K, BooleanRangeTree>> entrySet() {
        return this.internalContainer.entrySet();
    }

    @Override
    public Iterator<Entry<K, BooleanRangeTree>> iterator() {
        return this.internalContainer.entrySet().iterator();
    }

}
