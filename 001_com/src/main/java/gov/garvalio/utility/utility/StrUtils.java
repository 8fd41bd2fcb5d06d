/*
 * Null-tolerant string helpers: blank checks, trimming with a fallback value, running a block only
 * for non-blank text, and date and integer parsing that return a fallback instead of throwing.
 */
package gov.garvalio.utility.utility;

import gov.garvalio.utility.lego.core.Block;
import gov.garvalio.utility.lego.core.GenUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class StrUtils {
    public static boolean isBlank(String input) {
        boolean result = false;
        // Null and whitespace-only strings both count as blank.
        if(null == input || input.trim().length() == 0) {
            result = true;
        }
        return result;
    }

    public static String clean(String input) {
        return clean(input, null);
    }

    public static String clean(String input, String blankValue) {
        return GenUtils.ifElse(() -> isBlank(input), () -> blankValue, () -> input.trim());
    }

    /**
     * exec runs only when input holds at least one non-whitespace character.
     */
    public static void notBlank(String input, Block exec) {
        if(!isBlank(input)) {
            exec.exec();
        }
    }

    public static LocalDate parseDate(DateTimeFormatter formatter, String input) {
        try {
            // Any failure here, including an exception from clean or parse, returns null.
            return LocalDate.parse(clean(input), formatter);
        } catch(Throwable th) {
            return null;
        }
    }

    public static Integer parse(String input, Integer defaultValue) {
        try {
            // Any exception from cleaning or parsing, for example on "abc", returns defaultValue.
            return Integer.parseInt(clean(input));
        } catch(Exception exception) {
            return defaultValue;
        }
    }
}
