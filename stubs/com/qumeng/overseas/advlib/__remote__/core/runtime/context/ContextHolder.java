// Stand-in for the host SDK's ContextHolder; not the real SDK. The host sets its Application here.
package com.qumeng.overseas.advlib.__remote__.core.runtime.context;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
