package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad network SDK's entry (not the real SDK): it only records what the app sets
 * and logs it under the tag "ATSDK". Loads fail until init has been called.
 */
public class ATSDK {
    static final String TAG = "ATSDK";
    private static final String VERSION = "standin-1.0";
    private static volatile boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
        Log.i(TAG, "init appId=" + appId);
    }

    static boolean isInitialized() {
        return initialized;
    }

    public static String getSDKVersionName() {
        return VERSION;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        Log.i(TAG, "GDPR upload data level " + level);
    }

    public static void initCustomMap(Map<String, Object> map) {
        Log.i(TAG, "custom map " + map);
    }
}
