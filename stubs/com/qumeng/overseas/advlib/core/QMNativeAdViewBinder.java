package com.qumeng.overseas.advlib.core;

import android.view.View;

/**
 * Stand-in for the host ad SDK's native view binder (not the real SDK): the app's native layout
 * and the ids of its parts; an id of 0 means the layout has no such part.
 */
public class QMNativeAdViewBinder {
    private final View adViewContainer;
    private final int titleTextViewId;
    private final int bodyTextViewId;
    private final int advertiserTextViewId;
    private final int iconContentViewId;
    private final int mediaContentViewGroupId;
    private final int mediaContentFrameLayoutId;
    private final int callToActionButtonId;

    public QMNativeAdViewBinder(View adViewContainer, int titleTextViewId, int bodyTextViewId,
                                int advertiserTextViewId, int iconContentViewId, int mediaContentViewGroupId,
                                int mediaContentFrameLayoutId, int callToActionButtonId) {
        this.adViewContainer = adViewContainer;
        this.titleTextViewId = titleTextViewId;
        this.bodyTextViewId = bodyTextViewId;
        this.advertiserTextViewId = advertiserTextViewId;
        this.iconContentViewId = iconContentViewId;
        this.mediaContentViewGroupId = mediaContentViewGroupId;
        this.mediaContentFrameLayoutId = mediaContentFrameLayoutId;
        this.callToActionButtonId = callToActionButtonId;
    }

    public View getAdViewContainer() {
        return adViewContainer;
    }

    public int getTitleTextViewId() {
        return titleTextViewId;
    }

    public int getBodyTextViewId() {
        return bodyTextViewId;
    }

    public int getAdvertiserTextViewId() {
        return advertiserTextViewId;
    }

    public int getIconContentViewId() {
        return iconContentViewId;
    }

    public int getMediaContentViewGroupId() {
        return mediaContentViewGroupId;
    }

    public int getMediaContentFrameLayoutId() {
        return mediaContentFrameLayoutId;
    }

    public int getCallToActionButtonId() {
        return callToActionButtonId;
    }
}
