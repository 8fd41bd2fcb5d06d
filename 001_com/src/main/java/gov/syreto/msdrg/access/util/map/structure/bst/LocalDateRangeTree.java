package gov.syreto.msdrg.access.util.map.structure.bst;

import java.time.chrono.ChronoLocalDate;
import java.time.temporal.ChronoUnit;

/**
 * A Non-Overlapping range tree using a ChronoLocalDate for the range input
 * values<br>
 * <br>
 * 
 * @param <T>
 *            the generic type
 * @see ComparableRangeTree
 */
public class LocalDateRangeTree<T> extends ComparableRangeTree<ChronoLocalDate, T> {

	/**
	 * There is no 'next' value for comparable values so for chronologies the plus
	 * one day adjusters are used to determine the next date.<br>
	 * {@inheritDoc}
	 */
	@Override
	protected ChronoLocalDate increment(final ChronoLocalDate bound) {
		// Gives the next date, used where integer trees use bound + 1.
		return bound.plus(1, ChronoUnit.DAYS);
	}

	/**
	 * There is no 'previous' value for comparable values so for chronologies the
	 * minus one day adjusters are used to determine the previous date.<br>
	 * {@inheritDoc}
	 */
	@Override
	protected ChronoLocalDate decrement(final ChronoLocalDate bound) {
		// Gives the previous date, used where integer trees use bound - 1.
		return bound.minus(1, ChronoUnit.DAYS);
	}

}
