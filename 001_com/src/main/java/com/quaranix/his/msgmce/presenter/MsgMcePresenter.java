/*
 * Base class for the application's presenters, holding configuration read from
 * AppController.properties and the task manager and event bus that subclasses use. Static
 * constants, including parsed grouper dates and the default grouper interval, are read once during
 * class initialization, so the properties must be loaded before this class is first used; a
 * missing or malformed date property there fails class initialization. Per-instance limits
 * (minimum date, maximum length of stay and age, record length) are parsed in the constructor.
 */
package com.quaranix.his.msgmce.presenter;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.service.TaskManager;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class MsgMcePresenter implements Presenter {

    // Values read from the application properties
    public static final String PRODUCT_TYPE = AppController.properties.getProperty("PRODUCT_TYPE");
    public static final String DEFAULT_GROUPER_VERSION = AppController.properties.getProperty("DEFAULT_GROUPER_VERSION");
    public static final String DEFAULT_PRODUCT_VERSION = AppController.properties.getProperty("DEFAULT_PRODUCT_VERSION");
    public static final String DEFAULT_DISCHARGE_GROUPER_VERSION = AppController.properties.getProperty("DEFAULT_DISCHARGE_GROUPER_VERSION");
    public static final String DATE_PATTERN = "MM/dd/yyyy";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String DEFAULT_EFFECTIVE_DATE = AppController.properties.getProperty("DEFAULT_EFFECTIVE_DATE");
    public static final String DEFAULT_GROUPER_END_DATE = AppController.properties.getProperty("DEFAULT_GROUPER_END_DATE");
    public static final String MIN_GROUPER_EFFECTIVE_DATE = AppController.properties.getProperty("MIN_GROUPER_EFFECTIVE_DATE");
    public static final String REPORT_FILE = AppController.properties.getProperty("REPORT_FILE");
    public static String PRODUCT_NAME = AppController.properties.getProperty(
            "PRODUCT_NAME");
    public static String REPORT_HEADING = AppController.properties.
            getProperty("REPORT_HEADING");

    /**
     * Parsed with Integer.parseInt, so a missing or non-numeric property throws
     * NumberFormatException during construction.
     */
    public final int MIN_DATE_MONTH;
    public final int MIN_DATE_DAY;
    public final int MIN_DATE_YEAR;
    public final DateTime MIN_ALLOWED_DATE;

    // Other constants
    protected final int MAX_LOS;
    protected final int MAX_AGE;
    protected final int RECORD_LENGTH;

    protected final TaskManager taskManager;
    protected final EventBus eventBus;
    /**
     * Static fields initialize in text order, so DATE_PATTERN and the date properties above are
     * already set when these parses run.
     */
    public static final DateTimeFormatter defaultDateTimeFormatter = DateTimeFormat.forPattern(DATE_PATTERN);
    public static final DateTime minGrouperDate = DateTime.parse(MIN_GROUPER_EFFECTIVE_DATE, defaultDateTimeFormatter);
    /**
     * These parses are at start of day, and the interval below adds one day to the end date
     * because a Joda Interval excludes its end, so the whole end date falls inside.
     */
    public static final DateTime defaultGrouperEndDate = DateTime.parse(DEFAULT_GROUPER_END_DATE, defaultDateTimeFormatter);
    public static final DateTime defaultGrouperEffectiveDate = DateTime.parse(DEFAULT_EFFECTIVE_DATE, defaultDateTimeFormatter);
    // use Interval(DateTime startDateTime, DateTime endDateTime) constructor
    // from joda.time.Interval
    public static final Interval defaultGrouperInterval = new Interval(minGrouperDate, defaultGrouperEndDate.plusDays(1));
    protected MsgMcePresenter(TaskManager taskManager, EventBus eventBus) {

        this.taskManager = taskManager;
        this.eventBus = eventBus;

        MIN_DATE_MONTH = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_MONTH"));
        MIN_DATE_DAY = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_DAY"));
        MIN_DATE_YEAR = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_YEAR"));
        MAX_LOS = Integer.parseInt(AppController.properties.getProperty(
        "MAX_LOS"));
        MAX_AGE = Integer.parseInt(AppController.properties.getProperty(
        "MAX_AGE"));
        RECORD_LENGTH = Integer.parseInt(AppController.properties.getProperty(
                "RECORD_LENGTH"));
        // Midnight of the configured minimum date in the default time zone.
        MIN_ALLOWED_DATE = new DateTime(MIN_DATE_YEAR, MIN_DATE_MONTH, MIN_DATE_DAY, 0, 0);

    }
}
