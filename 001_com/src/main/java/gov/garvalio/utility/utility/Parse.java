/*
 * Turns text into LocalDate, BigDecimal or Integer values and returns null instead of throwing
 * when the text cannot be parsed; only date input is first trimmed through StrUtils.clean.
 */
package gov.garvalio.utility.utility;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Function;

public class Parse {
    public static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");

    public static LocalDate localDate(String input) {
        return localDate(YYYYMMDD, input);
    }

    /**
     * Any exception, such as a format mismatch or the null that clean yields for blank input, is
     * caught and returned as null.
     */
    public static LocalDate localDate(DateTimeFormatter formatter, String input) {
        try {
            return LocalDate.parse(StrUtils.clean(input), formatter);
        } catch(Throwable th) {
            return null;
        }
    }

    public static BigDecimal bigDecimal(String input) {
        return parse(input, s -> new BigDecimal(s));
    }

    public static Integer integer(String input) {
        return parse(input, s -> Integer.parseInt(s));
    }

    /**
     * Shared catch-all for the number parsers, whose input reaches func untrimmed, so " 12" gives
     * null.
     */
    private static <T> T parse(String input, Function<String, T> func) {
        T value = null;
        try {
            value = func.apply(input);
        } catch(Throwable th) {
            value = null;
        }
        return value;
    }
}
