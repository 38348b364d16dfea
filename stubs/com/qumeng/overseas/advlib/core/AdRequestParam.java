package com.qumeng.overseas.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the host ad SDK's request parameters (not the real SDK): the host's slot id, the
 * format asked for, the wanted sizes and the request's extras, plus the host's banner and reward
 * listeners.
 */
public class AdRequestParam {
    public static final int TYPE_FEED = 1;
    public static final int TYPE_FEED_EXPRESS = 2;
    public static final int TYPE_FULL_SCREEN_VIDEO = 3;
    public static final int TYPE_INTERACTION = 4;
    public static final int TYPE_DRAW_VIDEO = 5;
    public static final int TYPE_REWARD_VIDEO = 6;
    public static final int TYPE_SPLASH = 7;
    public static final int TYPE_BANNER_EXPRESS = 8;
    public static final int TYPE_CONTENT = 9;
    public static final int TYPE_BANNER = 10;

    private final String adslotID;
    private final int adType;
    public int expectedPicWidth;
    public int expectedPicHeight;
    public int bannerWidth;
    public int bannerHeight;
    public Bundle extraBundle;

    public AdRequestParam(String adslotID, int adType) {
        this.adslotID = adslotID;
        this.adType = adType;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public int getExpectedPicWidth() {
        return expectedPicWidth;
    }

    public int getExpectedPicHeight() {
        return expectedPicHeight;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public interface ADBannerListener extends IMultiAdObject.ADEventListener {
        void onAdClose();

        void onAdRefresh(Bundle bundle);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoStart(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);
    }
}
