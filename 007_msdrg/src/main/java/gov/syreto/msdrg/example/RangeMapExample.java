/*
 * Demonstrates the range map types by filling each map under one key and printing what get and the
 * range queries give at chosen points. The int map shows the most: overlapping puts, combine over
 * a span, both conditional puts and the highest and lowest queries. The float, date, legacy and
 * boolean maps then show single-bound puts, an overlapping put and a put without a value.
 */
package gov.syreto.msdrg.example;

import gov.syreto.msdrg.access.util.map.impl.BooleanRangeMap;
import gov.syreto.msdrg.access.util.map.impl.FloatRangeMap;
import gov.syreto.msdrg.access.util.map.impl.IntRangeMap;
import gov.syreto.msdrg.access.util.map.impl.LocalDateRangeMap;
import gov.syreto.msdrg.access.util.map.impl.legacy.IntRangeMapLegacy;

import java.time.LocalDate;

/**
 * Example: puts values over ranges and reads them back at points.
 */
public class RangeMapExample {

	/**
	 * Each map is new and local to this method, so one demonstration cannot affect the next, and
	 * all results go to standard output.
	 */
	public static void main(String[] args) {
		IntRangeMap<String, String> versions = new IntRangeMap<>();
		versions.put("A001", 5, 6, "a");
		versions.put("A001", 3, 4, "b");
		versions.put("A001", 10, 11, "c");
		versions.put("A001", 1, 2, "d");
		// Put over [3,4] and [5,6]; [1,2] and [10,11] keep their values.
		versions.put("A001", 3, 8, "e");
		print("int map after [3,8]=e", versions, 0, 12);

		// The function turns a null value into "new" and appends "+" to any value it is given, so
		// each printed point of [7,10] shows which case it hit.
		versions.combine("A001", 7, 10, v -> v == null ? "new" : v + "+");
		print("int map after combine [7,10]", versions, 0, 12);
		System.out.println("putIfPartiallyAbsent [4,5]=x returns " + versions.putIfPartiallyAbsent("A001", 4, 5, "x"));
		System.out.println("putIfCompletelyAbsent [20,25]=y returns " + versions.putIfCompletelyAbsent("A001", 20, 25, "y"));
		System.out.println("highest " + versions.getHighestInRange("A001") + ", lowest " + versions.getLowestInRange("A001"));

		FloatRangeMap<String, String> weights = new FloatRangeMap<>();
		weights.put("W", 0.0f, 1.0f, "low");
		// This put names one bound and no second one; the reads at 0.49 and 0.5 sit just below and
		// exactly on that bound.
		weights.put("W", 0.5f, "high");
		System.out.println("float map: 0.49 -> " + weights.get("W", 0.49f) + ", 0.5 -> " + weights.get("W", 0.5f)
				+ ", highest " + weights.getHighestInRange("W"));

		LocalDateRangeMap<String, Integer> grouperVersions = new LocalDateRangeMap<>();
		grouperVersions.put("MSDRG", LocalDate.of(2023, 10, 1), 41);
		grouperVersions.put("MSDRG", LocalDate.of(2024, 10, 1), 42);
		System.out.println("date map: 2024-09-30 -> " + grouperVersions.get("MSDRG", LocalDate.of(2024, 9, 30))
				+ ", 2025-01-01 -> " + grouperVersions.get("MSDRG", LocalDate.of(2025, 1, 1))
				+ ", lowest " + grouperVersions.getLowestInRange("MSDRG"));

		IntRangeMapLegacy<String, String> legacy = new IntRangeMapLegacy<>();
		legacy.put("L", 1, 5, "p");
		legacy.put("L", 3, 4, "q");
		System.out.println("legacy map: 2 -> " + legacy.get("L", 2) + ", 3 -> " + legacy.get("L", 3)
				+ ", 5 -> " + legacy.get("L", 5) + ", highest " + legacy.getHighestInRange("L"));

		// The boolean map's put takes only a key and a range, with no value.
		BooleanRangeMap<String> present = new BooleanRangeMap<>();
		present.put("B", 40, 42);
		System.out.println("boolean map: 41 -> " + present.get("B", 41) + ", 43 -> " + present.get("B", 43)
				+ ", range " + present.getLowestInRange("B") + ".." + present.getHighestInRange("B"));
	}

	/**
	 * Always reads under key "A001", whatever map is passed, at every integer from from to to
	 * inclusive; print(..., 0, 12) lists 13 points, and a point without a value shows as "null"
	 * because StringBuilder.append writes a null String that way.
	 */
	private static void print(String title, IntRangeMap<String, String> map, int from, int to) {
		StringBuilder line = new StringBuilder(title).append(':');
		for (int i = from; i <= to; i++) {
			line.append(' ').append(i).append('=').append(map.get("A001", i));
		}
		System.out.println(line);
	}
}
