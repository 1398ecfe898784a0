/*
 * Formats a date with the given SimpleDateFormat pattern in the US locale, using a new formatter
 * on every call.
 */
package com.calrivan.master.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String dtFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
