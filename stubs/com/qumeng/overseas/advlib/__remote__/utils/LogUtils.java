package com.qumeng.overseas.advlib.__remote__.utils;

import android.util.Log;

/**
 * Stand-in for the host ad SDK's log helper (not the real SDK): every call goes to android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "QMAd";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
