package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.IntRangeTree;
import gov.syreto.msdrg.access.util.map.structure.bst.IntRangeTree.Node;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * This class stores a Map where the key is the byte[] of a String and the value is an
 * {@link IntRangeTree} holding int ranges with their values.
 * 
 * @see IntRangeTree
 *
 * @param <V> The type to use as the value in the range.
 */
public class ByteIntRangeMap<V> implements
        Serializable,
        Iterable<Entry<ByteIntRangeMap.ByteKey, IntRangeTree<V>>> {

    /** Internal storage. */
    private final Map<ByteKey, IntRangeTree<V>> internalContainer = new ConcurrentHashMap<>();

    /**
     * Put a range in the map with the given upper and lower limits.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     * @param value The value to insert.
     */
    public void put(final String key, final int lowerBound, final int upperBound, final V value) {
        final IntRangeTree<V> container = this.internalContainer.computeIfAbsent(new ByteKey(key),
                k -> new IntRangeTree<>());
        container.add(lowerBound, upperBound, value);
    }

    /**
     * Put a range in the map that starts at the given lower limit and ends at
     * {@link Integer#MAX_VALUE}.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param value The value to insert.
     */
    public void put(final String key, final int lowerBound, final V value) {
        final IntRangeTree<V> container = this.internalContainer.computeIfAbsent(new ByteKey(key),
                k -> new IntRangeTree<>());
        container.add(lowerBound, Integer.MAX_VALUE, value);
    }

    /**
     * Put a single range spanning from the lowest to the highest of the given bounds. <br/>
     * <b>WARNING! If the list provided is not contiguous the gaps will be filled in <br/>
     * from the lowest value to the highest value.</b>
     * 
     * @param key The lookup for the range.
     * @param bounds The bounds to take the lowest and highest value from.
     * @param value The value to place in the range.
     */
    public void put(final String key,
            final List<Integer> bounds,
            final V value) {
        final IntRangeTree<V> container = this.internalContainer.computeIfAbsent(new ByteKey(key),
                k -> new IntRangeTree<>());

        int lowest = bounds.get(0);
        int highest = bounds.get(0);
        for (int bound : bounds) {
            if (bound < lowest) {
                lowest = bound;
            }

            if (bound > highest) {
                highest = bound;
            }
        }
        container.add(lowest, highest, value);
    }

    /**
     * Use the <code>bounds</code> and <code>possibleBounds</code> collections to build a set of
     * ranges via {@link RangeUtil#createBounds} and add each of them with the value for the
     * specific key. Nothing is added if no ranges result.
     * 
     * @param key The lookup for the bounds to use.
     * @param bounds The bounds to search with in the possible bounds.
     * @param possibleBounds All the possible bounds.
     * @param value The value to import for each of the ranges.
     */
    public void put(final String key,
            final Set<Integer> bounds,
            final List<Integer> possibleBounds,
            final V value) {

        final List<LowHigh<Integer>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);

        if (!lowHighs.isEmpty()) {
            final IntRangeTree<V> container = this.internalContainer
                    .computeIfAbsent(new ByteKey(key), k -> new IntRangeTree<>());

            for (LowHigh<Integer> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh(), value);
            }
        }
    }

    /**
     * Obtain a value from the container.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The value to look up in the range.
     * @return The value of the located container, <code>null</code> if the key is absent.
     */
    public V get(
            final String key,
            final int rangeKey) {
        final IntRangeTree<V> container = this.internalContainer.get(new ByteKey(key));

        if (container != null) {
            return container.get(rangeKey);
        }

        return null;
    }

    /**
     * Like {@link #get(String, int)} but returning the <code>defaultValue</code> if no non-null
     * value exists.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The value to look up in the range.
     * @param defaultValue The value to return if the given <code>key</code> isn't populated for the
     *        given <code>rangeKey</code>, or the value found is <code>null</code>.
     * @return The value of the located container, <code>null</code> if <code>key</code> is null.
     */
    public V getOrDefault(
            final String key,
            final int rangeKey,
            final V defaultValue) {
        // A null key returns null, not the default, because ByteKey would throw on a null string.
        if (key == null) {
            return null;
        }

        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));
        if (tree != null) {
            final V result = tree.get(rangeKey);
            // A range stored with a null value is treated as missing and yields the default.
            if (result == null) {
                return defaultValue;
            }

            else {
                return result;
            }
        }

        return defaultValue;
    }

    /**
     * Calls {@link #computeIfPartiallyAbsent(String, int, int, Function)} with
     * {@link Integer#MAX_VALUE} as the <code>upperBound</code>, which skips the presence check,
     * so the value is always computed and added.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The lower boundary to insert into.
     * @param mappingFunction the mapping function to compute a value
     * @return the value returned when adding to the range
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public V computeIfPartiallyAbsent(final String key, final int rangeKey,
            final Function<Integer, ? extends V> mappingFunction) {
        return this.computeIfPartiallyAbsent(key, rangeKey, Integer.MAX_VALUE, mappingFunction);
    }

    /**
     * If the <code>lowerBound</code> lies in an existing range reaching up to the
     * <code>upperBound</code>, or the <code>upperBound</code> lies in an existing range starting at
     * or below the <code>lowerBound</code>, and the <code>upperBound</code> is not
     * {@link Integer#MAX_VALUE}, the value of that range is returned. <br />
     * Otherwise a value is computed from the <code>lowerBound</code> and added for the range.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     * @param mappingFunction the mapping function to compute a value
     * @return the existing value, or the value returned when adding to the range
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public V computeIfPartiallyAbsent(final String key, final int lowerBound, final int upperBound,
            Function<Integer, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        // A new tree is stored with putIfAbsent; a thread that loses the race for a new key
        // retries against the tree stored first.
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            // The MAX_VALUE test makes an open-ended insert skip the existing-range return and
            // always add, which the two-argument overload relies on. Example: with 10 to 20
            // stored, bounds 12 to 18 return the stored value, while 12 to 30 add a new range
            // because 30 is past 20 and has no node of its own.
            if ((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
                    || upperBoundResult != null && lowerBound >= upperBoundResult.getLow())
                    && upperBound != Integer.MAX_VALUE) {
                // When both bounds hit nodes, the node holding the lower bound wins.
                return lowerBoundResult != null ? lowerBoundResult.getData()
                        : upperBoundResult.getData();
            }
            // The mapping function receives the lower bound, not the key.
            return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
        }

        final IntRangeTree<V> newTree = new IntRangeTree<>();
        final V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
        // The tree is filled before it is stored, so other readers never see it empty.
        if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
            return this.computeIfPartiallyAbsent(key, lowerBound, upperBound, mappingFunction);
        }

        return value;
    }

    /**
     * Calls {@link #computeIfCompletelyAbsent(String, int, int, Function)} with
     * {@link Integer#MAX_VALUE} as the <code>upperBound</code>.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The lower boundary to insert into.
     * @param mappingFunction the mapping function to compute a value
     * @return the value returned when adding to the range, or null if a bound is already in a
     *         range
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public V computeIfCompletelyAbsent(final String key, final int rangeKey,
            final Function<Integer, ? extends V> mappingFunction) {
        return this.computeIfCompletelyAbsent(key, rangeKey, Integer.MAX_VALUE, mappingFunction);
    }

    /**
     * Computes a value from the <code>lowerBound</code> and adds it for the range only if neither
     * the <code>lowerBound</code> nor the <code>upperBound</code> lies in an existing range.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     * @param mappingFunction the mapping function to compute a value
     * @return the value returned when adding to the range, or null if a bound is already in a
     *         range
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public V computeIfCompletelyAbsent(final String key, final int lowerBound, final int upperBound,
            Function<Integer, ? extends V> mappingFunction) {

        Objects.requireNonNull(mappingFunction);
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            // Only both endpoints are tested, so a new range that fully encloses an existing one
            // is still added.
            if (lowerBoundResult == null && upperBoundResult == null) {
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            }
        } else {
            final IntRangeTree<V> newTree = new IntRangeTree<>();
            final V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
                return this.computeIfCompletelyAbsent(key, lowerBound, upperBound, mappingFunction);
            }

            return value;
        }
        // Reached only when the key exists and a bound is already covered; a null from the add or
        // the function looks the same to callers.
        return null;
    }

    /**
     * Calls {@link #putIfPartiallyAbsent(String, int, int, Object)} with
     * {@link Integer#MAX_VALUE} as the <code>upperBound</code>, which skips the presence check,
     * so the value is always added.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The lower boundary to insert into.
     * @param value The value to insert.
     * @return the given <code>value</code>
     */
    public V putIfPartiallyAbsent(final String key, final int rangeKey, final V value) {
        return this.putIfPartiallyAbsent(key, rangeKey, Integer.MAX_VALUE, value);
    }

    /**
     * If the <code>lowerBound</code> lies in an existing range reaching up to the
     * <code>upperBound</code>, or the <code>upperBound</code> lies in an existing range starting at
     * or below the <code>lowerBound</code>, and the <code>upperBound</code> is not
     * {@link Integer#MAX_VALUE}, the value of that range is returned. <br />
     * Otherwise the <code>value</code> is added for the range.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     * @param value The value to insert.
     * @return the existing value, or the given <code>value</code> if it was added
     */
    public V putIfPartiallyAbsent(final String key, final int lowerBound, final int upperBound,
            final V value) {
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            if ((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
                    || upperBoundResult != null && lowerBound >= upperBoundResult.getLow())
                    && upperBound != Integer.MAX_VALUE) {
                return lowerBoundResult != null ? lowerBoundResult.getData()
                        : upperBoundResult.getData();
            }
            // Returns the given value rather than the add result, unlike computeIfPartiallyAbsent.
            tree.add(lowerBound, upperBound, value);

            return value;
        } else {
            final IntRangeTree<V> newTree = new IntRangeTree<>();
            newTree.add(lowerBound, upperBound, value);
            if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
                return this.putIfPartiallyAbsent(key, lowerBound, upperBound, value);
            }

            return value;
        }
    }

    /**
     * Calls {@link #putIfCompletelyAbsent(String, int, int, Object)} with
     * {@link Integer#MAX_VALUE} as the <code>upperBound</code>.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The lower boundary to insert into.
     * @param value The value to insert.
     * @return the given <code>value</code> if it was added, or null if a bound is already in a
     *         range
     */
    public V putIfCompletelyAbsent(final String key, final int rangeKey, final V value) {
        return this.putIfCompletelyAbsent(key, rangeKey, Integer.MAX_VALUE, value);
    }

    /**
     * Adds the <code>value</code> for the range only if neither the <code>lowerBound</code> nor the
     * <code>upperBound</code> lies in an existing range.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to insert into.
     * @param upperBound The upper boundary to insert into.
     * @param value The value to insert.
     * @return the given <code>value</code> if it was added, or null if a bound is already in a
     *         range
     */
    public V putIfCompletelyAbsent(final String key, final int lowerBound, final int upperBound,
            final V value) {
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                tree.add(lowerBound, upperBound, value);
                return value;
            }
        } else {
            final IntRangeTree<V> newTree = new IntRangeTree<>();
            newTree.add(lowerBound, upperBound, value);
            if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
                return this.putIfCompletelyAbsent(key, lowerBound, upperBound, value);
            }

            return value;
        }
        return null;

    }

    /**
     * Combines the values in the range between <code>lowerBound</code> and
     * <code>upperBound</code> using the <code>mappingFunction</code>, creating the range container
     * for the key if absent.
     * 
     * @param key The lookup for the range.
     * @param lowerBound The lower boundary to combine from.
     * @param upperBound The upper boundary to combine to.
     * @param mappingFunction the mapping function to compute a value.
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public void combine(final String key, final int lowerBound, final int upperBound,
            Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));

        if (tree != null) {
            tree.combine(lowerBound, upperBound, mappingFunction);
        } else {
            final IntRangeTree<V> newTree = new IntRangeTree<>();
            // combine on a fresh tree still runs the function over the bounds, so the key always
            // ends up present.
            newTree.combine(lowerBound, upperBound, mappingFunction);
            if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
                this.combine(key, lowerBound, upperBound, mappingFunction);
            }
        }
    }

    /**
     * Combines the values in the ranges built from the <code>bounds</code> and
     * <code>possibleBounds</code> using the <code>mappingFunction</code>, creating the range
     * container for the key if absent.
     * 
     * @param key The lookup for the bounds to use.
     * @param bounds The bounds to search with in the possible bounds.
     * @param possibleBounds All the possible bounds.
     * @param mappingFunction the mapping function to compute a value
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public void combine(final String key, final Set<Integer> bounds,
            final List<Integer> possibleBounds, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        final IntRangeTree<V> tree = this.internalContainer.get(new ByteKey(key));

        if (tree != null) {
            tree.combine(bounds, possibleBounds, mappingFunction);
        } else {
            final IntRangeTree<V> newTree = new IntRangeTree<>();
            newTree.combine(bounds, possibleBounds, mappingFunction);
            if (this.internalContainer.putIfAbsent(new ByteKey(key), newTree) != null) {
                this.combine(key, bounds, possibleBounds, mappingFunction);
            }
        }
    }

    /**
     * Check if the given lookup has a range container.
     * 
     * @param key The lookup for the range.
     * @return True if the lookup can be found.
     */
    public boolean containsKey(final String key) {
        return this.internalContainer.containsKey(new ByteKey(key));
    }

    /**
     * Check if the given value for the given lookup is in the range with a non-null value.
     * 
     * @param key The lookup for the range.
     * @param version The index in the range to search with.
     * @return True if a non-null value can be found.
     */
    public boolean containsRangeKey(final String key, final int version) {
        // A range holding null counts as absent here, though containsKey would report the key.
        return this.get(key, version) != null;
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
     * Gets the highest in the range of values for the given look up, <b>ensure that the key
     * exists</b>.
     * 
     * @param key The lookup for the range.
     * @return A range value that has the highest range for the given <code>key</code>.
     */
    public RangeValue<Integer, V> getHighestInRange(final String key) {
        final IntRangeTree<V> rangeTree = this.internalContainer.get(new ByteKey(key));
        // Throws NullPointerException if the key has no tree.
        return rangeTree.getHighestRangeValue();
    }

    /**
     * Gets the lowest in the range of values for the given look up, <b>ensure that the key
     * exists</b>.
     * 
     * @param key The lookup for the range.
     * @return A range value that has the lowest range for the given <code>key</code>.
     */
    public RangeValue<Integer, V> getLowestInRange(final String key) {
        final IntRangeTree<V> rangeTree = this.internalContainer.get(new ByteKey(key));
        return rangeTree.getLowestRangeValue();
    }

    /**
     * Iterates over the key -&gt; range set, to get the values.
     * 
     * @return The iterator of key,{@code range<{low,value}>}
     */
    @Override
    public Iterator<Entry<ByteKey, IntRangeTree<V>>> iterator() {
        return this.internalContainer.entrySet().iterator();
    }

    /**
     * Iterates over the key -&gt; range set, to get the values.
     * 
     * @return The Set of key,{container&lt;{low,value}&gt;}
     */
    public Set<Entry<ByteKey, IntRangeTree<V>>> entrySet() {
        return this.internalContainer.entrySet();
    }

    /**
     * Key type to use with the byte[] of the <code>key</code> of this container.
     */
    public static class ByteKey implements Serializable {

        /** The internal value stored as the key. */
        private final byte[] bytes;

        /**
         * Create a byte[] key from this <code>string</code>
         * 
         * @param string The string to use as a byte[].
         */
        public ByteKey(final String string) {
            // getBytes uses the platform default charset, so the same string can give different
            // keys on machines with different defaults, and toString decodes the same way.
            this.bytes = string.getBytes();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ByteKey)) {
                return false;
            }
            ByteKey byteKey = (ByteKey) o;
            // Equality and hash compare the bytes by content, so two ByteKeys from equal strings
            // find the same entry even though arrays use identity by default.
            return Arrays.equals(this.bytes, byteKey.bytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(this.bytes);
        }

        @Override
        public String toString() {
            return new String(this.bytes);
        }
    }

}
