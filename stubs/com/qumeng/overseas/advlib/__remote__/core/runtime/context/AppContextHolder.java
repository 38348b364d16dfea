// Stand-in for the host SDK's AppContextHolder; not the real SDK. Gives ContextHolder's application context.
package com.qumeng.overseas.advlib.__remote__.core.runtime.context;

import android.content.Context;

public class AppContextHolder {
    public static Context getContext() {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getApplicationContext();
    }
}
