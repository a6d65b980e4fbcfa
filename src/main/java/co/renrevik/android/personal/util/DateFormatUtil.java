/*
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" text in the device's default time zone. A new
 * SimpleDateFormat is built on each call because the class is not thread-safe. setGmtTimeZone
 * changes only a format the caller passes in and has no effect on parseDate or formatDate.
 */
package co.renrevik.android.personal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Date parseDate(String text) {
        try {
            // parse(String) reads from the start of the text, so extra characters after a valid
            // date are ignored.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public static void setGmtTimeZone(SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }
}
