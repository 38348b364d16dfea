package com.qumeng.overseas.advlib.__remote__.framework.DownloadManUtils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host ad SDK's thread helper (not the real SDK): one handler on the main
 * looper, since the loaders build Views.
 */
public class ThreadUtils {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
