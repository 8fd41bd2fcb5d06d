/*
 * Checks whether a value lies between a lower and an upper bound, with a separate null policy for
 * each end. betweenInclusive and between both delegate to compute, differing only in how the upper
 * bound treats equality.
 */
package gov.garvalio.utility.lego.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Supplier;

public class BetweenCompare<T extends Comparable<T>> {

    /**
     * These are thresholds for comparator results. Inclusive from means compare(from, check) < 1,
     * so from <= check. Exclusive to means compare(to, check) >= 1, so to > check. For example,
     * between(1, 5, 5) is false, while betweenInclusive(1, 5, 5) is true.
     */
    public static final int FROM_INCLUSIVE = 1;
    public static final int FROM_EXCLUSIVE = 0;
    public static final int TO_INCLUSIVE = 0;
    public static final int TO_EXCLUSIVE = 1;

    private final Comparators.AcceptNull fromAccept;
    private final Comparators.AcceptNull toAccept;

    public BetweenCompare(Comparators.AcceptNull fromAccept, Comparators.AcceptNull toAccept) {
        this.fromAccept = fromAccept;
        this.toAccept = toAccept;
    }

    /**
     * {@code
     * if(from <= check && check <= to) result = true else result = false
     * }
     *
     * @param from
     * @param check
     * @param to
     *
     * @return
     */
    public boolean betweenInclusive(T from, T check, T to) {

        boolean result = compute(fromAccept.getComparator(),
                from, FROM_INCLUSIVE,
                check,
                toAccept.getComparator(),
                to, TO_INCLUSIVE);

        return result;
    }

    public boolean compute(Comparator<T> fromComparator,
            T from,
            int fromInclusive,
            T check,
            Comparator<T> toComparator,
            T to,
            int toInclusive) {

        // The null checks always use this instance's policies, even when a caller passes other
        // comparators. FALSE_ON_NULL turns any null into false, and EXECEPTION_ON_NULL throws.
        boolean fromNull = fromAccept.checkNull(Arrays.asList(from, check));
        boolean toNull = toAccept.checkNull(Arrays.asList(check, to));

        // Kept lazy so the comparators run only after both null checks pass.
        Supplier<Boolean> computedResult = () -> {
            boolean f = fromComparator.compare(from, check) < fromInclusive;
            boolean t = toComparator.compare(to, check) >= toInclusive;
            boolean result = f && t;
            return result;
        };

        // Short-circuit order matters here: a rejected null skips the comparison entirely.
        boolean result = fromNull && toNull && computedResult.get();

        return result;
    }

    /**
     * {@code
     * if(fromInclusive <= check && check < toExclusive) result = true else result = false
     * }
     *
     * @param fromInclusive
     * @param check
     * @param toExclusive
     *
     * @return
     */
    public boolean between(T fromInclusive, T check, T toExclusive) {
        boolean result = compute(fromAccept.getComparator(),
                fromInclusive, FROM_INCLUSIVE,
                check,
                toAccept.getComparator(),
                toExclusive, TO_EXCLUSIVE);

        return result;
    }

    public static <T extends Comparable<T>> BetweenCompare<T> of() {
        return new BetweenCompare<>(Comparators.AcceptNull.FALSE_ON_NULL, Comparators.AcceptNull.FALSE_ON_NULL);
    }

    /**
     * A null from compares low and a null to compares high, so missing bounds leave that side
     * open. For example, snfOf().between(null, 5, null) is true.
     */
    public static <T extends Comparable<T>> BetweenCompare<T> snfOf() {
        return new BetweenCompare<>(Comparators.AcceptNull.COMPUTE_NULL_AS_LOW, Comparators.AcceptNull.COMPUTE_NULL_AS_HIGH);
    }

    public static <T extends Comparable<T>> BetweenCompare<T> of(Comparators.AcceptNull from, Comparators.AcceptNull to) {
        return new BetweenCompare<>(from, to);
    }
}
