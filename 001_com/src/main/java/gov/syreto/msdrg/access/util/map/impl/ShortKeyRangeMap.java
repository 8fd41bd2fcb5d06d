/*
 * Maps each short key to its own ShortRangeTree, held in a ShortToValueMap, so a value is found by
 * key plus a short point inside a stored range. Writers find or create the key's tree and add
 * ranges to it, while readers probe one point. Open-ended ranges end at Short.MAX_VALUE. The
 * conditional methods probe both ends of the requested range before adding. For a new key they
 * fill a tree first, then publish it with putIfAbsent, and retry against the stored tree if that
 * call finds one.
 */
package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.ShortRangeTree;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.structure.map.ShortToValueMap;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

public class ShortKeyRangeMap<V> {

    /**
     * One tree per key; the conditional writers rely on putIfAbsent returning non-null when a tree
     * is already stored.
     */
    private final ShortToValueMap<ShortRangeTree<V>> internalContainer = new ShortToValueMap<>();

    public void put(short key, short lowerBound, short upperBound, V value) {
        ShortRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new ShortRangeTree<>());
        container.add(lowerBound, upperBound, value);
    }

    /**
     * Open-ended form: e.g. put(k, (short) 100, v) stores 100..32767.
     */
    public void put(short key, short lowerBound, V value) {
        ShortRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new ShortRangeTree<>());
        container.add(lowerBound, Short.MAX_VALUE, value);
    }

    /**
     * Each Short is unboxed, so a null element throws NullPointerException, and an empty list
     * fails at get(0). Only the extremes are kept, e.g. [7, 3, 12] stores 3..12.
     */
    public void put(short key, List<Short> bounds, V value) {
        ShortRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new ShortRangeTree<>());
        short lowest = bounds.get(0);
        short highest = bounds.get(0);
        for (short bound : bounds) {
            if (bound < lowest) lowest = bound;
            if (bound > highest) highest = bound;
        }
        container.add(lowest, highest, value);
    }

    public void put(short key, Set<Short> bounds, List<Short> possibleBounds, V value) {
        // If createBounds yields no pairs, no tree is created and containsKey(key) stays false.
        List<LowHigh<Short>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);
        if (!lowHighs.isEmpty()) {
            ShortRangeTree<V> container = internalContainer.computeIfAbsent(key, k -> new ShortRangeTree<>());
            for (LowHigh<Short> bound : lowHighs) {
                container.add(bound.getLow(), bound.getHigh(), value);
            }
        }
    }

    /**
     * Returns null both for a key with no tree and for a point outside every range.
     */
    public V get(short key, short rangeKey) {
        ShortRangeTree<V> container = internalContainer.get(key);
        if (container != null) {
            return container.get(rangeKey);
        } else {
            return null;
        }
    }

    /**
     * The key is a primitive short, so there is no null-key case; defaultValue covers a missing
     * tree and a missing point.
     */
    public V getOrDefault(short key, short rangeKey, V defaultValue) {
        ShortRangeTree<V> tree = internalContainer.get(key);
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
     * An upper bound of Short.MAX_VALUE disables the existing-range test, so this overload always
     * adds rangeKey..32767.
     */
    public V computeIfPartiallyAbsent(short key, short rangeKey, Function<Short, ? extends V> mappingFunction) {
        return computeIfPartiallyAbsent(key, rangeKey, Short.MAX_VALUE, mappingFunction);
    }

    /**
     * Example: if getNode(60) and getNode(70) both return null, asking for 60..70 adds that range
     * valued by mappingFunction.apply(60). If a node spanning both is found instead, its value is
     * returned.
     */
    public V computeIfPartiallyAbsent(short key, short lowerBound, short upperBound, Function<Short, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            ShortRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            ShortRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            //Ranges ending at the max value are always added
            if (((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()) ||
                    (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) && upperBound != Short.MAX_VALUE) {
                //If there is an existing range just return, otherwise it should be the new range
                return lowerBoundResult != null ? lowerBoundResult.getData() : upperBoundResult.getData();
            } else {
                //No value is present
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            }
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();
            // The tree is filled before it is published with putIfAbsent.
            V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return computeIfPartiallyAbsent(key, lowerBound, upperBound, mappingFunction);
            }
            return value;
        }
    }

    public V computeIfCompletelyAbsent(short key, short rangeKey, Function<Short, ? extends V> mappingFunction) {
        return computeIfCompletelyAbsent(key, rangeKey, Short.MAX_VALUE, mappingFunction);
    }

    /**
     * Returns null as soon as a node is found at either bound. Otherwise it adds the range and
     * returns whatever tree.add returns.
     */
    public V computeIfCompletelyAbsent(short key, short lowerBound, short upperBound, Function<Short, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            ShortRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            ShortRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            } else {
                //Value does exist
                return null;
            }
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();
            V value = newTree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return computeIfCompletelyAbsent(key, lowerBound, upperBound, mappingFunction);
            }
            return value;
        }
    }

    /**
     * Always adds, because Short.MAX_VALUE as the upper bound skips the existing-range check.
     */
    public V putIfPartiallyAbsent(short key, short rangeKey, V value) {
        return putIfPartiallyAbsent(key, rangeKey, Short.MAX_VALUE, value);
    }

    /**
     * Returns the covering node's value, checking the lowerBound node first. Otherwise it stores
     * value and returns it.
     */
    public V putIfPartiallyAbsent(short key, short lowerBound, short upperBound, V value) {
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            ShortRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            ShortRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            //Ranges ending at the max value are always added
            if (((lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()) ||
                    (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) && upperBound != Short.MAX_VALUE) {
                //If there is an existing range just return, otherwise it should be the new range
                return lowerBoundResult != null ? lowerBoundResult.getData() : upperBoundResult.getData();
            } else {
                //No value is present
                tree.add(lowerBound, upperBound, value);
                return value;
            }
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();
            //value does not exists
            newTree.add(lowerBound, upperBound, value);
            // On a lost race newTree is discarded and the check reruns against the tree that was
            // stored.
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return putIfPartiallyAbsent(key, lowerBound, upperBound, value);
            }
            return value;
        }
    }

    public V putIfCompletelyAbsent(short key, short rangeKey, V value) {
        return putIfCompletelyAbsent(key, rangeKey, Short.MAX_VALUE, value);
    }

    /**
     * Returns value when the range was inserted and null when either bound already hits a node.
     */
    public V putIfCompletelyAbsent(short key, short lowerBound, short upperBound, V value) {
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            ShortRangeTree.Node<V> lowerBoundResult = tree.getNode(lowerBound);
            ShortRangeTree.Node<V> upperBoundResult = tree.getNode(upperBound);
            if (lowerBoundResult == null && upperBoundResult == null) {
                tree.add(lowerBound, upperBound, value);
                return value;
            } else {
                //Value does exist
                return null;
            }
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();
            //value does not exists
            newTree.add(lowerBound, upperBound, value);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                return putIfCompletelyAbsent(key, lowerBound, upperBound, value);
            }
            return value;
        }
    }

    /**
     * For a new key the tree is combined before being published; a lost race reruns combine on the
     * stored tree.
     */
    public void combine(short key, short lowerBound, short upperBound, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            tree.combine(lowerBound, upperBound, mappingFunction);
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();

            newTree.combine(lowerBound, upperBound, mappingFunction);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                combine(key, lowerBound, upperBound, mappingFunction);
            }
        }
    }

    /**
     * Same combine-then-publish order, with the bounds interpreted by ShortRangeTree.combine.
     */
    public void combine(short key, Set<Short> bounds, List<Short> possibleBounds, Function<V, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        ShortRangeTree<V> tree = internalContainer.get(key);
        if (tree != null) {
            tree.combine(bounds, possibleBounds, mappingFunction);
        } else {
            ShortRangeTree<V> newTree = new ShortRangeTree<>();
            newTree.combine(bounds, possibleBounds, mappingFunction);
            if (internalContainer.putIfAbsent(key, newTree) != null) {
                combine(key, bounds, possibleBounds, mappingFunction);
            }
        }
    }


    public boolean containsKey(short key) {
        return internalContainer.containsKey(key);
    }

    /**
     * version is the point looked up in key's tree; a range whose value is null reads as absent.
     */
    public boolean containsRangeKey(short key, short version) {
        return get(key, version) != null;
    }

    /**
     * Counts keys, not ranges.
     */
    public int size() {
        return internalContainer.size();
    }

    /**
     * The key must have a tree; an absent key leaves rangeTree null and the call throws
     * NullPointerException.
     */
    public RangeValue<Short, V> getHighestInRange(short key) {
        ShortRangeTree<V> rangeTree = internalContainer.get(key);
        return rangeTree.getHighestRangeValue();
    }

    public RangeValue<Short, V> getLowestInRange(short key) {
        ShortRangeTree<V> rangeTree = internalContainer.get(key);
        return rangeTree.getLowestRangeValue();
    }
}
