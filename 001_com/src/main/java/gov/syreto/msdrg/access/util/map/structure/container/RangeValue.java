package gov.syreto.msdrg.access.util.map.structure.container;

/**
 * A bound of a range tree with the data stored for the range that holds it, as returned by the
 * highest and lowest range look-ups.
 *
 * @param <K> the bound type
 * @param <V> the data type
 */
public class RangeValue<K, V> {

    /**
     * For the highest look-up this is the high bound of the top range, and for the lowest look-up
     * it is the low bound of the bottom range.
     */
    private final K bound;
    private final V data;

    public RangeValue(final K bound, final V data) {
        this.bound = bound;
        this.data = data;
    }

    public K getBound() {
        return bound;
    }

    public V getData() {
        return data;
    }

    @Override
    public String toString() {
        return bound + "=" + data;
    }
}
