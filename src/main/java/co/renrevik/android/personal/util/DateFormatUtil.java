package co.renrevik.android.personal.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateFormatUtil {

    /**
     * Changes the given format in place so it parses and prints times in UTC.
     */
    public static void setGmtTimeZone(SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }
}
