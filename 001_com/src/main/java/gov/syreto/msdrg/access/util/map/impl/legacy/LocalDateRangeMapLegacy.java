/*
 * Supplies the date form of the base range map: rangeCtor gives the base class the
 * LocalDateRangeLegacy constructor, whose bounds step forward or back by one calendar day and
 * whose stream walks the dates of its closed range one day at a time.
 */
package gov.syreto.msdrg.access.util.map.impl.legacy;

import gov.syreto.msdrg.access.util.map.structure.legacy.BaseRangeLegacy;
import gov.syreto.msdrg.access.util.map.structure.legacy.BaseRangeMapLegacy;

import java.time.chrono.ChronoLocalDate;
import java.time.temporal.ChronoUnit;
import java.util.function.BiFunction;
import java.util.stream.Stream;

public class LocalDateRangeMapLegacy<K, V> extends BaseRangeMapLegacy<K, ChronoLocalDate, V> {

   @Override
   protected BiFunction<ChronoLocalDate, ChronoLocalDate, BaseRangeLegacy<ChronoLocalDate>> rangeCtor() {
      return LocalDateRangeLegacy::new;
   }

   public static class LocalDateRangeLegacy extends BaseRangeLegacy<ChronoLocalDate> {
      public LocalDateRangeLegacy(
              final ChronoLocalDate lowerBound,
              final ChronoLocalDate upperBound) {
         super(lowerBound, upperBound);
      }

      @Override
      protected ChronoLocalDate incrementBound(final ChronoLocalDate bound) {
         return bound.plus(1L, ChronoUnit.DAYS);
      }

      @Override
      protected ChronoLocalDate decrementBound(final ChronoLocalDate bound) {
         return bound.minus(1L, ChronoUnit.DAYS);
      }

      @Override
      protected Stream<ChronoLocalDate> getRangeAsStream() {
         // DAYS.between leaves out the upper date, so the limit adds one to include it: from the
         // first to the third day of a month, between gives 2 and the limit of 3 yields all three
         // days.
         long numOfDaysBetween = ChronoUnit.DAYS.between(this.lowerBound, this.upperBound);
         return Stream.iterate(this.lowerBound, date -> date.plus(1L, ChronoUnit.DAYS))
                 .limit(numOfDaysBetween + 1L);
      }
   }
}
