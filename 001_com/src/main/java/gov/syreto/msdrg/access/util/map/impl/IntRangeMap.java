/*
 * Maps each key to its own IntRangeTree, so a value is found by a key plus an int that falls
 * inside a stored range. Writers find or create the key's tree and add ranges to it. Readers fetch
 * the tree and ask it for the value at one point. The conditional methods probe the tree at both
 * ends of the requested range to decide whether to add. When the key has no tree yet, they build
 * and fill one before publishing it with putIfAbsent, and retry against the stored tree if another
 * caller got there first.
 */
package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.IntRangeTree;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Container that associates a key to an object that uses int ranges, this container uses binary
 * search trees
 */
public class IntRangeMap<K, V> implements Serializable, Iterable<Map.Entry<K, IntRangeTree<V>>> {

    /**
     * Each key owns one tree of ranges. The check-then-add methods below store a new tree with
     * putIfAbsent, and a caller that loses that race retries against the stored tree.
     */
    private final Map<K, IntRangeTree<V>> internalContainer = new ConcurrentHashMap<>();

    /**
     * Creates the key's tree on first use, then hands the range to IntRangeTree.add with no check
     * for existing ranges.
     */
    public void put(K key, int lowerBound, int upperBound, V value) {
        IntRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new IntRangeTree<>());
        container.add(lowerBound, upperBound, value);
    }

    /**
     * Open-ended form: the range runs from lowerBound up to Integer.MAX_VALUE, e.g. put(k, 10, v)
     * stores 10..2147483647.
     */
    public void put(K key, int lowerBound, V value) {
        IntRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new IntRangeTree<>());
        container.add(lowerBound, Integer.MAX_VALUE, value);
    }

    /**
     * bounds must hold at least one element, because get(0) seeds the scan and throws
     * IndexOutOfBoundsException on an empty list.
     */
    public void put(K key, List<Integer> bounds, V value) {
        IntRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new IntRangeTree<>());
        int lowest = bounds.get(0);
        int highest = bounds.get(0);
        // Only the minimum and maximum are kept, with order and gaps ignored, so bounds [5, 2, 9]
        // store the single range 2..9.
        for (int bound : bounds) {
            if (bound < lowest) lowest = bound;
            if (bound > highest) highest = bound;
        }
        container.add(lowest, highest, value);
    }

    public void put(K key, Set<Integer> bounds, List<Integer> possibleBounds, V value) {
        // RangeUtil.createBounds turns the bounds into low/high pairs, and each pair below gets
        // the same value.
        List<LowHigh<Integer>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);
        // When no pairs come back, no tree is created, so containsKey stays false for a key that
        // was never filled.
        if (!lowHighs.isEmpty()) {
            IntRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new IntRangeTree<>());
            for (LowHigh<Integer> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh(), value);
            }
        }
    }

    /**
     * Returns null both when the key has no tree and when its tree has nothing at rangeKey.
     */
    public V get(K key, int rangeKey) {
        IntRangeTree<V> container = internalContainer.get(key);
        if (container != null) {
            return container.get(rangeKey);
        } else {
            return null;
        }
    }

    /**
     * A null key returns null rather than defaultValue; the default covers a missing tree and a
     * missing point alike.
     */
    public V getOrDefault(K key, int rangeKey, V defaultValue) {
        if (key == null) {
            return null;
        }
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            V result = tree.get(rangeKey);
            if (result == null) {
                return defaultValue;
            } else {
                return result;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * rangeKey becomes the lower bound and Integer.MAX_VALUE the upper, which makes the
     * existing-range test below false, so this overload always adds.
     */
    public V computeIfPartiallyAbsent(K key, int rangeKey, Function<Integer, ? extends V> mappingFunction) {
        return computeIfPartiallyAbsent(key, rangeKey, Integer.MAX_VALUE, mappingFunction);
    }

    /**
     * Returns an existing value if a node found at either end already spans the request; otherwise
     * adds a range valued by mappingFunction.apply(lowerBound). Example: if getNode(10) yields a
     * node 5..25 holding A, then asking for 10..20 gives 20 <= 25, so A is returned and nothing is
     * added.
     */
    public V computeIfPartiallyAbsent(K key, int lowerBound, int upperBound, Function<Integer, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            IntRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            IntRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            //Ranges ending at the max value are always added
            if (((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()) ||
                    (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) && upperBound != Integer.MAX_VALUE) {
                //If there is an existing range just return, otherwise it should be the new range
                return lowerBoundResult != null ? lowerBoundResult.getData() : upperBoundResult.getData();
            } else {
                //No value is present
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            }
        } else {
            // The tree is filled before it is published with putIfAbsent, so other readers never
            // see it empty.
            IntRangeTree<V> newTree = new IntRangeTree<>();
            // mappingFunction runs before publishing; if another tree was stored first, this tree
            // and value are dropped and the recursive call may run the function again.
            V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return computeIfPartiallyAbsent(key, lowerBound, upperBound, mappingFunction);
            }
            return value;
        }
    }

    /**
     * For a new key the tree is combined first, then published; if another tree was stored
     * meanwhile, combine reruns on that stored tree.
     */
    public void combine(K key, int lowerBound, int upperBound, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            tree.combine(lowerBound, upperBound, mappingFunction);
        } else {
            IntRangeTree<V> newTree = new IntRangeTree<>();

            newTree.combine(lowerBound, upperBound, mappingFunction);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                combine(key, lowerBound, upperBound, mappingFunction);
            }
        }
    }

    /**
     * Same publish-then-retry order as the range form; how the bounds are applied is decided by
     * IntRangeTree.combine.
     */
    public void combine(K key, Set<Integer> bounds, List<Integer> possibleBounds, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            tree.combine(bounds, possibleBounds, mappingFunction);
        } else {
            IntRangeTree<V> newTree = new IntRangeTree<>();
            newTree.combine(bounds, possibleBounds, mappingFunction);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                combine(key, bounds, possibleBounds, mappingFunction);
            }
        }
    }

    /**
     * The upper bound defaults to Integer.MAX_VALUE, so the probe checks both rangeKey and the top
     * int value.
     */
    public V computeIfCompletelyAbsent(K key, int rangeKey, Function<Integer, ? extends V> mappingFunction) {
        return computeIfCompletelyAbsent(key, rangeKey, Integer.MAX_VALUE, mappingFunction);
    }

    /**
     * Refuses as soon as getNode finds a node at lowerBound or upperBound and returns null. Unlike
     * the partial form, it has no MAX_VALUE exemption and does not check how far the found node
     * extends.
     */
    public V computeIfCompletelyAbsent(K key, int lowerBound, int upperBound, Function<Integer, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            IntRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            IntRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            } else {
                //Value does exist
                return null;
            }
        } else {
            IntRangeTree<V> newTree = new IntRangeTree<>();
            V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return computeIfCompletelyAbsent(key, lowerBound, upperBound, mappingFunction);
            }
            return value;
        }
    }

    /**
     * Always adds, because an upper bound of Integer.MAX_VALUE disables the existing-range check
     * in the four-argument form.
     */
    public V putIfPartiallyAbsent(K key, int rangeKey, V value) {
        return putIfPartiallyAbsent(key, rangeKey, Integer.MAX_VALUE, value);
    }

    /**
     * Uses the same test as computeIfPartiallyAbsent but stores the given value. It returns the
     * covering value if one exists, with the lowerBound node taking precedence, and otherwise
     * returns value.
     */
    public V putIfPartiallyAbsent(K key, int lowerBound, int upperBound, V value) {
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            IntRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            IntRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            //Ranges ending at the max value are always added
            if (((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()) ||
                    (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) && upperBound != Integer.MAX_VALUE) {
                //If there is an existing range just return, otherwise it should be the new range
                return lowerBoundResult != null ? lowerBoundResult.getData() : upperBoundResult.getData();
            } else {
                //No value is present
                tree.add(lowerBound, upperBound, value);
                return value;
            }
        } else {
            IntRangeTree<V> newTree = new IntRangeTree<>();
            //value does not exists
            newTree.add(lowerBound, upperBound, value);
            // A lost race discards newTree and reruns the check against the tree that was stored.
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return putIfPartiallyAbsent(key, lowerBound, upperBound, value);
            }
            return value;
        }
    }

    public V putIfCompletelyAbsent(K key, int rangeKey, V value) {
        return putIfCompletelyAbsent(key, rangeKey, Integer.MAX_VALUE, value);
    }

    /**
     * Returns value when the range was added and null when a node already sits at either bound.
     */
    public V putIfCompletelyAbsent(K key, int lowerBound, int upperBound, V value) {
        IntRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            IntRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            IntRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                tree.add(lowerBound, upperBound, value);
                return value;
            } else {
                //Value does exist
                return null;
            }
        } else {
            IntRangeTree<V> newTree = new IntRangeTree<>();
            //value does not exists
            newTree.add(lowerBound, upperBound, value);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return putIfCompletelyAbsent(key, lowerBound, upperBound, value);
            }
            return value;
        }
    }

    public boolean containsKey(K key) {
        return internalContainer.containsKey(key);
    }

    /**
     * A range whose stored value is null counts as absent here, since only get's result is tested.
     */
    public boolean containsRangeKey(K key, int rangeKey) {
        return get(key, rangeKey) != null;
    }

    /**
     * Counts keys, not the ranges inside their trees.
     */
    public int size() {
        return internalContainer.size();
    }

    /**
     * The key must already be present: an absent key leaves rangeTree null and the call throws
     * NullPointerException.
     */
    public RangeValue<Integer, V> getHighestInRange(K key) {
        IntRangeTree<V> rangeTree = internalContainer.get(key);
        return rangeTree.getHighestRangeValue();
    }

    /**
     * Same precondition as getHighestInRange: the key must have a tree.
     */
    public RangeValue<Integer, V> getLowestInRange(K key) {
        IntRangeTree<V> rangeTree = internalContainer.get(key);
        return rangeTree.getLowestRangeValue();
    }

    @Override
    public Iterator<Map.Entry<K, IntRangeTree<V>>> iterator() {
        // Iterates the live ConcurrentHashMap entry set, whose iterator is weakly consistent and
        // never throws ConcurrentModificationException.
        return internalContainer.entrySet().iterator();
    }

    public Set<Map.Entry<K, IntRangeTree<V>>> entrySet() {
        // Returns the backing view itself, so entries removed through it leave this map.
        return internalContainer.entrySet();
    }

}
