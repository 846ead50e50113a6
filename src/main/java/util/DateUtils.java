package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * SimpleDateFormat reads these in the default time zone and locale.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // Parses two sample dates when the class is loaded
    static {
        parseDate("2100-01-01");
        parseDate("1900-01-01");
    }

    public static String formatIsoDateTime(Date date) {
        // No zone offset is written, so parseIsoDateTime reads the value back in the local time
        // zone.
        return formatDate(date, DateUtils.DATE_TIME_PATTERN).replace(' ', 'T');
    }

    /**
     * @return now date and time
     */
    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    /**
     * @return Milliseconds since {@code date}
     */
    public static long millisSince(Date date) {
        if (date != null) {
            Date now = now();
            // Negative when date is in the future.
            return now.getTime() - date.getTime();
        }
        return 0;
    }

    /**
     * @return Minutes since {@code date}
     */
    public static long minutesSince(Date date) {
        long millisSince = millisSince(date);
        // Integer division truncates: 119999 ms gives 1 minute.
        return millisSince / 1000 / 60;
    }

    public static Date parseIsoDateTime(String value) {
        if (value != null) {
            // Undoes the 'T' written by formatIsoDateTime; any other 'T' in the value is replaced
            // as well.
            value = value.replace('T', ' ');
            return parseDateWithPattern(value, DATE_TIME_PATTERN);
        } else {
            return null;
        }
    }

    /**
     * Parse date in fixed format of DateUtils.DATE_PATTERN
     * @param value Date string to parse
     */
    public static Date parseDate(String value) {
        if (StringUtils.isNotBlank(value)) {
            // On a parse failure this returns the current time instead of null, unlike
            // parseDateWithPattern.
            Date date = new Date();
            // A new formatter per call, because SimpleDateFormat instances are not thread-safe to
            // share.
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
            try {
                date = formatter.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        } else {
            return null;
        }
    }

    /**
     * Parse date in the format specified by {@code pattern}
     * @param value Date string to parse
     */
    public static Date parseDateWithPattern(String value, String pattern) {
        // The literal "null" is treated like blank input; parse failures also return null.
        if (StringUtils.isNotBlank(value) && !value.equals("null")) {
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            try {
                date = formatter.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        } else {
            return null;
        }
    }

    /**
     * Format date in the format specified by {@code pattern}
     * @param date    Date to format
     */
    public static String formatDate(Date date, String pattern) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date.getTime());
        } else {
            return null;
        }
    }

}
