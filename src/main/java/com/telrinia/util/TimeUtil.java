package com.telrinia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Formats epoch milliseconds with the pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String transformLongTimeFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
