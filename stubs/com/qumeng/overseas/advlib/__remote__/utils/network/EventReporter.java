package com.qumeng.overseas.advlib.__remote__.utils.network;

import android.content.Context;
import android.util.Log;

import com.qumeng.overseas.advlib.__remote__.ui.incite.InciteEvent;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host ad SDK's event reporter (not the real SDK): it sends nothing anywhere and
 * logs each event under the tag "EventReporter" with all its fields, sorted by key, so a run can
 * be read.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(Context context, InciteEvent event, String name, Map<String, String> params) {
        Log.i(TAG, name + " " + (params == null ? "{}" : new TreeMap<>(params)));
    }
}
