package com.qumeng.overseas.advlib.core;

/**
 * Stand-in for the host ad SDK's app information of an app-install ad (not the real SDK).
 */
public class AppInformation {
    private final String appName;
    private final String appVersion;

    public AppInformation(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
