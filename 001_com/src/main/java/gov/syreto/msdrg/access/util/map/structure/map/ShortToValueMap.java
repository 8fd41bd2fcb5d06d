/*
 * Maps primitive short keys to values by boxing them into a ConcurrentHashMap and forwarding each
 * call to it.
 */
package gov.syreto.msdrg.access.util.map.structure.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A map from a short key to a value.
 *
 * @param <V> the value type
 */
public class ShortToValueMap<V> {

    private final Map<Short, V> values = new ConcurrentHashMap<>();

    /**
     * If the function returns null, nothing is stored and null is returned.
     */
    public V computeIfAbsent(final short key, final Function<Short, ? extends V> mappingFunction) {
        return values.computeIfAbsent(key, mappingFunction);
    }

    public V get(final short key) {
        return values.get(key);
    }

    /**
     * A null value throws NullPointerException, since the backing map rejects nulls.
     */
    public V put(final short key, final V value) {
        return values.put(key, value);
    }

    public V putIfAbsent(final short key, final V value) {
        return values.putIfAbsent(key, value);
    }

    public boolean containsKey(final short key) {
        return values.containsKey(key);
    }

    public int size() {
        return values.size();
    }
}
