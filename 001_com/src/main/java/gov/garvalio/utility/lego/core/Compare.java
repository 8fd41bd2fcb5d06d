package gov.garvalio.utility.lego.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Function;

public class Compare<T extends Comparable<T>> {

    private final Comparators.AcceptNull accept;
    private final BetweenCompare<Integer> between;

    /**
     * The helper compares signum results -1, 0 or 1, which are never null, so its null policy has
     * no effect there.
     */
    public Compare(Comparators.AcceptNull accept) {
        this.accept = accept;
        between = BetweenCompare.of(this.accept, this.accept);
    }

    /**
     * The null policy is applied first. Under FALSE_ON_NULL a null gives false. Under the
     * COMPUTE_* policies the null is ordered by the comparator instead.
     */
    private boolean compute(Comparator<T> comparator, T thisValue, T against, Function<Integer, Boolean> eval) {

        boolean checkNull = accept.checkNull(Arrays.asList(thisValue, against));
        boolean result = checkNull && compare(thisValue, against, eval);

        return result;
    }

    private boolean compare(T thisValue, T against, Function<Integer, Boolean> eval) {
        Comparator<T> com = accept.getComparator();
        // normalized to -1, 0 or 1 so the range checks below hold for any compareTo magnitude
        int computeValue = Integer.signum(com.compare(thisValue, against));
        boolean result = eval.apply(computeValue);
        return result;
    }

    /**
     * lte i.e. {@code <=} less than or equal to
     *
     *
     * @param thisValue
     * @param isLessThanThis
     *
     * @return
     */
    public boolean lte(T thisValue, T isLessThanThis) {
        // <= holds when the sign is -1 or 0.
        boolean result = compute(accept.getComparator(), thisValue, isLessThanThis, (com) -> {
            return between.betweenInclusive(-1, com, 0);
        });
        return result;
    }

    /**
     * lt i.e. {@code <} less than
     *
     *
     * @param thisValue
     * @param isLessThanThis
     *
     * @return
     */
    public boolean lt(T thisValue, T isLessThanThis) {
        // < holds only when the sign is exactly -1.
        boolean result = compute(accept.getComparator(), thisValue, isLessThanThis, (com) -> {
            return between.betweenInclusive(-1, com, -1);
        });
        return result;
    }

    /**
     * gte i.e. {@code >=} greater than or equal to
     *
     *
     * @param thisValue
     * @param isGreaterThanThis
     *
     * @return
     */
    public boolean gte(T thisValue, T isGreaterThanThis) {

        boolean result = compute(accept.getComparator(), thisValue, isGreaterThanThis, (com) -> {
            // >= holds when the sign is 0 or 1.
            return between.betweenInclusive(0, com, 1);
        });
        return result;
    }

    /**
     * gt i.e. {@code >} greater than
     *
     *
     * @param thisValue
     * @param isGreaterThanEqualToThis
     *
     * @return
     */
    public boolean gt(T thisValue, T isGreaterThanEqualToThis) {

        boolean result = compute(accept.getComparator(), thisValue, isGreaterThanEqualToThis, (com) -> {
            // > holds only when the sign is exactly 1.
            return between.betweenInclusive(1, com, 1);
        });
        return result;
    }

    /**
     * eq i.e. {@code ==} equal to
     *
     *
     * @param thisValue
     * @param isEqualToThis
     *
     * @return
     */
    public boolean eq(T thisValue, T isEqualToThis) {

        boolean result = compute(accept.getComparator(), thisValue, isEqualToThis, (com) -> {
            // Equality means compareTo returns 0, which may differ from equals().
            return between.betweenInclusive(0, com, 0);
        });
        return result;
    }

    public static <T extends Comparable<T>> Compare<T> of() {
        return of(Comparators.AcceptNull.FALSE_ON_NULL);
    }

    public static <T extends Comparable<T>> Compare<T> of(Comparators.AcceptNull accept) {
        return new Compare<T>(accept);
    }
}
