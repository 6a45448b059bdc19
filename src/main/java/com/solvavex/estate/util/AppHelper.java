package com.solvavex.estate.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the estate screens.
 */
public class AppHelper {

    /**
     * 当前时间戳: seconds since 1970-01-01 UTC, as text. Sent as the requests' timestamp and
     * signed with them (ParamsFactory.getBasicParams).
     */
    public static String getTimesTamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 最后更新时间: now, as "yyyy-MM-dd HH:mm:ss", for the lists' "refreshed at" line.
     */
    public static String getLastUpdateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 字符串转时间戳: the date text read with the pattern, in milliseconds; 0 when the text does
     * not fit the pattern.
     */
    public static long getStringToDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
