package gov.syreto.msdrg.access.util.map.structure;

import gov.syreto.msdrg.access.util.map.structure.bst.ComparableRangeTree;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Container that associates a key to an object that uses ranges of any Comparable bound; the
 * general form of IntRangeMap. Subclasses supply the tree and the bound that open-ended ranges
 * run up to.
 *
 * @param <K> the key type
 * @param <B> the bound type
 * @param <V> the value type
 */
public abstract class BaseRangeMap<K, B extends Comparable<? super B>, V>
        implements Iterable<Map.Entry<K, ComparableRangeTree<B, V>>> {

    /**
     * Concurrent map so that computeIfAbsent creates exactly one tree per key under concurrent
     * puts; each tree locks its own changes.
     */
    private final Map<K, ComparableRangeTree<B, V>> internalContainer = new ConcurrentHashMap<>();

    /** Creates an empty tree for a new key. */
    protected abstract Supplier<ComparableRangeTree<B, V>> treeSupplier();

    /** The upper bound of open-ended ranges. */
    protected abstract B maxBound();

    private ComparableRangeTree<B, V> tree(final K key) {
        return internalContainer.computeIfAbsent(key, k -> treeSupplier().get());
    }

    public void put(final K key, final B lowerBound, final B upperBound, final V value) {
        tree(key).add(lowerBound, upperBound, value);
    }

    /** The range is open-ended and runs up to {@link #maxBound()}. */
    public void put(final K key, final B lowerBound, final V value) {
        tree(key).add(lowerBound, maxBound(), value);
    }

    /** Adds the value for each range built via {@link RangeUtil#createBounds}. */
    public void put(final K key, final Set<B> bounds, final List<B> possibleBounds, final V value) {
        final List<LowHigh<B>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);
        // With an empty list no tree is created, so containsKey stays false for the key.
        if (!lowHighs.isEmpty()) {
            final ComparableRangeTree<B, V> container = tree(key);
            for (final LowHigh<B> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh(), value);
            }
        }
    }

    public V get(final K key, final B rangeKey) {
        final ComparableRangeTree<B, V> container = internalContainer.get(key);
        // Unlike put, a look-up never creates a tree; an unknown key gives null.
        return container == null ? null : container.get(rangeKey);
    }

    public V getOrDefault(final K key, final B rangeKey, final V defaultValue) {
        final V result = get(key, rangeKey);
        // A stored null and a missing range both give the default.
        return result == null ? defaultValue : result;
    }

    /**
     * Returns the value of a stored range holding both bounds' ends as IntRangeMap does, otherwise
     * adds the value for the range and returns it.
     */
    public V putIfPartiallyAbsent(final K key, final B lowerBound, final B upperBound, final V value) {
        // The tree is created even when the stored value is returned.
        final ComparableRangeTree<B, V> tree = tree(key);
        final ComparableRangeTree.Node<B, V> lowerBoundResult = tree.getNode(lowerBound);
        final ComparableRangeTree.Node<B, V> upperBoundResult = tree.getNode(upperBound);
        // True when one stored range covers both bounds. With [10, 20] stored, [12, 18] returns
        // its data while [15, 25] is added. A range up to maxBound() is always added.
        if ((lowerBoundResult != null && upperBound.compareTo(lowerBoundResult.getHigh()) <= 0
                || upperBoundResult != null && lowerBound.compareTo(upperBoundResult.getLow()) >= 0)
                && upperBound.compareTo(maxBound()) != 0) {
            return lowerBoundResult != null ? lowerBoundResult.getData() : upperBoundResult.getData();
        }
        return tree.add(lowerBound, upperBound, value);
    }

    /** Adds the value only if neither bound lies in a stored range, otherwise returns null. */
    public V putIfCompletelyAbsent(final K key, final B lowerBound, final B upperBound, final V value) {
        // Only the two bounds are checked. A stored range lying wholly inside them, such as [12,
        // 14] for [10, 20], does not block the add and is overwritten.
        final ComparableRangeTree<B, V> tree = tree(key);
        if (tree.getNode(lowerBound) == null && tree.getNode(upperBound) == null) {
            return tree.add(lowerBound, upperBound, value);
        }
        return null;
    }

    public void combine(final K key, final B lowerBound, final B upperBound,
                        final Function<V, ? extends V> mappingFunction) {
        // Checked before tree(key), so a null function leaves no empty tree behind.
        Objects.requireNonNull(mappingFunction);
        tree(key).combine(lowerBound, upperBound, mappingFunction);
    }

    public void combine(final K key, final Set<B> bounds, final List<B> possibleBounds,
                        final Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        tree(key).combine(bounds, possibleBounds, mappingFunction);
    }

    public boolean containsKey(final K key) {
        return internalContainer.containsKey(key);
    }

    public boolean containsRangeKey(final K key, final B rangeKey) {
        return get(key, rangeKey) != null;
    }

    public int size() {
        return internalContainer.size();
    }

    /** Throws NullPointerException when the key has no tree. */
    public RangeValue<B, V> getHighestInRange(final K key) {
        // A tree left empty by putIfCompletelyAbsent makes this return null rather than throw.
        return internalContainer.get(key).getHighestRangeValue();
    }

    /** Throws NullPointerException when the key has no tree. */
    public RangeValue<B, V> getLowestInRange(final K key) {
        return internalContainer.get(key).getLowestRangeValue();
    }

    @Override
    public Iterator<Map.Entry<K, ComparableRangeTree<B, V>>> iterator() {
        // Iteration over the concurrent map never throws ConcurrentModificationException and may
        // or may not see concurrent puts.
        return internalContainer.entrySet().iterator();
    }

    public Set<Map.Entry<K, ComparableRangeTree<B, V>>> entrySet() {
        return internalContainer.entrySet();
    }
}
