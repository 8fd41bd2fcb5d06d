package gov.garvalio.utility.lego.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

public class Comparators {

    /**
     * The identity test comes first, so two nulls compare as 0 before either null branch runs.
     * Nulls sort after every non-null value.
     */
    public final static Comparator<Comparable> NULL_HIGH = (Comparable o1, Comparable o2) -> {
        int result;
        if (o1 == o2) {
            result = 0;
        } else if (o1 == null) {
            result = 1;
        } else if (o2 == null) {
            result = -1;
        } else {
            result = o1.compareTo(o2);
        }
        return result;
    };
    /**
     * Mirror of NULL_HIGH: nulls sort before every non-null value, and two nulls are equal.
     */
    public final static Comparator<Comparable> NULL_LOW = (Comparable o1, Comparable o2) -> {
        int result;
        if (o1 == o2) {
            result = 0;
        } else if (o1 == null) {
            result = -1;
        } else if (o2 == null) {
            result = 1;
        } else {
            result = o1.compareTo(o2);
        }
        return result;
    };

    /**
     * onNull decides the null check when any value is null. The comparator orders the values once
     * that check passes.
     */
    public enum AcceptNull {
        FALSE_ON_NULL(() -> {
            return false;
        }, NULL_LOW),
        COMPUTE_NULL_AS_LOW(() -> {
            return true;
        }, NULL_LOW),
        COMPUTE_NULL_AS_HIGH(() -> {
            return true;
        }, NULL_HIGH),
        /**
         * Throws only from checkNull, and only when a value is actually null. Its comparator is
         * used otherwise.
         */
        EXECEPTION_ON_NULL(() -> {
            throw new NullPointerException();
        }, NULL_LOW);

        private final Supplier<Boolean> onNull;
        private final Comparator<Comparable> comparator;

        private AcceptNull(Supplier<Boolean> onNull, Comparator<Comparable> com) {
            this.onNull = onNull;
            this.comparator = com;
        }

        public <T extends Comparable<T>> boolean checkNull(List<T> values) {
            boolean hasNull = false;
            for (T value : values) {
                if (value == null) {
                    hasNull = true;
                    break;
                }
            }
            // onNull is called only when a null was found, so an empty or null-free list always
            // passes.
            return !hasNull || onNull.get();
        }

        public <T extends Comparable<T>> Comparator<T> getComparator() {
            return GenUtils.cast(comparator);
        }

        public <T extends Comparable<T>> BetweenCompare<T> ofBetween() {
            return BetweenCompare.of(this, this);
        }

        public <T extends Comparable<T>> Compare<T> ofCompare() {
            return Compare.of(this);
        }
    }

    /**
     * lte i.e. {@code <=} less than or equal to
     *
     * @param <T>
     * @param thisValue
     * @param isLessThanThis
     *
     * @return
     */
    public static <T extends Comparable<T>> boolean lte(T thisValue, T isLessThanThis) {
        // These static helpers use FALSE_ON_NULL, so any null argument yields false.
        Compare<T> com = Compare.of();
        boolean result = com.lte(thisValue, isLessThanThis);
        return result;
    }

    /**
     * lt i.e. {@code <} less than
     *
     * @param <T>
     * @param thisValue
     * @param isLessThanThis
     *
     * @return
     */
    public static <T extends Comparable<T>> boolean lt(T thisValue, T isLessThanThis) {
        Compare<T> com = Compare.of();
        boolean result = com.lt(thisValue, isLessThanThis);
        return result;
    }

    /**
     * gte i.e. {@code >=} greater than or equal to
     *
     * @param <T>
     * @param thisValue
     * @param isGreaterThanThis
     *
     * @return
     */
    public static <T extends Comparable<T>> boolean gte(T thisValue, T isGreaterThanThis) {
        Compare<T> com = Compare.of();
        boolean result = com.gte(thisValue, isGreaterThanThis);
        return result;
    }

    /**
     * gt i.e. {@code >} greater than
     *
     * @param <T>
     * @param thisValue
     * @param isGreaterThanThis
     *
     * @return
     */
    public static <T extends Comparable<T>> boolean gt(T thisValue, T isGreaterThanThis) {
        Compare<T> com = Compare.of();
        boolean result = com.gt(thisValue, isGreaterThanThis);
        return result;
    }

    /**
     * {@code
     *      if(fromInclusive <= check && check <= toInclusive) result = true else result = false
     * }
     *
     *
     * @param <T>
     * @param fromInclusive
     * @param check
     * @param toInclusive
     *
     * @return
     */
    public static <T extends Comparable<T>> boolean betweenInclusive(T fromInclusive, T check, T toInclusive) {
        // Any null among from, check or to yields false here. Use BetweenCompare.snfOf() for
        // open-ended null bounds.
        BetweenCompare<T> com = BetweenCompare.of();
        boolean result = com.betweenInclusive(fromInclusive, check, toInclusive);
        return result;
    }

    /** Same as betweenInclusive but the toExclusive is exclusive
     * {@code
     * if(fromInclusive <= check && check < toExclusive) result = true else result = false
     * }
     *
     * @param <T>
     * @param fromInclusive
     * @param check
     * @param toExclusive
     *
     * @return
     *
     */
    public static <T extends Comparable<T>> boolean between(T fromInclusive, T check, T toExclusive) {
        BetweenCompare<T> com = BetweenCompare.of();
        boolean result = com.between(fromInclusive, check, toExclusive);
        return result;
    }

    /**
     * A null item throws NullPointerException.
     */
    public static <T extends Number> BigDecimal sum(List<T> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (T item : items) {
            // Parsing toString keeps a double's decimal text, so 0.1 adds exactly 0.1. NaN or
            // Infinity text makes BigDecimal throw NumberFormatException.
            BigDecimal num = new BigDecimal(item.toString());
            sum = sum.add(num);
        }
        return sum;
    }

    public static <T extends Number> BigDecimal avg(List<T> items) {
        // Example: [1, 2] gives 3 / 2 = 1.50, and [1, 1, 2] gives 4 / 3 = 1.33.
        return avg(items, RoundingMode.HALF_UP, 2);
    }

    public static <T extends Number> BigDecimal avg(List<T> items, RoundingMode mode, int scale) {
        // An empty list returns zero instead of dividing by zero.
        if (items.isEmpty()) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal sum = sum(items);
            BigDecimal avg = sum.divide(new BigDecimal(items.size()), scale, mode);
            return avg;
        }
    }

    /**
     * Comparator that orders null values after non-null values.
     *
     * @param <T>
     *
     * @return
     */
    public static <T extends Comparable<T>> Comparator<T> nullHigh() {
        return GenUtils.cast(NULL_HIGH);
    }

    /**
     * Comparator that orders null values before non-null values.
     *
     * @param <T>
     *
     * @return
     */
    public static <T extends Comparable<T>> Comparator<T> nullLow() {
        return GenUtils.cast(NULL_LOW);
    }

    /**
     * Substitutes a fixed value for null, for example to give nulls a sort position.
     */
    public static class NullAs<T> {

        private final T nullValue;

        public NullAs(T nullValue) {
            this.nullValue = nullValue;
        }

        public T getNullValue() {
            return nullValue;
        }

        /**
         * Non-null values pass through unchanged.
         */
        public T ck(T value) {
            T result = value;
            if (value == null) {
                result = nullValue;
            }
            return result;
        }

        public static <T> NullAs<T> of(T nullValue) {
            return new NullAs<>(nullValue);
        }
    }
}
