/*
 * Gives MsgMce presenters one place for settings read from AppController.properties, along with
 * the task manager and event bus that subclasses pass in. Strings and parsed dates are static and
 * are fixed once when the class loads. Numeric limits and the minimum allowed date are parsed per
 * instance in the constructor. The properties must therefore be loaded before the class is first
 * touched.
 */
package com.quaranix.his.msgmce.presenter;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.service.TaskManager;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * MsgMcePresenter - base class for MsgMce presenters that provides shared settings read from the application properties.
 */
public abstract class MsgMcePresenter implements Presenter {
    protected final TaskManager taskManager;
    protected final EventBus eventBus;
    /**
     * Read once at class load; a key that is absent from the properties leaves its constant null.
     */
    public static final String PRODUCT_TYPE = AppController.properties.getProperty("PRODUCT_TYPE");
    public static final String DEFAULT_GROUPER_VERSION = AppController.properties.getProperty("DEFAULT_GROUPER_VERSION");
    public static final String DEFAULT_PRODUCT_VERSION = AppController.properties.getProperty("DEFAULT_PRODUCT_VERSION");
    public static final String DATE_PATTERN = "MM/dd/yyyy";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String DEFAULT_EFFECTIVE_DATE = AppController.properties.getProperty("DEFAULT_EFFECTIVE_DATE");
    public static final String DEFAULT_GROUPER_END_DATE = AppController.properties.getProperty("DEFAULT_GROUPER_END_DATE");
    public static final String MIN_GROUPER_EFFECTIVE_DATE = AppController.properties.getProperty("MIN_GROUPER_EFFECTIVE_DATE");
    public static final String REPORT_FILE = AppController.properties.getProperty("REPORT_FILE");

    public final int MIN_DATE_MONTH;
    public final int MIN_DATE_DAY;
    public final int MIN_DATE_YEAR;
    public final DateTime MIN_ALLOWED_DATE;

    protected final int MAX_LOS;
    protected final int MAX_AGE;
    protected final int RECORD_LENGTH;
    public static String PRODUCT_NAME = AppController.properties.getProperty("PRODUCT_NAME");
    public static String REPORT_HEADING = AppController.properties.getProperty("REPORT_HEADING");

    /**
     * Static fields initialize in textual order, so this formatter and the date constants below
     * must stay after the strings they parse. A value that does not match MM/dd/yyyy makes class
     * initialization fail.
     */
    public static final DateTimeFormatter defaultDateTimeFormatter = DateTimeFormat.forPattern(DATE_PATTERN);
    public static final DateTime minGrouperDate = DateTime.parse(MIN_GROUPER_EFFECTIVE_DATE, defaultDateTimeFormatter);
    public static final DateTime defaultGrouperEndDate = DateTime.parse(DEFAULT_GROUPER_END_DATE, defaultDateTimeFormatter);
    public static final DateTime defaultGrouperEffectiveDate = DateTime.parse(DEFAULT_EFFECTIVE_DATE, defaultDateTimeFormatter);
    /**
     * Joda intervals exclude their end, so adding one day keeps the whole configured end date
     * inside the interval.
     */
    public static final Interval defaultGrouperInterval = new Interval(minGrouperDate, defaultGrouperEndDate.plusDays(1));

    protected MsgMcePresenter(TaskManager taskManager, EventBus eventBus) {
        this.taskManager = taskManager;
        this.eventBus = eventBus;

        // Integer.parseInt throws NumberFormatException for a missing or non-numeric key, so
        // construction fails instead of leaving a limit unset.
        this.MIN_DATE_MONTH = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_MONTH"));
        this.MIN_DATE_DAY = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_DAY"));
        this.MIN_DATE_YEAR = Integer.parseInt(AppController.properties.getProperty("MIN_DATE_YEAR"));
        this.MAX_LOS = Integer.parseInt(AppController.properties.getProperty("MAX_LOS"));
        this.MAX_AGE = Integer.parseInt(AppController.properties.getProperty("MAX_AGE"));
        this.RECORD_LENGTH = Integer.parseInt(AppController.properties.getProperty("RECORD_LENGTH"));
        // Built only after the three parts are parsed, at midnight in the default time zone. A
        // month outside 1-12 or an impossible day makes Joda throw.
        this.MIN_ALLOWED_DATE = new DateTime(MIN_DATE_YEAR, MIN_DATE_MONTH, MIN_DATE_DAY, 0, 0);
    }

}
