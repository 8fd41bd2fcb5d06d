package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.ShortRangeTree;
import gov.syreto.msdrg.access.util.map.structure.bst.ShortRangeTree.Node;
import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Map container that maps a key K to a range R, which maps to value V
 * 
 * def R(short,short) = V
 * 
 * @param <K> The key
 * @param <V> The value
 */
public class ShortRangeMap<K, V> implements Serializable, Iterable<Entry<K, ShortRangeTree<V>>> {

    // the control container
    private final Map<K, ShortRangeTree<V>> internalContainer = new ConcurrentHashMap<>();

    /**
     * Adds entry for map
     * 
     * @param key
     * @param lowerBound
     * @param upperBound
     * @param value
     */
    public void put(K key, short lowerBound, short upperBound, V value) {

	// Creates the key's tree on first use, atomically for concurrent callers. A null key throws
	// NullPointerException, because ConcurrentHashMap rejects null keys.
	ShortRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
		k -> new ShortRangeTree<V>());
	container.add(lowerBound, upperBound, value);
    }
    
    /**
     * Adds entry for map
     * 
     * @param key
     * @param lowerBound
     * @param value
     */
    public void put(K key, short lowerBound, V value) {

	ShortRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
		k -> new ShortRangeTree<V>());
	// With no upper bound given, the range is open-ended: a lower bound of 5 covers 5 through
	// 32767.
	container.add(lowerBound, Short.MAX_VALUE, value);
    }

    public void put(K key, List<Short> bounds, V value) {

	ShortRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
		k -> new ShortRangeTree<V>());

	// Only the smallest and largest bounds are kept, so gaps collapse: [3, 9, 5] maps 3..9. An
	// empty list throws here, after the key's tree has already been created. A null element throws
	// when unboxed.
	short lowest = bounds.get(0), highest = bounds.get(0);
	for (short bound : bounds) {
	    if (bound < lowest) {
		lowest = bound;
	    }
	    if (bound > highest) {
		highest = bound;
	    }
	}

	container.add(lowest, highest, value);
    }

    public void put(K key, Set<Short> bounds, List<Short> possibleBounds, V value) {

	// The key's tree is created only when at least one range results, so an empty result leaves
	// the key absent.
	List<LowHigh<Short>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);

	if (!lowHighs.isEmpty()) {

	    ShortRangeTree<V> container = this.internalContainer.computeIfAbsent(key,
		    k -> new ShortRangeTree<V>());

	    for (LowHigh<Short> bound : lowHighs) {
		container.add(bound.getLow(), bound.getHigh(), value);
	    }
	}
    }

    /**
     * Returns the value of the range map for the given key
     * 
     * @param key       the first key to the range map
     * @param rangeKey  the key to the range to be mapped to value
     * @return the value of the range map for the given key
     */
    public V get(K key, short rangeKey) {

	// A null result means either the key has no tree or no range of that tree covers rangeKey.
	ShortRangeTree<V> container = this.internalContainer.get(key);

	if (container != null) {
	    return container.get(rangeKey);
	}

	return null;
    }

    /**
     * Returns the value of the range map for the given key or
     * the default value
     * 
     * @param key          the first key to range map
     * @param rangeKey     the key to the range to be mapped to value
     * @param defaultValue the value returned if nothing is mapped within the first key and range
     * @return the value of the range map for the given key or
     * the default value
     */
    public V getOrDefault(K key, short rangeKey, V defaultValue) {

	ShortRangeTree<V> tree = this.internalContainer.get(key);

	if (tree != null) {
	    V result = tree.get(rangeKey);
	    // A null from the tree is treated as unmapped, so the default is returned.
	    return result == null ? defaultValue : result;
	}

	return defaultValue;
    }

    /**
     * This method 'computes' a value for the range from rangeKey to the max value that
     * will be mapped to the given key only if the given key does not have any value that
     * is within the range from low to high.
     * Basically, if the build method returns a valid value and there is no currently mapped values from lowerBound to upperBound inclusively
     * then the computed value will be mapped to the key.
     * <P>
     * If a current value exists within the lower and upper bound range , it is returned.
     * 
     * @param key             the first key to range
     * @param rangeKey        the key to range to be mapped to value
     * @param mappingFunction
     * @return the value in the map, the newly computed value, or null is no
     * value was computed
     */
    public V computeIfPartiallyAbsent(K key, short rangeKey,
	    Function<Short, ? extends V> mappingFunction) {

	// Checks and computes over rangeKey through Short.MAX_VALUE.
	return this.computeIfPartiallyAbsent(key, rangeKey, Short.MAX_VALUE, mappingFunction);
    }

    /**
     * This method 'computes' a value for the range from lowerBound to upperBound
     * that will be mapped to the given key <b>only</b> if the given key
     * does not have any value that is within the range from lowerBound to upperBound.
     * Basically, if the build method returns a valid value and thee is
     * no currently mapped values from lowerBound to upperBound inclusively
     * then the computed value will be mapped to the key.
     * <P>
     * If a current value exists within the lower and upper bound range , it is returned.
     * 
     * @param key             the first key to range
     * @param lowerBound      the lower bound of the range
     * @param upperBound      the upper bound of the range
     * @param mappingFunction
     * @return the value in the map, the newly computed value, or null is no value
     * was computed
     */
    public V computeIfPartiallyAbsent(K key, short lowerBound, short upperBound,
	    Function<Short, ? extends V> mappingFunction) {

	// Checked before any lookup, so a null function fails even when nothing would be computed.
	Objects.requireNonNull(mappingFunction);

	// When the key has no tree, the function is applied and added to a fresh tree before that tree
	// is put into the map. If the function throws, the key stays absent.
	ShortRangeTree<V> tree = this.internalContainer.get(key);
	// if the container isnt null, check the range of the key
	if (tree != null) {
	    // get the nodes associated with lower and upper bounds
	    Node<V> lowerBoundResult = tree.getNode(lowerBound);
	    // The request counts as covered when the node holding lowerBound reaches upperBound, or
	    // the node holding upperBound starts at or below lowerBound. With node 1..10, a request
	    // for 3..8 is covered. A request for 3..20, with nothing at 20, is not covered and falls
	    // through to add.
	    Node<V> upperBoundResult = tree.getNode(upperBound);
	    // if either node already covers the range
	    if (lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
		    || (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) {

		// An open-ended request still computes and adds even when covered. A bounded request
		// returns the existing value without calling the function.
		if (upperBound == Short.MAX_VALUE) {
		    return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
		} else {
		    // Prefers the node holding lowerBound, even when the upper node satisfied the check.
		    // If lowerBoundResult is null, the second clause held, so upperBoundResult is
		    // non-null.
		    return lowerBoundResult != null ? lowerBoundResult.getData()
			    : upperBoundResult.getData();
		}

	    }
	    // return the value added or null if mappingFunction returned null
	    return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
	}
	// create a new build tree
	ShortRangeTree<V> newTree = new ShortRangeTree<>();

	// add the value to the new tree
	V computed = mappingFunction.apply(lowerBound);
	V value = newTree.add(lowerBound, upperBound, computed);
	// set the new tree, or retry against the tree another thread stored first
	if (this.internalContainer.putIfAbsent(key, newTree) != null) {
	    return this.computeIfPartiallyAbsent(key, lowerBound, upperBound, s -> computed);
	}

	return value;
    }

    /**
     * This method 'computes' a value for the range from rangeKey to the max value that
     * will be mapped to the given key <b>only</b> if the given key
     * does not have any value that is within the range from rangeKey If either end of the range
     * is completely mapped then nothing happens.
     * Basically, if the build method returns a valid value and the given
     * lower bound and upper bound range is not mapped to a value
     * then the computed value will be mapped to the key.
     * 
     * @param key             the first key to range
     * @param rangeKey        the key to range to be mapped to value
     * @param mappingFunction
     * @return the value in the map, the newly computed value, or null is no
     * value was computed
     */
    public V computeIfCompletelyAbsent(K key, short rangeKey,
	    Function<Short, ? extends V> mappingFunction) {

	return this.computeIfCompletelyAbsent(key, rangeKey, Short.MAX_VALUE,
		mappingFunction);
    }

    /**
     * This method 'computes' a value for the range from lowerBound to upperBound that
     * will be mapped to the given key <b>only</b> if the given key
     * does not have any value that is within the range from lowerBound to upperBound.
     * Basically, if the build method returns a valid value and the given
     * lower bound and upper bound range is not mapped to a value
     * then the computed value will be mapped to the key.
     * 
     * @param key             the first key to range
     * @param lowerBound      the lower bound of the range
     * @param upperBound      the upper bound of the range
     * @param mappingFunction
     * @return the newly computed value, or null if no value was computed
     */
    public V computeIfCompletelyAbsent(K key, short lowerBound, short upperBound,
	    Function<Short, ? extends V> mappingFunction) {

	Objects.requireNonNull(mappingFunction);

	ShortRangeTree<V> tree = this.internalContainer.get(key);
	// if the container isnt null, check the range of the key
	if (tree != null) {
	    // if neither low nor high are mapped to another range - add in place
	    Node<V> lowerBoundResult = tree.getNode(lowerBound);
	    // Only the two endpoints are looked up. An existing range strictly inside the request,
	    // such as 5..6 against 1..10, does not block the add.
	    Node<V> upperBoundResult = tree.getNode(upperBound);

	    if (lowerBoundResult == null && upperBoundResult == null) {
		return tree.add(lowerBound, upperBound, mappingFunction.apply(lowerBound));
	    } else {
		// The function is never called here, and the existing value is not returned.
		return null;
	    }
	}
	// create a new build tree
	ShortRangeTree<V> newTree = new ShortRangeTree<>();
	// add the value to the new tree
	V computed = mappingFunction.apply(lowerBound);
	V value = newTree.add(lowerBound, upperBound, computed);
	// set the new tree, or retry against the tree another thread stored first
	if (this.internalContainer.putIfAbsent(key, newTree) != null) {
	    return this.computeIfCompletelyAbsent(key, lowerBound, upperBound, s -> computed);
	}

	return value;
    }

    /**
     * This method maps the given key, rangeKey, and value
     * only if the the given lower bound and upper bound is not mapped to a value
     * 
     * @param key    the first key to range
     * @param rangeKey     the key to range to be mapped to value
     * @param value          the value to be mapped to range
     * @return the value in the map or the given value
     */
    public V putIfPartiallyAbsent(K key, short rangeKey, V value) {

	return this.putIfPartiallyAbsent(key, rangeKey, Short.MAX_VALUE, value);
    }

    /**
     * This method maps the given key, lowerBound, upperBound, and value
     * into this map, only if the the given lower bound and upper bound is not mapped to any values
     * @param key lookup key
     * @param lowerBound the given lower bound
     * @param upperBound the given upper bound
     * @param value the value to insert
     * @return the current value mapped to key or the given value
     */
    public V putIfPartiallyAbsent(K key, short lowerBound, short upperBound, V value) {

	ShortRangeTree<V> tree = this.internalContainer.get(key);
	// if the container isnt null, check the range of the key
	if (tree != null) {
	    // get the nodes associated with lower and upper bounds
	    Node<V> lowerBoundResult = tree.getNode(lowerBound);
	    Node<V> upperBoundResult = tree.getNode(upperBound);
	    // if either node already covers the range
	    if (lowerBoundResult != null && upperBound <= lowerBoundResult.getHigh()
		    || (upperBoundResult != null && lowerBound >= upperBoundResult.getLow())) {
		    // Same rule as computeIfPartiallyAbsent: an open-ended request adds the given value
		    // even when covered.
		    if (upperBound == Short.MAX_VALUE) {
			tree.add(lowerBound, upperBound, value);
			// Returns the given value, whatever the tree's add returns.
			return value;
		    } else {
			return lowerBoundResult != null ? lowerBoundResult.getData()
				: upperBoundResult.getData();
		    }

	    } else {
		// add the given value and return it
		tree.add(lowerBound, upperBound, value);
		return value;
	    }
	} else {

	// create a new build tree
	ShortRangeTree<V> newTree = new ShortRangeTree<>();

	// add the value to the new tree
	newTree.add(lowerBound, upperBound, value);
	// set the new tree, or retry against the tree another thread stored first
	if (this.internalContainer.putIfAbsent(key, newTree) != null) {
	    return this.putIfPartiallyAbsent(key, lowerBound, upperBound, value);
	}

	return value;
	}
    }
    
    /**
     * This method maps the given key, rangeKey, and value
     * only if the the given range is not mapped to any values
     * 
     * @param key    the first key to range
     * @param rangeKey     the key to range to be mapped to value
     * @param value          the value to be mapped to range
     * @return the given value, or null if no value
     * was added to the map
     */
    public V putIfCompletelyAbsent(K key, short rangeKey, V value) {

	return this.putIfCompletelyAbsent(key, rangeKey, Short.MAX_VALUE, value);
    }

    /**
     * This method maps the given key, lowerBound, upperBound, and value
     * into this map, only if the the given lower bound and upper bound is not mapped to any values
     * @param key lookup key
     * @param lowerBound the given lower bound
     * @param upperBound the given upper bound
     * @param value the value to insert
     * @return the given value or null
     */
    public V putIfCompletelyAbsent(K key, short lowerBound, short upperBound, V value) {

	ShortRangeTree<V> tree = this.internalContainer.get(key);
	// if the container isnt null, check the range of the key
	if (tree != null) {
	    // get the nodes associated with lower and upper bounds
	    Node<V> lowerBoundResult = tree.getNode(lowerBound);
	    // Only the endpoints are checked, so a range lying strictly inside lowerBound..upperBound
	    // does not block the add.
	    Node<V> upperBoundResult = tree.getNode(upperBound);
	    // if either value isnt null
	    if (lowerBoundResult != null || upperBoundResult != null) {

		// Null here means an endpoint is already mapped, and nothing was added.
		return null;

	    } else {
		// add the given value and return it
		    tree.add(lowerBound, upperBound, value);
		return value;
	    }
	} else {

	// create a new build tree
	ShortRangeTree<V> newTree = new ShortRangeTree<>();

	// add the value to the new tree
	newTree.add(lowerBound, upperBound, value);
	// set the new tree, or retry against the tree another thread stored first
	if (this.internalContainer.putIfAbsent(key, newTree) != null) {
	    return this.putIfCompletelyAbsent(key, lowerBound, upperBound, value);
	}

	return value;
	}
    }

    /**
     * Combines the result of the mappingFunction into the range from lowerBound to
     * upperBound mapped to the given key, creating the tree for the key if it has none.
     * 
     * @param key             the first key to range
     * @param lowerBound      the lower bound of the range
     * @param upperBound      the upper bound of the range
     * @param mappingFunction
     */
    public void combine(K key, short lowerBound, short upperBound,
	    Function<V, ? extends V> mappingFunction) {
	// Checked before the lookup, so a null function fails whether or not the key has a tree.
	Objects.requireNonNull(mappingFunction);

	// get the range map structure associated with key
	ShortRangeTree<V> tree = this.internalContainer.get(key);

	if (tree != null) {
	    tree.combine(lowerBound, upperBound, mappingFunction);

	} else {
	    // The new tree is combined fully before it is put into the map, so other threads never see
	    // it half-built.
	    ShortRangeTree<V> newTree = new ShortRangeTree<>();
	    newTree.combine(lowerBound, upperBound, mappingFunction);

	    ShortRangeTree<V> existing = this.internalContainer.putIfAbsent(key, newTree);
	    if (existing != null) {
		existing.combine(lowerBound, upperBound, mappingFunction);
	    }

	}

    }

    public void combine(K key, Set<Short> bounds, List<Short> possibleBounds,
	    Function<V, ? extends V> mappingFunction) {
	
	// Checked before the lookup, so a null function fails whether or not the key has a tree.
	Objects.requireNonNull(mappingFunction);

	// get the range map structure associated with key
	ShortRangeTree<V> tree = this.internalContainer.get(key);

	if (tree != null) {
	    tree.combine(bounds, possibleBounds, mappingFunction);

	} else {
	    ShortRangeTree<V> newTree = new ShortRangeTree<>();
	    newTree.combine(bounds, possibleBounds, mappingFunction);

	    ShortRangeTree<V> existing = this.internalContainer.putIfAbsent(key, newTree);
	    if (existing != null) {
		existing.combine(bounds, possibleBounds, mappingFunction);
	    }

	}

    }

    /**
     * Returns true if this map contains a key assigned a range
     * 
     * @param key the first key to range
     * @return true if this map contains a key assigned a range
     */
    public boolean containsKey(K key) {

	return this.internalContainer.containsKey(key);
    }

    /**
     * Returns whether this range map has a value for the key and version
     * 
     * @param key     the first key to range
     * @param version the version to range mapped to key
     * @return whether this range map has a value for the key and version
     */
    public boolean containsRangeKey(K key, short version) {

	// Based on get, so a range whose value is null reports false.
	return this.get(key, version) != null;
    }
    
    /**
     * Returns the number of main keys
     * @return the number of main keys
     */
    public int size() {
	
	return this.internalContainer.size();
    }

    /**
     * Returns a Set<K> of keys in the container
     * 
     * @return a Set<K> of keys in the container
     */
    public Set<K> keySet() {

	// This is a live view of the concurrent map: removals through it change this map, and
	// iteration is weakly consistent.
	return this.internalContainer.keySet();
    }

    /**
     * Returns a Collection of the main values of this RangeMap - NOT of
     * the range values
     * 
     * @return a Collection of the main values of this RangeMap - NOT of
     * the range values
     */
    public Collection<ShortRangeTree<V>> values() {

	return this.internalContainer.values();
    }

    /**
     * Returns the highest RangeValue for the given key
     * 
     * @param key the first key to range
     * @return the highest RangeValue for the given key
     */
    public RangeValue<Short, V> getHighestInRange(K key) {

	ShortRangeTree<V> rangeTree = this.internalContainer.get(key);

	// An unknown key makes rangeTree null, so this throws NullPointerException rather than
	// returning null as get does.
	return rangeTree.getHighestRangeValue();
    }

    /**
     * Returns the lowest RangeValue for the given key
     * 
     * @param key the first key to range
     * @return the lowest RangeValue for the given key
     */
    public RangeValue<Short, V> getLowestInRange(K key) {

	ShortRangeTree<V> rangeTree = this.internalContainer.get(key);

	// An unknown key makes rangeTree null, so this throws NullPointerException.
	return rangeTree.getLowestRangeValue();
    }

    @Override
    public Iterator<Entry<K, ShortRangeTree<V>>> iterator() {

	// Iterates the live entries of the concurrent map. Iteration is weakly consistent and does not
	// throw ConcurrentModificationException.
	return this.internalContainer.entrySet().iterator();
    }

    /**
     * Returns the entry set of the underlying Map<K, ShortRangeTree<V>>
     * @return the entry set of the underlying Map<K, ShortRangeTree<V>>
     */
    public Set<Entry<K, ShortRangeTree<V>>> entrySet() {
	
	return this.internalContainer.entrySet();
    }
}
