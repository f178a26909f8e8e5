// Stand-in for the Alimama Tanx SDK, which no package registry serves: formats a time.
package com.alimm.tanx.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String formatTimeInMillis(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
