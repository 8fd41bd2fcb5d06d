/*
 * Maps a date to an integer version number through a table of inclusive date ranges. Each constant
 * parses its MM/dd/yyyy bounds once, when the enum is initialized. getVersionFromDate parses the
 * caller's string with the caller's pattern and returns the version of the first range that
 * contains the date. UdsmAccessor calls it with trimmed claim end dates in yyyyMMdd form.
 */
package com.quaranix.his.cer.udsm.access.utility;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public enum VersionDate
{

    VERSION_80(80, "10/01/1990", "09/30/1991"),

    VERSION_90(90, "10/01/1991", "09/30/1992"),

    VERSION_100(100, "10/01/1992", "09/30/1993"),

    VERSION_110(110, "10/01/1993", "09/30/1994"),

    VERSION_120(120, "10/01/1994", "09/30/1995"),

    VERSION_130(130, "10/01/1995", "09/30/1996"),

    VERSION_141(141, "10/01/1996", "09/30/1997"),

    VERSION_150(150, "10/01/1997", "09/30/1998"),

    VERSION_160(160, "10/01/1998", "09/30/1999"),

    VERSION_170(170, "10/01/1999", "09/30/2000"),

    VERSION_180(180, "10/01/2000", "09/30/2001"),

    VERSION_190(190, "10/01/2001", "09/30/2002"),

    VERSION_200(200, "10/01/2002", "09/30/2003"),

    VERSION_210(210, "10/01/2003", "09/30/2004"),

    VERSION_220(220, "10/01/2004", "09/30/2005"),

    VERSION_230(230, "10/01/2005", "09/30/2006"),

    VERSION_240(240, "10/01/2006", "09/30/2007"),

    VERSION_251(251, "10/01/2007", "09/30/2008"),

    VERSION_261(261, "10/01/2008", "09/30/2009"),

    VERSION_270(270, "10/01/2009", "09/30/2010"),

    VERSION_280(280, "10/01/2010", "09/30/2011"),

    VERSION_290(290, "10/01/2011", "09/30/2012"),

    VERSION_300(300, "10/01/2012", "09/30/2013"),

    VERSION_310(310, "10/01/2013", "09/30/2014"),

    VERSION_320(320, "10/01/2014", "09/30/2015"),

    VERSION_330(330, "10/01/2015", "09/30/2016"),

    VERSION_340(340, "10/01/2016", "09/30/2017"),

    VERSION_350(350, "10/01/2017", "09/30/2018"),

    VERSION_360(360, "10/01/2018", "09/30/2019"),

    VERSION_370(370, "10/01/2019", "03/31/2020"),

    VERSION_371(371, "04/01/2020", "07/31/2020"),

    VERSION_372(372, "08/01/2020", "09/30/2020"),
    
    /**
     * This range is open-ended in practice: every date from 10/01/2020 on maps to 380. Dates
     * before 10/01/1990 match no range.
     */
    VERSION_380(380, "10/01/2020", "09/30/9999");

    private final LocalDate startDate;

    private final LocalDate endDate;

    private final int version;

    /**
     * Instance field initializers run before the constructor body, so this formatter is ready when
     * the bounds are parsed below.
     */
    private final DateTimeFormatter ctorFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private VersionDate(int version, String startDate, String endDate)
    {
        // A malformed bound would throw DateTimeParseException while the enum class initializes.
        this.startDate = LocalDate.parse(startDate, ctorFormatter);
        this.endDate = LocalDate.parse(endDate, ctorFormatter);
        this.version = version;
    }

    public LocalDate getStartDate()
    {
        return startDate;
    }

    public LocalDate getEndDate()
    {
        return endDate;
    }

    public int getVersion()
    {
        return version;
    }

    public static Optional<Integer> getVersionFromDate(String date, String inputDateFormat)
    {

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(inputDateFormat);

        Optional<Integer> foundVersion = Optional.empty();

        // A null or empty date yields Optional.empty(). Any other string must match
        // inputDateFormat exactly, because a mismatch throws DateTimeParseException, which is not
        // caught here.
        if (date != null && !date.isEmpty()) {

            LocalDate givenDate = LocalDate.parse(date, formatter);

            // values() returns the constants in declaration order. The ranges run back to back
            // without overlap, each starting the day after the previous one ends, so the first
            // match is the only match.
            for (VersionDate versionDate : VersionDate.values()) {
                // For example, "20200415" with yyyyMMdd parses to 2020-04-15, which falls within
                // 04/01/2020–07/31/2020, so the result is 371.
                if (isWithin(givenDate, versionDate.startDate, versionDate.endDate)) {
                    foundVersion = Optional.of(versionDate.version);
                    break;
                }
            }
        }
        return foundVersion;
    }

    private static boolean isWithin(LocalDate date, LocalDate startDate, LocalDate endDate)
    {
        // Both bounds are inclusive: 2020-07-31 maps to 371, and 2020-08-01 maps to 372.
        return (startDate.equals(date)) || (endDate.equals(date))
                || (startDate.isBefore(date) && endDate.isAfter(date));
    }

    @Override
    public String toString()
    {
        // Produces, for example, "VERSION_371: 2020-04-01 - 2020-07-31", with the dates in ISO
        // form rather than the constructor's format.
        StringBuilder builder = new StringBuilder();

        builder.append(name());
        builder.append(": ");
        builder.append(startDate.toString());
        builder.append(" - ");
        builder.append(endDate.toString());

        return builder.toString();
    }
}
