// Stand-in for the Alimama Tanx SDK, which no package registry serves: its log, on android.util.Log.
package com.alimm.tanx.core.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TanxSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static String getStackTraceMessage(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
