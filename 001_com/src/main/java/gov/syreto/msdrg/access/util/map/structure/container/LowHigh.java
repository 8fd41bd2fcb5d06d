package gov.syreto.msdrg.access.util.map.structure.container;

/**
 * An inclusive pair of range bounds, as built by RangeUtil.
 *
 * @param <T> the bound type
 */
public class LowHigh<T> {

    /**
     * Both bounds are inclusive; a single chosen bound gives low equal to high, as in [36, 36].
     */
    private final T low;
    private final T high;

    public LowHigh(final T low, final T high) {
        this.low = low;
        this.high = high;
    }

    public T getLow() {
        return low;
    }

    public T getHigh() {
        return high;
    }

    @Override
    public String toString() {
        return "[" + low + ", " + high + "]";
    }
}
