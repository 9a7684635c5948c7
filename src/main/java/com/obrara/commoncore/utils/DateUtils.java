package com.obrara.commoncore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The server's time stamps (create_time, birthday) are Unix seconds. */
public class DateUtils {

    /** Seconds to a Date, cut to the precision of pattern. */
    public static Date longToDate(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(format.format(new Date(seconds * 1000L)));
        } catch (java.text.ParseException e) {
            return new Date(seconds * 1000L);
        }
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A seconds stamp to "yyyy-MM-dd"; "" when there is none. */
    public static String stampToDates(String seconds) {
        if (StringUtils.isEmpty(seconds)) {
            return "";
        }
        return dateToString(new Date(Long.parseLong(seconds.trim()) * 1000L), "yyyy-MM-dd");
    }
}
