package gov.garvalio.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.garvalio.utility.lego.core.ActionWrapper;
import gov.garvalio.utility.lego.core.BetweenCompare;
import gov.garvalio.utility.lego.core.Comparators;
import gov.garvalio.utility.lego.core.Triple;
import gov.garvalio.utility.utility.Parse;
import gov.garvalio.utility.utility.StrUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class HelpersTest {

  @Test
  void helpersCompareParseAndWrapActions() {
    Function<Integer, Integer> twice = value -> value * 2;
    ActionWrapper<String, Integer> wrapper =
        new ActionWrapper<>(List.of(new Triple<>(1, "a", twice), new Triple<>(5, "b", twice)));
    assertEquals(2, wrapper.doAction("a"));
    assertEquals(4, wrapper.doAction("a"));
    assertEquals(5, wrapper.getValue("b"));

    assertTrue(Comparators.betweenInclusive(1, 3, 3));
    assertFalse(Comparators.between(1, 3, 3));
    assertFalse(Comparators.lte(null, 3));
    assertTrue(BetweenCompare.<Integer>snfOf().betweenInclusive(null, 3, null));
    assertTrue(Comparators.AcceptNull.COMPUTE_NULL_AS_HIGH.<Integer>ofCompare().gt(null, 3));

    assertEquals(LocalDate.of(2021, 3, 15), Parse.localDate(" 20210315 "));
    assertNull(Parse.integer(" 12"));
    assertEquals(12, StrUtils.parse(" 12 ", 0));
  }
}
