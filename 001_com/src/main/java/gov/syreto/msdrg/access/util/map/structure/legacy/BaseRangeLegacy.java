package gov.syreto.msdrg.access.util.map.structure.legacy;

import java.util.stream.Stream;

/**
 * An inclusive range of the legacy range maps, which store each bound of a range one by one.
 *
 * @param <B> the bound type
 */
public abstract class BaseRangeLegacy<B> {

   protected final B lowerBound;
   protected final B upperBound;

   /**
    * The bounds are not checked against each other here.
    */
   public BaseRangeLegacy(final B lowerBound, final B upperBound) {
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
   }

   /** The bound right after the given one. */
   protected abstract B incrementBound(B bound);

   /** The bound right before the given one. */
   protected abstract B decrementBound(B bound);

   /** Every bound of the range, lowest first. */
   protected abstract Stream<B> getRangeAsStream();
}
