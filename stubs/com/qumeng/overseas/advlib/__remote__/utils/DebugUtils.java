// Stand-in for the host SDK's DebugUtils; not the real SDK. Only the members this project uses.
package com.qumeng.overseas.advlib.__remote__.utils;

import android.util.Log;

public class DebugUtils {
    public static boolean secureDisabled;
    public static boolean verbose;

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
