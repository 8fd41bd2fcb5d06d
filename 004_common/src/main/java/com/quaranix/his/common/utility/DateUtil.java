package com.quaranix.his.common.utility;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil implements Cloneable
{
  // Some date constants
  public static final String MM_DD_YYYY_SLASH         = "MM/dd/yyyy";
  public static final String MM_DD_YYYY_DASH          = "MM-dd-yyyy";
  public static final String ISO_8601_TIME_FORMAT            = "HH:mm:ss";
  public static final String ISO_8601_MS_TIME_FORMAT         = "HH:mm:ss.SSS";
  public static final String ISO_8601_MS_DATETIME_FORMAT     = "yyyy-MM-dd'T'HH:mm:ss.SSS";
  public static final String ISO_8601_DATEONLY_FORMAT        = "yyyy-MM-dd";
  public static final String ISO_8601_GMT_MS_TIME_FORMAT     = "HH:mm:ss.SSS'Z'";
  public static final String ISO_8601_GMT_DATEONLY_FORMAT    = "yyyy-MM-dd'Z'";
  public static final String ISO_8601_GMT_DATETIME_FORMAT    = "yyyy-MM-dd'T'HH:mm:ss'Z'";
  public static final String ISO_8601_GMT_MS_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
  
  // Some persistence constants
  public static final String YYYY_MM_DD_DASH          = "yyyy-MM-dd";
  public static final String XML_DATETIME_FORMAT      = "yyyy-MM-dd HH:mm:ss";
  public static final String XML_DATEONLY_FORMAT      = YYYY_MM_DD_DASH;
  
  public static final String DEFAULT_FORMAT = MM_DD_YYYY_SLASH;


  /**
   * Tests if a supplied <code>String</code> represents a valid
   * datetime, given the supplied format string.
   *
   * @param dateStr  A <code>String</code> containing the date and time
   *               to validate
   * @param formatStr   The formatting string to use in parse validation 
   *                 (see {@link SimpleDateFormat SimpleDateFormat}).
   * @return true if the string is a valid datetime.  Else, false.
   */
  public static boolean isValid( String dateStr, String formatStr )
  {
    boolean isValid = true;
    
    try
      {
        new DateUtil( dateStr, formatStr );
      }
    catch ( IllegalArgumentException iae )
      {
        isValid = false;
      }
    
    return isValid;
  }
  
  
  
  /**
   * The calendar used by most of this class.
   */
  private Calendar calendar = null;
  
  
  /**
   * The default Timezone value is the host environment's.
   */
  private TimeZone timezone = TimeZone.getDefault();
  
  
  /**
   * The default Locale value is the host environment's.
   */
  private Locale locale = Locale.getDefault();
  
  
  /**
   * Keeps track of the date / time mask used to parse and output a Date/Time
   * object.
   */
  private String formatString = MM_DD_YYYY_SLASH;
  
  
  /**
   * DateFormat is used to translate between escapements and real date/time
   * values.
   */
  private DateFormat df = null;
  
  
  /**
   * Returns the formatting mask.
   * 
   * @return The escapement string representing the date/time format.
   */
  public String getFormatString()
  {
    return formatString;
  }
  
  
  /**
   * Sets the formatting mask.  The mask is only applied to the underlying
   * DateFormat when it is a SimpleDateFormat.
   * 
   * @param format An escapement string representing the date/time format to use.
   */
  public DateUtil setFormatString( String format )
  {
    formatString = format;
    
    if( df instanceof SimpleDateFormat )
    {
      ( (SimpleDateFormat)df ).applyPattern( formatString );
    }
    
    return this;
  }
  
  
  /**
   * Returns the value of the given field in this calendar.  The month is
   * returned 1-based (January is 1).
   * 
   * @param field The desired field to have its value returned.
   * 
   * @return The value of the supplied Calendar field
   */
  public int get( int field )
  {
    int value = calendar.get( field );
    
    // Calendar.MONTH is 0-based. Only MONTH is shifted here, so other fields pass through
    // unchanged.
    if( field == Calendar.MONTH ) value++;
    
    return value;
  }
  
  
  /**
   * Sets this calendar's time using the supplied date.
   *
   * @param date  A {@link Date Date} object with the desired date and time.
   */
  public DateUtil set( Date date )
  {
    // Each set replaces the calendar with a fresh non-lenient one in the current timezone and
    // locale. The earlier calendar's fields are not kept.
    calendar = new GregorianCalendar( timezone, locale );
    calendar.setLenient( false );
    calendar.setTime( date );
    
    return this;
  }
  
  
  /**
   * Sets this calendar's time using the supplied long value assuming the
   * supplied value represents the number of milliseconds since the epoch
   * January 1, 1970, 00:00:00.000 GMT (Gregorian).
   *
   * @param time  The number of milliseconds since the epoch.
   */
  public DateUtil set( long time )
  {
    calendar = new GregorianCalendar( timezone, locale );
    calendar.setLenient( false );
    calendar.setTimeInMillis( time );
    
    return this;
  }
  
  
  /**
   * Sets this calendar's time given a string representing the date and time
   * to use.  This uses the formatString, if any, as the format of the Date/Time
   * object.  If none is specified, the locale's short date format is used.
   * 
   * @param dateString  An escapement string representing the date and time to use.
   */
  public DateUtil set( String dateString )
  {
    Date dateObj = null;
    
    try
    {
      // df is non-lenient, so text such as 13/45/2020 fails here instead of rolling over into a
      // later date.
      dateObj = df.parse( dateString );
    }
    catch ( ParseException e )
    {
      String error = "Invalid date given '" + dateString + "'.";
      throw new IllegalArgumentException( error + "\nERROR: " + e );
    }
    
    // Any parse problem surfaces as IllegalArgumentException, which isValid relies on to report
    // false.
    if ( dateObj != null )
    {
      calendar = new GregorianCalendar( timezone, locale );
      calendar.setLenient( false );
      
      try
      {
        calendar.setTime( dateObj );
      }
      catch ( Exception e )
      {
        String error = "Invalid date given '" + dateString + "'.";
        throw new IllegalArgumentException( error );
      }
    }
    else
    {
      String error = "Invalid date given '" + dateString + "'.";
      throw new IllegalArgumentException( error );
    }
    
    return this;
  }
  
  
  /**
   * Sets this calendar to the supplied calendar.
   *
   * @param cal  A {@link Calendar Calendar} object with the desired date
   */
  public DateUtil set( Calendar cal )
  {
    // The supplied calendar is kept by reference, so later changes through either side affect
    // both. Its timezone and leniency are not adjusted.
    calendar = cal;
    
    return this;
  }
  
  
  /**
   * Sets the given value to the given field in this calendar.  The month is
   * expected 1-based (January is 1).
   * 
   * @param field The desired field to have its value changed.
   * @param value The new value of the field.
   */
  public DateUtil set( int field, int value )
  {
    // This mirrors get(int): callers pass months as 1-12, and they are converted to Calendar's
    // 0-11.
    if( field == Calendar.MONTH ) value--;
    
    calendar.set( field, value );
    
    return this;
  }
  
  
  /**
   * Sets the date in this calendar to the given year, month and date.
   *
   * @param year  The year to set.
   * @param month The month value to set (January is 1).
   * @param date  The day of the month to set.
   */
  public DateUtil set( int year, int month, int date )
  {
    calendar.set( Calendar.YEAR,         year );
    calendar.set( Calendar.MONTH,        month - 1 );
    calendar.set( Calendar.DAY_OF_MONTH, date );
    
    return this;
  }
  
  
  /**
   * Sets the date in this calendar to the given year, month, date, hour and
   * minute.
   *
   * @param year   The year to set.
   * @param month  The month value to set (January is 1).
   * @param date   The day of the month to set.
   * @param hour   The hour of the day to set.
   * @param minute The minute to set
   */
  public DateUtil set( int year, int month, int date, int hour, int minute )
  {
    calendar.set( Calendar.YEAR,         year );
    calendar.set( Calendar.MONTH,        month - 1 );
    calendar.set( Calendar.DAY_OF_MONTH, date );
    calendar.set( Calendar.HOUR_OF_DAY,  hour );
    calendar.set( Calendar.MINUTE,       minute );
    
    return this;
  }
  
  
  /**
   * Sets the date in this calendar to the given year, month, date, hour, min
   * and second
   *
   * @param year   The year to set.
   * @param month  The month value to set (January is 1).
   * @param date   The day of the month to set.
   * @param hour   The hour of the day to set.
   * @param minute The minute to set.
   * @param second The second to set.
   */
  public DateUtil set( int year, int month, int date, int hour, int minute, int second )
  {
    calendar.set( Calendar.YEAR,         year );
    calendar.set( Calendar.MONTH,        month - 1 );
    calendar.set( Calendar.DAY_OF_MONTH, date );
    calendar.set( Calendar.HOUR_OF_DAY,  hour );
    calendar.set( Calendar.MINUTE,       minute );
    calendar.set( Calendar.SECOND,       second );
    
    return this;
  }
  
  
  /**
   * Returns the number of milliseconds in this calendar (0-999).
   *
   * @return The milliseconds of the time.
   */
  public int getMillisecond( )
  {
    return calendar.get( Calendar.MILLISECOND );
  }


  /**
   * Sets the milliseconds in this calendar (0-999).
   *
   * @param millisecond The milliseconds of the time to set.
   */
  public DateUtil setMillisecond( int millisecond )
  {
    calendar.set( Calendar.MILLISECOND, millisecond );
    
    return this;
  }
 
  
  /**
   * Returns the seconds in this calendar.
   *
   * @return The second of the time.
   */
  public int getSecond( )
  {
    return calendar.get( Calendar.SECOND );
  }
  
  /**
   * Sets the second in this calendar.
   *
   * @param second The second of the time to set.
   */
  public DateUtil setSecond( int second )
  {
    calendar.set( Calendar.SECOND, second );
    
    return this;
  }
  
  
  /**
   * Returns the minutes in this calendar.
   *
   * @return The minute of the time.
   */
  public int getMinute( )
  {
    return calendar.get( Calendar.MINUTE );
  }
  
  
  /**
   * Sets the minutes in this calendar.
   *
   * @param minute The minute of the time to set.
   */
  public DateUtil setMinute( int minute )
  {
    calendar.set( Calendar.MINUTE, minute );
    
    return this;
  }
  
  
  /**
   * Returns the hour in this calendar in a 12 hour format.
   *
   * @return The hour of the time.
   */
  public int getHour( )
  {
    // Calendar.HOUR is 0-11. Use get(Calendar.HOUR_OF_DAY) for the 24-hour value.
    return calendar.get( Calendar.HOUR );
  }


  /**
   * Sets the hour in this calendar in a 12 hour format.
   *
   * @param hour The hour of the time to set.
   */
  public DateUtil setHour( int hour )
  {
    calendar.set( Calendar.HOUR, hour );
    
    return this;
  }
  
  
  /**
   * Returns the the date in this calendar.
   *
   * @return The date.
   */
  public int getDate( )
  {
    return calendar.get( Calendar.DAY_OF_MONTH );
  }
  

  /**
   * Sets the value of the day of the month.  Values outside 1-31 are
   * ignored.
   *
   * @param date The date to set the object to.
   */
  public DateUtil setDate( int date )
  {
    // Only the 1-31 range is checked here. A value like 31 in a 30-day month passes this check,
    // and the non-lenient calendar rejects it when fields are next computed.
    if( date > 0 && date < 32 )
    {
      calendar.set( Calendar.DAY_OF_MONTH, date );
    }

    return this;
  }
  
  
  /**
   * Returns the month portion of this object.
   * 
   * @return The current month (January is 1).
   */
  public int getMonth( )
  {
    int month = calendar.get( Calendar.MONTH );
    
    return month + 1;
  }
  

  /**
   * Sets the value of the month portion of the object.  Values outside
   * 1-12 are ignored.
   *
   * @param month The desired month (January is 1).
   */
  public DateUtil setMonth( int month )
  {
    if (month > 0 && month < 13 )
    {
      calendar.set( Calendar.MONTH, month - 1 );
    }

    return this;
  }

 
  /**
   * Returns the full year portion of this object.
   * 
   * @return The current full year.
   */
  public int getYear( )
  {
    return calendar.get( Calendar.YEAR );
  }
  

  /**
   * Sets the value of the full year portion of the object.  A value of 0 is
   * ignored.
   *
   * @param year The desired year. (i.e. 2003 or 1890)
   */
  public DateUtil setYear( int year )
  {
    // A year of 0 is treated as "no change", so it cannot be set through this method.
    if( year != 0 )
    {
      calendar.set( Calendar.YEAR, year );
    }

    return this;
  }
 
  
  /**
   * Fetches the locale for this instance.  The Locale determines language,
   * as well as dates and times.
   * 
   * @return The object's Locale information.
   */
  public Locale getLocale( )
  {
    return locale;
  }

  /**
   * Changing the locale does not rebuild df or the calendar. It affects only objects created
   * later, through init or set.
   */
  public DateUtil setLocale( Locale locale )
  {
    this.locale = locale;
    
    return this;
  }
 
  
  /**
   * Gets the timezone information for this instance. The default timezone is
   * the one that the host environment is running with.
   * 
   * @return The object's TimeZone information.
   */
  public TimeZone getTimezone( )
  {
    return timezone;
  }
 
  
  /**
   * Sets the timezone information for this instance and applies it to the
   * formatter and calendar.
   * 
   * @param timezone The TimeZone to use.
   */
  public DateUtil setTimezone( TimeZone timezone )
  {
    this.timezone = timezone;
    
    return resetTimezone( );
  }
  
  
  /**
   * Applies the current TimeZone to the formatter and calendar, if present.
   */
  private DateUtil resetTimezone()
  {
    if( df != null )
    {
      df.setTimeZone( timezone );
    }
    
    if( calendar != null )
    {
      calendar.setTimeZone( timezone );
    }
    
    return this;
  }
  
  
  /**
   * Sets the current date and time to the instance of this class and uses the
   * default format to produce a String.
   */
  public DateUtil()
  {
    init( null, new Date( ) );
  }
  
  
  /**
   * Create a DateTime object using the supplied Date and the default mask.
   * 
   * @param date The date and time to be used
   */
  public DateUtil( Date date )
  {
    init( null, date);
  }
  
  
  /**
   * Create a new DateUtil Object by copying an existing one
   *
   * @param other  The datetime object to be copied.
   */  
  public DateUtil( DateUtil other )
  {
    // The timezone and locale must be set before init, because init builds df from the locale and
    // then reapplies the timezone.
    setTimezone( other.getTimezone( ) );
    setLocale( other.getLocale( ) );
    init( other.getFormatString( ), other.toDate( ) );
  }
  
    
  /**
   * Create a DateTime object for the current time using the supplied mask
   * and the default Timezone and Locale values.
   *
   * @param formatString the escapement string representing the mask to use
   */
  public DateUtil( String formatString )
  {
    init( formatString, new Date( ) );
  }
  
  
  /**
   * Create a DateTime object using an escapement string representing a date and
   * time and using default Timezone and Locale values.
   *
   * @param dateString the string representing the date and time to be used
   * @param formatString the string representing the mask to use
   */
  public DateUtil( String dateString, String formatString )
  {
    init( formatString, dateString );
  }
  
  
  /**
   * Create a DateTime object that uses the current time and a particular time
   * zone, but the default Locale value and date mask.
   * 
   * @param timezone The timezone to use for this instance.
   */
  public DateUtil( TimeZone timezone )
  {
    setTimezone( timezone );
    
    init( null, new Date( ) );
  }
  
  
  /**
   * Create a DateTime object that uses the current time and a particular
   * Locale, but the default time zone and date mask.
   * 
   * @param locale The locale to use for this instance.
   */
  public DateUtil( Locale locale )
  {
    setLocale( locale );
    
    init( null, new Date( ) );
  }
  
  
  /**
   * Create a DateTime object that uses the current time and a particular time
   * zone and Locale, but the default date mask.
   * 
   * @param timezone The timezone to use for this instance.
   * @param locale The locale to use for this instance.
   */
  public DateUtil( TimeZone timezone, Locale locale )
  {
    setTimezone( timezone );
    setLocale( locale );
    
    init( null, new Date( ) );
  }
  
  
  /**
   * Create a new DateUtil Object assuming the end user enters the Date using the
   * specified Timezone.  Default the Locale.
   * 
   * @param date  The date and time to be used
   * @param timezone the time zone to be used
   */
  public DateUtil( Date date, TimeZone timezone )
  {
    setTimezone( timezone );
    
    init( null, date );
  }
  
  
  /**
   * Create a new DateUtil Object assuming the end user enters the Date using the
   * specified Timezone and date/time mask.
   * 
   * @param formatString specifies the date specific format of the DateTime
   * @param timezone specifies the time zone of the DateTime
   */
  public DateUtil( String formatString, TimeZone timezone )
  {
    setTimezone( timezone );
    
    init( formatString, new Date( ) );
  }

  
  /**
   * Create a new DateUtil Object assuming the end user enters the Date using the
   * specified Locale and date/time mask.
   * 
   * @param formatString specifies the date specific format of the DateTime
   * @param locale specifies the location of the DateTime
   */
  public DateUtil( String formatString, Locale locale )
  {
    setLocale( locale );
    
    init( formatString, new Date( ) );
  }

  
  /**
   * Create a new DateUtil Object assuming the end user enters the Date using the
   * specified Locale and date/time mask.
   * 
   * @param formatString specifies the date specific format of the DateTime
   * @param timezone specifies the time zone of the DateTime
   * @param locale specifies the location of the DateTime
   */
  public DateUtil( String formatString, TimeZone timezone, Locale locale )
  {
    setTimezone( timezone );
    setLocale( locale );
    
    init( formatString, new Date( ) );
  }
  
  
  /**
   * Create a new DateUtil Object assuming the end user enters the Date.
   * 
   * @param dateString the supplied date which is format specific
   * @param formatString specifies the date specific format of the DateTime
   * @param timezone specifies the time zone of the DateTime
   */
  public DateUtil( String dateString, String formatString, TimeZone timezone )
  {
    setTimezone( timezone );
    
    init( formatString, dateString );
  }

    
  /**
   * Used to initialize the DateUtil object making sure it is locale Specific
   */
  private void init( String formatString, Date date )
  {
    // The locale's SHORT date format is the fallback, used when no format string is given. It is
    // created before the pattern is applied, because setFormatString only affects an existing
    // SimpleDateFormat.
    df = DateFormat.getDateInstance( DateFormat.SHORT, locale );
    df.setLenient( false );
    
    // df is recreated above, so the instance timezone has to be reapplied to it.
    resetTimezone( );

    // If the format string has not been set, just leave it as-is.
    // Otherwise set it and use it to generate the date.
    if( !StringUtil.isNullOrEmpty( formatString ) )
    {
      setFormatString( formatString );
    }
    
    set( date );
  }
  
  
  /**
   * Used to initialize the DateUtil object from a date string, making sure
   * it is locale specific.
   */
  private void init( String formatString, String date )
  {
    df = DateFormat.getDateInstance( DateFormat.SHORT, locale );
    df.setLenient( false );
    
    resetTimezone( );

    // If the format string has not been set, just leave it as-is.
    // Otherwise set it and use it to parse the date.
    if( !StringUtil.isNullOrEmpty( formatString ) )
    {
      setFormatString( formatString );
    }
    
    set( date );
  }


  /**
   * Rolls the given field of this date up or down by a single unit.
   * 
   * @param field The field from the Date object that needs to be rolled.
   * @param up Specifies if the roll should move up or down.
   */
  public DateUtil roll( int field, boolean up )
  {
    calendar.roll( field, up );  

    return this;
  }
  
  
  /**
   * Rolls the given field of this date by a given amount.
   * 
   * @param field The field from the Date object that needs to be rolled.
   * @param amount Specifies the number of times the roll is to occur
   */
  public DateUtil roll( int field, int amount )
  {
    calendar.roll( field, amount );  

    return this;
  }
  
  
  /**
   * Adds to the given field of this date a given amount.
   *
   * @param field The Calendar field to add to.
   * @param amount The amount to add.
   */
  public DateUtil add( int field, int amount )
  {
    calendar.add( field, amount );
    
    return this;
  }

  
  /**
   * Adds to this date a given number of years.  
   *
   * @param numYears The number of years to add.
   */
  public DateUtil addYears( int numYears )
  {
    calendar.add( Calendar.YEAR, numYears );
    
    return this;
  }
  

  /**
   * Adds to this date a given number of months.  
   *
   * @param numMonths The number of months to add.
   */
  public DateUtil addMonths( int numMonths )
  {
    calendar.add( Calendar.MONTH, numMonths );
    
    return this;
  }
  

  /**
   * Adds to this date a given number of days
   *
   * @param numDays The number of days to add.
   */
  public DateUtil addDays( int numDays )
  {
    calendar.add( Calendar.DAY_OF_MONTH, numDays );
    
    return this;
  }
  

  /**
   * Adds to this date a given number of hours
   *
   * @param numHours The number of hours to add.
   */
  public DateUtil addHours( int numHours )
  {
    // Calendar.HOUR is used here, but add() on HOUR and HOUR_OF_DAY moves the time by the same
    // number of hours.
    calendar.add( Calendar.HOUR, numHours );
    
    return this;
  }

  
  /**
   * Adds to this date a given number of minutes
   *
   * @param numMinutes The number of minutes to add.
   */
  public DateUtil addMinutes( int numMinutes )
  {
    calendar.add( Calendar.MINUTE, numMinutes );
    
    return this;
  }


  /**
   * Adds to this date a given number of seconds
   *
   * @param numSeconds The number of seconds to add.
   */
  public DateUtil addSeconds( int numSeconds )
  {
    calendar.add( Calendar.SECOND, numSeconds );
    
    return this;
  }
  
  
  /**
   * Adds to this date a given number of milliseconds
   *
   * @param numMilliseconds The number of milliseconds to add.
   */
  public DateUtil addMilliseconds( int numMilliseconds )
  {
    calendar.add( Calendar.MILLISECOND, numMilliseconds );
    
    return this;
  }
  
  
  /**
   * Sets the time of this date to 0:0:0:0 (midnight)
   */
  public DateUtil zeroTime( )
  {
    // HOUR_OF_DAY is used instead of setHour, which sets the 12-hour field and would leave the
    // AM/PM half unchanged.
    calendar.set( Calendar.HOUR_OF_DAY, 0 );
    setMinute      ( 0 );
    setSecond      ( 0 );
    setMillisecond ( 0 );
    
    return this;
  }

  
  /**
   * Returns a string representation of the DateTime object using the preset
   * mask and/or time.
   */
  @Override
  public String toString( )
  {
    Date date         = calendar.getTime();
    // Only df's pattern is used. With the default SHORT locale format, the time of day is dropped.
    String dateString = df.format( date );

    return dateString;
  }
  
  
  /**
   * Return a Date object containing the date to which the calendar object
   * is set.
   * 
   * @return a Date object.
   */
  public Date toDate( )
  {
    return calendar.getTime( );
  }
  
  
  /**
   * Return a java.sql.Date object containing the java.sql.Date to which the
   * calendar object is set.
   * 
   * @return a java.sql.Date object.
   */
  public java.sql.Date toSqlDate( )
  {
    return new java.sql.Date( calendar.getTime().getTime() );
  }
  

  /**
   * Return the calendar object managed for this object.
   * 
   * @return a Calendar object.
   */
  public Calendar toCalendar( )
  {
    // The live calendar is returned, so changes made by the caller also change this object.
    return calendar;
  }
  
  
  /**
   * Return a Timestamp object containing the Date to which the calendar object
   * is set.
   * 
   * @return a Timestamp object.
   */
  public Timestamp toTimestamp( )
  {
    return new Timestamp( calendar.getTime().getTime() );
  }
  
  
  /**
   * Return the number of milliseconds time since the "epoch" for this date.
   * 
   * @return the milliseconds since the epoch.
   */
  public long toEpochMillis( )
  {
    return calendar.getTime().getTime();
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if the values are the same, false otherwise.
   *
   * @return true if the same, else false
   */
  public boolean equals( DateUtil other )
  {
    return equals( other.toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if the values are the same, false otherwise.
   *
   * @return true if the same, else false
   */
  public boolean equals( Date other )
  {
    // The wrapper uses the default timezone and locale. Calendar.equals also compares those
    // settings, not only the instant.
    return equals( (new DateUtil( other )).toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if the values are the same, false otherwise.
   *
   * @return true if the same, else false
   */
  public boolean equals( Calendar other )
  {
    // Calendar.equals requires the same instant and the same calendar parameters, such as timezone
    // and leniency. Use toEpochMillis to compare instants only.
    return calendar.equals( other );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is after (greater / later) than
   * the other one, false otherwise
   *
   * @return true if the is after, else false
   */
  public boolean after( DateUtil other )
  {
    return after( other.toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is after (greater / later) than
   * the other one, false otherwise
   *
   * @return true if the is after, else false
   */
  public boolean after( Date other )
  {
    return after( (new DateUtil( other )).toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is after (greater / later) than
   * the other one, false otherwise
   *
   * @return true if the is after, else false
   */
  public boolean after( Calendar other )
  {
    return calendar.after( other );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is before (less / earlier) than
   * the other one, false otherwise
   *
   * @return true if the is before, else false
   */
  public boolean before( DateUtil other )
  {
    return before( other.toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is before (less / earlier) than
   * the other one, false otherwise
   *
   * @return true if the is before, else false
   */
  public boolean before( Date other )
  {
    return before( (new DateUtil( other )).toCalendar( ) );
  }
  
  
  /**
   * Compares another DateTime object's date/time value or Calendar object's value to
   * this one's, and returns true if this one is before (less / earlier) than
   * the other one, false otherwise
   *
   * @return true if the is before, else false
   */
  public boolean before( Calendar other )
  {
    return calendar.before( other );
  }
  
  
  /**
   * Returns if this date lies strictly between the two given dates, in either
   * order.  Comparison is exclusive, i.e. if this date matches either endpoint
   * the method returns false.
   * 
   * @param other1 one boundary
   * @param other2 the other boundary
   * @return true if this date is between the boundaries
   */
  public boolean between( DateUtil other1, DateUtil other2 )
  {
    return between( other1.toCalendar( ), other2.toCalendar( ) );
  }
  
  
  /**
   * Returns if this date lies strictly between the two given dates, in either
   * order.  Comparison is exclusive, i.e. if this date matches either endpoint
   * the method returns false.
   * 
   * @param other1 one boundary
   * @param other2 the other boundary
   * @return true if this date is between the boundaries
   */
  public boolean between( Date other1, Date other2 )
  {
    return between( (new DateUtil( other1 )).toCalendar( ),
                    (new DateUtil( other2 )).toCalendar( ) );
  }
  
  
  /**
   * Returns if this date lies strictly between the two given dates, in either
   * order.  Comparison is exclusive, i.e. if this date matches either endpoint
   * the method returns false.
   * 
   * @param other1 one boundary
   * @param other2 the other boundary
   * @return true if this date is between the boundaries
   */
  public boolean between( Calendar other1, Calendar other2 )
  {
    boolean isBetween = false;
    
    // Both orderings are tested, so the boundaries may be given in either order. Calendar.before
    // and after are strict, so an endpoint is never counted.
    if ( ( calendar.before( other2 ) &&
           calendar.after( other1 ) ) || 
          
         ( calendar.before( other1 ) &&
           calendar.after( other2 )  ) )
    {
      isBetween = true;
    }
    
    return isBetween;
  }
  
    
  /**
   * Returns the difference of time between the two dates in days, regardless
   * of which one is earlier.
   * 
   * @param other 
   * 
   * @return the number of days between the two dates.
   */
  public int getDifferenceInDays( DateUtil other )
  {
    return getDifferenceInDays( other, false );
  }
  
  
  /**
   * Returns the difference of time between the two dates in weekdays
   * (Monday through Friday), regardless of which one is earlier.
   * 
   * @param other 
   * 
   * @return the number of weekdays between the two dates.
   */
  public int getDifferenceInWeekdays( DateUtil other )
  {
    return getDifferenceInDays( other, true );
  }
  
  
  public static final int FIRST_WEEKDAY = Calendar.MONDAY;
  public static final int   LAST_WEEKDAY = Calendar.FRIDAY;
  
  
  /**
   * Returns the difference of time between the two dates in days, optionally
   * counting only weekdays.  Returns 0 if the calculation fails.
   * 
   * @param other 
   * @param weekDaysOnly true to count only weekdays.
   * 
   * @return the number of days between the two dates.
   */
  private int getDifferenceInDays( DateUtil other, boolean weekDaysOnly )
  {
    int diff = 0;
    
    try
    {
      boolean up   = before( other );
      DateUtil temp = new DateUtil( this );
      
      // Adding a day, unlike rolling DAY_OF_MONTH, carries over into the next month and year.
      while( !temp.equals( other ) )
      {
        temp.add( Calendar.DAY_OF_MONTH, up ? 1 : -1 );
        
        int dayOfWeek = temp.get( Calendar.DAY_OF_WEEK );
        
        int increment = 1;
        
        if( weekDaysOnly &&
            ( dayOfWeek < FIRST_WEEKDAY || dayOfWeek > LAST_WEEKDAY ) )
        {
          increment = 0;
        }
        
        // A step that lands before the target (counting up) or after it (counting down) counts in
        // full. Landing on or past it ends the loop, and it counts only when the calendars are
        // exactly equal.
        if(  ( temp.before( other  ) && up  ) )
        {
          diff += increment;
        }
        else if( temp.after( other  ) && !up )
        {
          diff += increment;
        }
        // At this point in time it is time to factor in one more and end
        // the calculation
        else
        {
          if( temp.equals(  other ) )
          {
            diff += increment;
          }
          
          break;
        }
      }
      
      // If this is week days only, we must take into account the starting day
      // of the the instance of this object.
      if( weekDaysOnly && diff > 0 )
      {
        int startingDayOfWeek = this.get( Calendar.DAY_OF_WEEK );
        
        if( startingDayOfWeek < FIRST_WEEKDAY || 
            startingDayOfWeek > LAST_WEEKDAY )
        {
          diff--;
        }
      }
    }
    catch( Exception e )
    {
      diff = 0;
    }
    
    return diff;
  }
  
  
  /**
   * Returns the difference of time between the two dates in days, regardless
   * of which one is earlier.
   * 
   * @param other The other date to compare this one too.
   * 
   * @return the number of days between the two dates.
   */
  public int getDifferenceInDays( Date other )
  {
    return getDifferenceInDays( new DateUtil( other ) );
  }
  
  
  /**
   * Returns the difference of time between the two dates in weekdays
   * (Monday through Friday), regardless of which one is earlier.
   * 
   * @param other The other date to compare this one too.
   * 
   * @return the number of weekdays between the two dates.
   */
  public int getDifferenceInWeekdays( Date other )
  {
    return getDifferenceInWeekdays( new DateUtil( other ) );
  }
  
  
  /**
   * Returns the difference of time between the two dates in the number of
   * whole weeks, regardless of which one is earlier.
   * 
   * @param other 
   * 
   * @return the number of weeks.
   */
  public int getDifferenceInWeeks( DateUtil other )
  {
    int diff = 0;
    
    try
    {
      int dateDiff = getDifferenceInDays( other );
      // Integer division truncates toward zero, so 13 days gives 1 week and 6 days gives 0.
      diff        = ( dateDiff / 7 );
    }
    catch( Exception e )
    {
      diff = 0;
    }
    
    return diff;
  }
  
  
  /**
   * Returns the difference of time between the two dates in the number of
   * whole weeks, regardless of which one is earlier.
   * 
   * @param other 
   * 
   * @return the number of weeks.
   */
  public int getDifferenceInWeeks( Date other )
  {
    return getDifferenceInWeeks( new DateUtil( other ) );
  }
  
  
  /**
   * Returns the number of months between the two dates, regardless of which
   * one is earlier.
   * 
   * @param other the date to compare with.
   * @return the integer number of months between the dates
   */
  public int getDifferenceInMonths( DateUtil other )
  {
    int diff = 0;
    
    try
    {
      // Get the difference in years and add in 12 months for each one that
      // is difference.
      int yearDiff = getDifferenceInYears( other );
      diff += ( yearDiff * 12 );
      
      boolean up     = before( other );
      // The sign of the year shift follows the direction of the comparison, because
      // getDifferenceInYears always returns a non-negative count.
      DateUtil temp = new DateUtil( this ).addYears( yearDiff * ( up ? 1 : -1 ) );
      
      // Step month by month until the other date is reached or passed. Each step is counted from
      // this date, so month-end clamping does not accumulate.
      while( up ? temp.before( other ) : temp.after( other ) )
      {
        temp = new DateUtil( this ).addMonths( ( diff + 1 ) * ( up ? 1 : -1 ) );
        
        if(  temp.before( other  ) && up )
        {
          diff++;
        }
        else if( temp.after( other  ) && !up )
        {
          diff++;
        }
        // At this point in time it is time to factor in one more and end
        // the calculation
        else
        {
          if( temp.equals(  other ) )
          {
            diff++;
          }
          
          break;
        }
      }
    }
    catch( Exception e )
    {
      diff = 0;
    }
    
    return diff;
  }
  
  
  /**
   * Returns the number of months between the two dates, regardless of which
   * one is earlier.
   * 
   * @param other the date to compare with.
   * @return the integer number of months between the dates
   */
  public int getDifferenceInMonths( Date other )
  {
    return getDifferenceInMonths( new DateUtil( other ) );
  }
  
  
  /**
   * Returns the difference of time between the two dates in the number of
   * years, regardless of which one is earlier.
   * 
   * @param other The date to compare this date too.
   * 
   * @return the number of years.
   */
  public int getDifferenceInYears( DateUtil other )
  {
    int diff                   = 0;
    
    try
    {
      DateUtil temp = new DateUtil( this );
      
      // The direction is fixed once, before the loop, so every step moves toward the other date.
      boolean up     = temp.before( other );
      
      while( temp.getYear( ) != other.getYear( ) )
      {
        // Each candidate is this date plus n years, so Feb 29 becomes Feb 28 in a non-leap year
        // without carrying into later years.
        temp = new DateUtil( this ).addYears( ( diff + 1 ) * ( up ? 1 : -1 ) );
        
        if( temp.before( other ) && up )
        {
          diff++;
        }
        else if( temp.after( other  ) && !up )
        {
          diff++;
        }
        // At this point in time it is time to factor in one more and end
        // the calculation
        else
        {
          if( temp.equals(  other ) )
          {
            diff++;
          }
          
          break;
        }
      }
    }
    catch( Exception e )
    {
      diff = 0;
    }
    
    return diff;
  }
  
  
  /**
   * Returns the difference of time between the two dates in the number of
   * years, regardless of which one is earlier.
   * 
   * @param other The date to compare this date too.
   * 
   * @return the number of years.
   */
  public int getDifferenceInYears( Date other )
  {
    return getDifferenceInYears( new DateUtil( other ) );
  }
  
  
  /**
  * Returns a copy of this object with the same date, time zone, locale and
  * format string.
  * @return the copy.
  */
  @Override
  public Object clone( ) throws CloneNotSupportedException, OutOfMemoryError
  {
    // The copy goes through the copy constructor, so the calendar is rebuilt rather than shared.
    DateUtil clone = new DateUtil( this );
    
    return clone;
  }
  
}
