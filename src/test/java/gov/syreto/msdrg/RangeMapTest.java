package gov.syreto.msdrg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gov.syreto.msdrg.access.util.map.impl.IntRangeMap;
import gov.syreto.msdrg.access.util.map.impl.LocalDateRangeMap;
import gov.syreto.msdrg.access.util.map.impl.ShortKeyRangeMap;
import gov.syreto.msdrg.access.util.map.impl.ShortRangeMap;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class RangeMapTest {

    @Test
    void putOverEarlierRangesKeepsTheOthers() {
        IntRangeMap<String, String> ints = new IntRangeMap<>();
        ShortKeyRangeMap<String> shorts = new ShortKeyRangeMap<>();
        String[][] puts = {{"5", "6", "a"}, {"3", "4", "b"}, {"10", "11", "c"}, {"1", "2", "d"}, {"3", "8", "e"}};
        for (String[] put : puts) {
            ints.put("k", Integer.parseInt(put[0]), Integer.parseInt(put[1]), put[2]);
            shorts.put((short) 1, Short.parseShort(put[0]), Short.parseShort(put[1]), put[2]);
        }
        String expected = "null d d e e e e e e null c c null";
        StringBuilder intValues = new StringBuilder();
        StringBuilder shortValues = new StringBuilder();
        for (int i = 0; i <= 12; i++) {
            intValues.append(i == 0 ? "" : " ").append(ints.get("k", i));
            shortValues.append(i == 0 ? "" : " ").append(shorts.get((short) 1, (short) i));
        }
        assertEquals(expected, intValues.toString());
        assertEquals(expected, shortValues.toString());
        assertEquals(11, ints.getHighestInRange("k").getBound());
    }

    @Test
    void putCombineAndPutIfAbsentOnDates() {
        LocalDateRangeMap<String, Integer> map = new LocalDateRangeMap<>();
        map.put("v", LocalDate.of(2023, 10, 1), LocalDate.of(2024, 9, 30), 41);
        map.put("v", LocalDate.of(2024, 10, 1), 42);
        map.combine("v", LocalDate.of(2024, 9, 1), LocalDate.of(2024, 10, 31), v -> v * 10);

        assertEquals(41, map.get("v", LocalDate.of(2024, 8, 31)));
        assertEquals(410, map.get("v", LocalDate.of(2024, 9, 30)));
        assertEquals(420, map.get("v", LocalDate.of(2024, 10, 31)));
        assertEquals(42, map.get("v", LocalDate.of(2024, 11, 1)));
        assertNull(map.get("v", LocalDate.of(2023, 9, 30)));
        assertEquals(41, map.putIfPartiallyAbsent("v", LocalDate.of(2024, 1, 1), LocalDate.of(2024, 2, 1), 7));
        assertNull(map.putIfCompletelyAbsent("v", LocalDate.of(2023, 1, 1), LocalDate.of(2023, 10, 1), 7));
        assertEquals(LocalDate.of(2023, 10, 1), map.getLowestInRange("v").getBound());
        assertEquals(LocalDateRangeMap.MAX_DATE, map.getHighestInRange("v").getBound());
    }

    @Test
    void combineUpToTheOpenEndKeepsTwoRanges() {
        IntRangeMap<String, String> ints = new IntRangeMap<>();
        ShortRangeMap<String, String> shorts = new ShortRangeMap<>();
        ints.put("y", 100, "open");
        shorts.put("y", (short) 100, "open");
        ints.combine("y", 50, Integer.MAX_VALUE, v -> v == null ? "new" : v + "+");
        shorts.combine("y", (short) 50, Short.MAX_VALUE, v -> v == null ? "new" : v + "+");

        assertEquals("2147483647=open+ 2", ints.getHighestInRange("y") + " " + ints.iterator().next().getValue().size());
        assertEquals("32767=open+ 2", shorts.getHighestInRange("y") + " " + shorts.iterator().next().getValue().size());
    }
}
