package gov.syreto.msdrg.access.util.map.structure.legacy;

import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;

import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The legacy range map: each key holds every single bound of its ranges with the value, so
 * memory grows with the ranges' width. Subclasses supply the range type that lists the bounds.
 *
 * @param <K> the key type
 * @param <B> the bound type
 * @param <V> the value type
 */
public abstract class BaseRangeMapLegacy<K, B extends Comparable<? super B>, V> {

   /**
    * A sorted map per key lets firstEntry and lastEntry give the lowest and highest bound. Storing
    * [1, 1000] adds 1000 entries.
    */
   private final Map<K, NavigableMap<B, V>> internalContainer = new ConcurrentHashMap<>();

   /** Builds a range from its lower and upper bound. */
   protected abstract BiFunction<B, B, BaseRangeLegacy<B>> rangeCtor();

   private NavigableMap<B, V> bounds(final K key) {
      return internalContainer.computeIfAbsent(key, k -> new ConcurrentSkipListMap<>());
   }

   public void put(final K key, final B lowerBound, final B upperBound, final V value) {
      final NavigableMap<B, V> bounds = bounds(key);
      // Bounds are written one at a time, so a concurrent reader may see a range only partly
      // stored.
      rangeCtor().apply(lowerBound, upperBound).getRangeAsStream().forEach(b -> bounds.put(b, value));
   }

   /** Puts the value only on the bounds of the range that hold none yet. */
   public void putIfAbsent(final K key, final B lowerBound, final B upperBound, final V value) {
      final NavigableMap<B, V> bounds = bounds(key);
      // A partly covered range gets the value only on its gaps; bounds already set keep their
      // value.
      rangeCtor().apply(lowerBound, upperBound).getRangeAsStream().forEach(b -> bounds.putIfAbsent(b, value));
   }

   /**
    * Combines each bound of the range with the function, which gets null where the bound holds no
    * value; a null result removes the bound.
    */
   public void combine(final K key, final B lowerBound, final B upperBound,
                       final Function<V, ? extends V> mappingFunction) {
      final NavigableMap<B, V> bounds = bounds(key);
      rangeCtor().apply(lowerBound, upperBound).getRangeAsStream()
              .forEach(b -> bounds.compute(b, (k, v) -> mappingFunction.apply(v)));
   }

   public V get(final K key, final B rangeKey) {
      final NavigableMap<B, V> bounds = internalContainer.get(key);
      // A key stays present even after combine has removed all its bounds.
      return bounds == null ? null : bounds.get(rangeKey);
   }

   public boolean containsKey(final K key) {
      return internalContainer.containsKey(key);
   }

   public int size() {
      return internalContainer.size();
   }

   /** Throws NullPointerException when the key is absent, null when it holds no bound. */
   public RangeValue<B, V> getHighestInRange(final K key) {
      // The map is empty once combine has removed every bound.
      final Map.Entry<B, V> entry = internalContainer.get(key).lastEntry();
      return entry == null ? null : new RangeValue<>(entry.getKey(), entry.getValue());
   }

   /** Throws NullPointerException when the key is absent, null when it holds no bound. */
   public RangeValue<B, V> getLowestInRange(final K key) {
      final Map.Entry<B, V> entry = internalContainer.get(key).firstEntry();
      return entry == null ? null : new RangeValue<>(entry.getKey(), entry.getValue());
   }
}
