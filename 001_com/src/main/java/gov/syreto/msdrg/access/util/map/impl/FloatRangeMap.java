package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.FloatRangeTree;
import gov.syreto.msdrg.access.util.map.structure.bst.FloatRangeTree.Node;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * This class stores a Map where each key holds a {@link FloatRangeTree} of float ranges with
 * their values.
 *
 * @param <K> The type to use as the key for lookups.
 * @param <V> The type to use as the value in the range.
 * @see FloatRangeTree
 */
public class FloatRangeMap<K, V> implements
        Serializable,
        Iterable<Entry<K, FloatRangeTree<V>>> {

    /** Internal storage. */
    private final Map<K, FloatRangeTree<V>> internalContainer = new ConcurrentHashMap<>();

    /**
     * Put a range in the map with the given upper and lower limits.
     */
    public void put(final K key, final float lowerBound, final float upperBound,
            final V value) {
        final FloatRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
                k -> new FloatRangeTree<>());
        container.add(lowerBound, upperBound, value);
    }

    /**
     * Put a range in the map that starts at the given lower limit and ends at
     * {@link Float#MAX_VALUE}.
     */
    public void put(final K key, final float lowerBound, final V value) {
        final FloatRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
                k -> new FloatRangeTree<>());
        // Float.MAX_VALUE is the open upper end; positive infinity and NaN lie past it.
        container.add(lowerBound, Float.MAX_VALUE, value);
    }

    /**
     * Put a single range spanning from the lowest to the highest of the given bounds.
     */
    public void put(final K key,
            final List<Float> bounds,
            final V value) {
        final FloatRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
                k -> new FloatRangeTree<>());

        // An empty list throws here after the key has already been created with an empty tree.
        float lowest = bounds.get(0);
        float highest = bounds.get(0);
        for (float bound : bounds) {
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
     * Add the value for each range built via {@link RangeUtil#createBounds}; nothing is added if
     * no ranges result.
     */
    public void put(final K key,
            final Set<Float> bounds,
            final List<Float> possibleBounds,
            final V value) {

        final List<LowHigh<Float>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);

        // A key is only created when at least one range results.
        if (!lowHighs.isEmpty()) {
            final FloatRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
                    k -> new FloatRangeTree<>());

            for (LowHigh<Float> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh(), value);
            }
        }

    }

    /**
     * Obtain a value from the container, <code>null</code> if the key is absent.
     */
    public V get(
            final K key,
            final float rangeKey) {
        final FloatRangeTree<V> container = this.internalContainer.get(key);

        if (container != null) {
            return container.get(rangeKey);
        }

        return null;
    }

    /**
     * Like {@link #get(Object, float)} but returning the <code>defaultValue</code> if no non-null
     * value exists.
     */
    public V getOrDefault(
            final K key,
            final float rangeKey,
            final V defaultValue) {
        // Unlike the ByteIntRangeMap version, a null key goes straight to ConcurrentHashMap.get,
        // which throws NullPointerException.
        final FloatRangeTree<V> tree = this.internalContainer.get(key);
        if (tree != null) {
            final V result = tree.get(rangeKey);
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
     * Calls {@link #computeIfPartiallyAbsent(Object, float, float, Function)} with
     * {@link Float#MAX_VALUE} as the <code>upperBound</code>, which skips the presence check,
     * so the value is always computed and added.
     * 
     * @param key The lookup for the range.
     * @param rangeKey The lower boundary to insert into.
     * @param mappingFunction the mapping function to compute a value
     * @return the value returned when adding to the range
     * @throws NullPointerException if the specified mappingFunction is null
     */
    public V computeIfPartiallyAbsent(final K key, final float rangeKey,
            final Function<Float, ? extends V> mappingFunction) {
        return this.computeIfPartiallyAbsent(key, rangeKey, Float.MAX_VALUE, mappingFunction);
    }

    /**
     * Returns the value of an existing range partially covering the bounds (unless the
     * <code>upperBound</code> is {@link Float#MAX_VALUE}), otherwise computes a value from the
     * <code>lowerBound</code> and adds it for the range.
     */
    public V computeIfPartiallyAbsent(final K key, final float lowerBound, final float upperBound,
            Function<Float, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        final FloatRangeTree<V> tree = this.internalContainer.get(key);
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            // As with the int version, a Float.MAX_VALUE upper bound skips the existing-range
            // return so the open-ended overloads always add. Example: with 1.0 to 2.0 stored, 1.2
            // to 1.8 returns the stored value.
            if ((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
                    || upperBoundResult != null && lowerBound >= upperBoundResult.getLow())
                    && upperBound != Float.MAX_VALUE) {
                // The node holding the lower bound takes precedence when both bounds hit.
                return lowerBoundResult != null ? lowerBoundResult.getData()
                        : upperBoundResult.getData();
            }
            // The function is applied to the lower bound, not the key.
            return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
        }

        final FloatRangeTree<V> newTree = new FloatRangeTree<>();
        final V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
        // Filled before being stored; a concurrent first insert for the same key that loses
        // putIfAbsent retries against the stored tree.
        if (this.internalContainer.putIfAbsent(key, newTree) != null) {
            return this.computeIfPartiallyAbsent(key, lowerBound, upperBound, mappingFunction);
        }

        return value;
    }

    /**
     * Calls {@link #computeIfCompletelyAbsent(Object, float, float, Function)} with
     * {@link Float#MAX_VALUE} as the <code>upperBound</code>.
     */
    public V computeIfCompletelyAbsent(K key, float rangeKey,
            Function<Float, ? extends V> mappingFunction) {
        return this.computeIfCompletelyAbsent(key, rangeKey, Float.MAX_VALUE, mappingFunction);
    }

    /**
     * Computes and adds a value only if neither bound lies in an existing range, otherwise returns
     * <code>null</code>.
     */
    public V computeIfCompletelyAbsent(K key, float lowerBound, float upperBound,
            Function<Float, ? extends V> mappingFunction) {

        Objects.requireNonNull(mappingFunction);
        final FloatRangeTree<V> tree = this.internalContainer.get(key);
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            // Only the endpoints are checked, so a range enclosing an existing one is still added.
            if (lowerBoundResult == null && upperBoundResult == null) {
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            }
        } else {
            final FloatRangeTree<V> newTree = new FloatRangeTree<>();
            final V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (this.internalContainer.putIfAbsent(key, newTree) != null) {
                return this.computeIfCompletelyAbsent(key, lowerBound, upperBound, mappingFunction);
            }

            return value;
        }
        // Null means a bound was already covered.
        return null;
    }

    /**
     * Calls {@link #putIfPartiallyAbsent(Object, float, float, Object)} with
     * {@link Float#MAX_VALUE} as the <code>upperBound</code>.
     */
    public V putIfPartiallyAbsent(final K key, final float rangeKey, final V value) {
        return this.putIfPartiallyAbsent(key, rangeKey, Float.MAX_VALUE, value);
    }

    /**
     * Returns the value of an existing range partially covering the bounds (unless the
     * <code>upperBound</code> is {@link Float#MAX_VALUE}), otherwise adds and returns the
     * <code>value</code>.
     */
    public V putIfPartiallyAbsent(final K key, final float lowerBound, final float upperBound,
            final V value) {
        final FloatRangeTree<V> tree = this.internalContainer.get(key);

        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            if ((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
                    || upperBoundResult != null && lowerBound >= upperBoundResult.getLow())
                    && upperBound != Float.MAX_VALUE) {
                return lowerBoundResult != null ? lowerBoundResult.getData()
                        : upperBoundResult.getData();
            }
            // The given value is returned, not the add result.
            tree.add(lowerBound, upperBound, value);

            return value;
        } else {
            final FloatRangeTree<V> newTree = new FloatRangeTree<>();
            newTree.add(lowerBound, upperBound, value);
            if (this.internalContainer.putIfAbsent(key, newTree) != null) {
                return this.putIfPartiallyAbsent(key, lowerBound, upperBound, value);
            }

            return value;
        }
    }

    /**
     * Calls {@link #putIfCompletelyAbsent(Object, float, float, Object)} with
     * {@link Float#MAX_VALUE} as the <code>upperBound</code>.
     */
    public V putIfCompletelyAbsent(K key, float rangeKey, V value) {
        return this.putIfCompletelyAbsent(key, rangeKey, Float.MAX_VALUE, value);
    }

    /**
     * Adds the value only if neither bound lies in an existing range, otherwise returns
     * <code>null</code>.
     */
    public V putIfCompletelyAbsent(K key, float lowerBound, float upperBound, V value) {
        final FloatRangeTree<V> tree = this.internalContainer.get(key);
        if (tree != null) {
            final Node<V> lowerBoundResult = tree.getNode(lowerBound);
            final Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                tree.add(lowerBound, upperBound, value);
                return value;
            }
        } else {
            final FloatRangeTree<V> newTree = new FloatRangeTree<>();
            newTree.add(lowerBound, upperBound, value);
            if (this.internalContainer.putIfAbsent(key, newTree) != null) {
                return this.putIfCompletelyAbsent(key, lowerBound, upperBound, value);
            }

            return value;
        }
        return null;
    }

    /**
     * Combines the values in the range between the bounds using the
     * <code>mappingFunction</code>, creating the range container for the key if absent.
     */
    public void combine(final K key, final float lowerBound, final float upperBound,
            Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        final FloatRangeTree<V> tree = this.internalContainer.get(key);

        if (tree != null) {
            tree.combine(lowerBound, upperBound, mappingFunction);
        } else {
            final FloatRangeTree<V> newTree = new FloatRangeTree<>();
            // A new tree is combined and stored, so the key becomes present even when nothing is
            // added.
            newTree.combine(lowerBound, upperBound, mappingFunction);
            if (this.internalContainer.putIfAbsent(key, newTree) != null) {
                this.combine(key, lowerBound, upperBound, mappingFunction);
            }
        }
    }

    /**
     * Combines the values in the ranges built from the bounds using the
     * <code>mappingFunction</code>, creating the range container for the key if absent.
     */
    public void combine(final K key, final Set<Float> bounds,
            final List<Float> possibleBounds, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        final FloatRangeTree<V> tree = this.internalContainer.get(key);

        if (tree != null) {
            tree.combine(bounds, possibleBounds, mappingFunction);
        } else {
            final FloatRangeTree<V> newTree = new FloatRangeTree<>();
            newTree.combine(bounds, possibleBounds, mappingFunction);
            if (this.internalContainer.putIfAbsent(key, newTree) != null) {
                this.combine(key, bounds, possibleBounds, mappingFunction);
            }
        }
    }

    public boolean containsKey(final K key) {
        return this.internalContainer.containsKey(key);
    }

    /**
     * Check if a non-null value exists for the given lookup at the given index.
     */
    public boolean containsRangeKey(final K key, final float version) {
        // A stored null value reports false here while containsKey reports true.
        return this.get(key, version) != null;
    }

    public int size() {
        return this.internalContainer.size();
    }

    /**
     * Gets the highest range value for the given key, which must exist.
     */
    public RangeValue<Float, V> getHighestInRange(final K key) {
        // Throws NullPointerException when the key has no tree.
        final FloatRangeTree<V> rangeTree = this.internalContainer.get(key);
        return rangeTree.getHighestRangeValue();
    }

    /**
     * Gets the lowest range value for the given key, which must exist.
     */
    public RangeValue<Float, V> getLowestInRange(final K key) {
        final FloatRangeTree<V> rangeTree = this.internalContainer.get(key);
        return rangeTree.getLowestRangeValue();
    }

    @Override
    public Iterator<Entry<K, FloatRangeTree<V>>> iterator() {
        return this.internalContainer.entrySet().iterator();
    }

    public Set<Entry<K, FloatRangeTree<V>>> entrySet() {
        return this.internalContainer.entrySet();
    }

}
