/*
 * Converts date text between string patterns, epoch milliseconds and Calendar objects, moving
 * between the device's default time zone and UTC/GMT where a method says so. Each method builds
 * its own SimpleDateFormat, so no formatter is shared between calls or threads. Parsing methods
 * catch ParseException, print the trace, and return a fallback instead of throwing: an empty
 * string, the requested pattern, 0, a Calendar set to now, or false. Several methods read or write
 * FORMAT_DATE, the twelve-hour form with an AM/PM marker.
 */
package com.Utility;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * Durations in milliseconds; ONE_DAY works out to 1000 * 60 * 60 * 24 = 86,400,000.
     */
    public static final long ONE_SECOND = 1000;
    /**
     * Plain unit counts, not milliseconds.
     */
    public static final long SECONDS = 60;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long MINUTES = 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long HOURS = 24;
    public static final long ONE_DAY = ONE_HOUR * 24;
    /**
     * hh runs 01-12 and needs the aa marker to tell morning from afternoon, unlike the HH (00-23)
     * server pattern below.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd hh:mm:ss aa";
    public static final String FORMAT_SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    /**
     * The leading space is part of the formatted output.
     */
    public static final String FORMAT_TIME = " h:mm aa";
    public static final String FORMAT_RECEIPT_TIME = "hh:mm aa";
    public static final String FORMAT_MIN = "mm";
    public static final String FORMAT_TYPE_SLASH = "dd/MM/yyyy";
    public static final String FORMAT_TYPE_DASH = "yyyy-MM-dd";
    public static final String FORMAT_RECEIPT_DATE = "MMM-dd-yyyy";

    public static final String FORMAT_TYPE_DOB = "dd MMM yyyy";

    /**
     * Same pattern text as FORMAT_SERVER_DATE and FORMAT_FULL_EVENT_LIST_DATE.
     */
    public static final String FORMAT_FULL_SPECIFIC_DATE = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_FULL_EVENT_DATE = "EEE, MMM dd,h:mm aa";
    public static final String FORMAT_FULL_EVENT_DATE_ENDS = "EEE, MMM dd h:mm aa";

    public static final String FORMAT_DATE_WITH_MONTH_DAY = "EEEE, MMM d";
    public static final String FORMAT_HALF_EVENT_LIST_DATE = "EEEE, hh:mm aa";
    public static final String FORMAT_DATE_WITH_SINGLE_HOUR = "EEEE, h:mm aa";
    public static final String FORMAT_DD_MM_YYYY = "dd/MM/yyyy";
    public static final String FORMAT_FULL_EVENT_LIST_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_SHORT_INVITE_DATE = "d/M, hh:mm aa";
    public static final String FORMAT_FULL_INVITATION_DATE = "MMM dd, yyyy, hh:mm aa";


    /**
     * Returns a Calendar in the default zone; when parsing fails the Calendar holds the current
     * time, so a failure cannot be told apart from "now".
     */
    public static Calendar getCalendarFromStringDate(String strDate, String strPattern) {

        SimpleDateFormat formatter;
        Calendar calendar;
        formatter = new SimpleDateFormat(strPattern);
        try {
            Date date = formatter.parse(strDate);


            calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        return calendar;
    }

    public static String getStringFromLongDate(long longDate, String strPattern) {

        SimpleDateFormat format = new SimpleDateFormat(strPattern);
        return format.format(new Date(longDate));
    }

    /**
     * Always parses with the fixed "EEEE, hh:mm aa" pattern and re-prints the result through
     * getStringFromLongDate in FORMAT_FULL_EVENT_DATE; returns "" when parsing fails.
     */
    public static String getLongFromStringDate(String strDate, String strPattern) {
        SimpleDateFormat formatter;

        formatter = new SimpleDateFormat("EEEE, hh:mm aa");
        try {
            Date date1 = formatter.parse(strDate);


            Calendar calendar = Calendar.getInstance();


            calendar.setTime(date1);
            return getStringFromLongDate(calendar.getTimeInMillis(), DateTimeUtils.FORMAT_FULL_EVENT_DATE);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Parses the input as FORMAT_DATE, then formats it with Android's DateFormat in the caller's
     * pattern.
     */
    public static String getStringFromServerDate(String strDate, String strPattern) {

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat(FORMAT_DATE);
        try {
            Date date = formatter.parse(strDate);

            return DateFormat.format(strPattern, date).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On parse failure the requested pattern itself is returned
        return strPattern;
    }

    /**
     * Reads a 24-hour server string as GMT and prints it in the device zone in FORMAT_DATE; for
     * example, 10:00:00 on a device at UTC+4 becomes 02:00:00 PM. Returns "" for null or
     * unparseable input.
     */
    public static String getFullDateFromUTC(String strDate) {

        if (strDate != null) {

            SimpleDateFormat formatter;
            // The default zone is captured before any formatter is changed, so the output
            // formatter prints local time.
            TimeZone timeZoneOld = TimeZone.getDefault();

            formatter = new SimpleDateFormat(FORMAT_SERVER_DATE);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date date = formatter.parse(strDate);

                SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE);
                format.setTimeZone(timeZoneOld);
                return format.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Parses and prints in the same default zone, so only the layout changes: 14:05:00 becomes
     * 02:05:00 PM, with no shift in hours.
     */
    public static String getFullDateFromUTCwithoutGMT(String strDate) {

        if (strDate != null) {

            SimpleDateFormat formatter;

            formatter = new SimpleDateFormat(FORMAT_SERVER_DATE);

            try {
                Date date = formatter.parse(strDate);

                SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE);

                return format.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * The input pattern comes from the caller and the zone is the default, so this only re-lays
     * the value out as FORMAT_DATE.
     */
    public static String getFullDateFromUTC(String strDate, String format) {


        if (strDate != null) {

            SimpleDateFormat formatter;

            formatter = new SimpleDateFormat(format);
            try {
                Date date = formatter.parse(strDate);

                SimpleDateFormat formatClient = new SimpleDateFormat(FORMAT_DATE);
                return formatClient.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Prints epoch milliseconds as a 24-hour string in GMT, whatever the device zone.
     */
    public static String getUTCDateFromLongDate(long longDate) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(FORMAT_FULL_SPECIFIC_DATE);
        simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleFormat.format(new Date(longDate));
    }

    /**
     * Parses a UTC server string and prints the weekday and a one-digit hour in the device zone,
     * for example "Tuesday, 2:05 PM". The weekday is taken after the shift, so near midnight it
     * can differ from the weekday in UTC.
     */
    public static String getDateFromUTC(String strDate) {

        if (strDate != null) {
            SimpleDateFormat formatter;
            TimeZone timeZoneOld = TimeZone.getDefault();

            formatter = new SimpleDateFormat(FORMAT_FULL_SPECIFIC_DATE);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = formatter.parse(strDate);

                SimpleDateFormat format = new SimpleDateFormat(DateTimeUtils.FORMAT_DATE_WITH_SINGLE_HOUR);
                format.setTimeZone(timeZoneOld);
                return format.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * The pattern carries no time, so the parsed value is midnight UTC; it is shown in UTC too, so
     * the day stays the one given.
     */
    public static String getDateForProfileFromUTC(String strDate) {

        if (strDate != null) {
            SimpleDateFormat formatter;

            formatter = new SimpleDateFormat(DateTimeUtils.FORMAT_DATE_WITH_MONTH_DAY);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                Date date = formatter.parse(strDate);

                SimpleDateFormat format = new SimpleDateFormat(DateTimeUtils.FORMAT_DATE_WITH_MONTH_DAY);
                // Reusing the parser's zone keeps the output in UTC.
                format.setTimeZone(formatter.getTimeZone());
                return format.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Returns only the largest whole unit, truncated: 90,000 ms divides to 0 days and 0 hours but
     * 1 minute, so it gives "1m", and 2.5 days gives "2d".
     */
    public static String millisToLongDHMS(long duration) {
        StringBuffer res = new StringBuffer();
        if (duration >= ONE_SECOND) {
            long temp = 0;

            temp = duration / ONE_DAY;
            if (temp > 0) {
                return res.append(temp).append("d").toString();
            }

            temp = duration / ONE_HOUR;
            if (temp > 0) {
                return res.append(temp).append("h").toString();
            }

            temp = duration / ONE_MINUTE;
            if (temp > 0) {
                return res.append(temp).append("m").toString();
            }

            temp = duration / ONE_SECOND;
            if (temp > 0) {
                res.append(temp).append("s");
            }
            return res.toString();
        } else {
            // Anything under one second, including zero and negative values, is shown as "1s".
            return "1s";
        }
    }

    /**
     * Formats in FORMAT_TYPE_DOB: a two-digit day, the short month name, and the year.
     */
    public static String getStringFromCalendar(Calendar cal) {
        return DateFormat.format(FORMAT_TYPE_DOB, cal).toString();
    }

    /**
     * The Calendar is created before parsing, so on failure it still holds the current time. The
     * println only writes the current time to standard output and does not affect the result.
     */
    public static Calendar getLongDateFromString(String strDate) {
        SimpleDateFormat formatter;
        Calendar calendar = Calendar.getInstance();
        formatter = new SimpleDateFormat(FORMAT_FULL_SPECIFIC_DATE, Locale.getDefault());
        try {
            Date date = formatter.parse(strDate);
            System.out.println(getStringFromLongDate(System.currentTimeMillis(),
                    FORMAT_FULL_SPECIFIC_DATE));
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Returns epoch milliseconds in the default zone, or 0 on parse failure; 0 is also the value
     * for the epoch itself.
     */
    public static long getLongDate(String strDate) {

        SimpleDateFormat formatter;

        formatter = new SimpleDateFormat(FORMAT_FULL_SPECIFIC_DATE);
        try {
            Date date = formatter.parse(strDate);


            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            return calendar.getTimeInMillis();


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * On parse failure the output pattern text itself is returned, not a formatted date.
     */
    public static String getStringintoAnyFormat(String strDate, String strInputPattern, String strOutputPattern) {

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat(strInputPattern);
        try {
            Date date = formatter.parse(strDate);

            SimpleDateFormat format = new SimpleDateFormat(strOutputPattern);
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strOutputPattern;
    }

    /**
     * All three strings must be in FORMAT_DATE. The test is strict: a current time equal to the
     * start or the end gives false, and so does any string that fails to parse.
     */
    public static boolean getComparisonDate(String eventStartDate, String eventEndDate, String currentDate) {

        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.FORMAT_DATE);
        try {
            Date startDate = sdf.parse(eventStartDate);
            Date endDate = sdf.parse(eventEndDate);
            Date inDate = sdf.parse(currentDate);
            System.out.println("startDate.before(inDate)" + startDate.before(inDate));
            System.out.println("endDate.after(inDate)" + endDate.after(inDate));
            if (startDate.before(inDate) && endDate.after(inDate)) {

                return true;
            } else {

                return false;
            }

        } catch (ParseException pe) {
            pe.printStackTrace();
            return false;
        }
    }

}
