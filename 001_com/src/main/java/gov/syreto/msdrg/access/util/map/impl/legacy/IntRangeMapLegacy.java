/*
 * Supplies the whole-number form of the base range map: rangeCtor gives the base class the
 * IntRangeLegacy constructor, whose bounds step up or down by one and whose stream lists each
 * integer in its closed range.
 */
package gov.syreto.msdrg.access.util.map.impl.legacy;

import gov.syreto.msdrg.access.util.map.structure.legacy.BaseRangeLegacy;
import gov.syreto.msdrg.access.util.map.structure.legacy.BaseRangeMapLegacy;

import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class IntRangeMapLegacy<K, V> extends BaseRangeMapLegacy<K, Integer, V> {

   @Override
   protected BiFunction<Integer, Integer, BaseRangeLegacy<Integer>> rangeCtor() {
      return IntRangeLegacy::new;
   }

   public static class IntRangeLegacy extends BaseRangeLegacy<Integer> {
      public IntRangeLegacy(final Integer lowerBound, final Integer upperBound) {
         super(lowerBound, upperBound);
      }

      @Override
      protected Integer incrementBound(final Integer bound) {
         return bound + 1;
      }

      @Override
      protected Integer decrementBound(final Integer bound) {
         return bound - 1;
      }

      @Override
      protected Stream<Integer> getRangeAsStream() {
         // rangeClosed includes both bounds, so a range from 3 to 5 yields 3, 4 and 5, and equal
         // bounds yield a single value; the values are collected into a list before being
         // streamed.
         List<Integer> list = IntStream.rangeClosed(this.lowerBound, this.upperBound).boxed()
                 .collect(Collectors.toList());
         return list.stream();
      }
   }
}
