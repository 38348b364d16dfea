package com.qumeng.overseas.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the host ad SDK's ad object listeners (not the real SDK).
 */
public interface IMultiAdObject {

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onADExposureFailed(String errorMsg);
    }

    interface ADStateListener {
        void onAdEvent(int event, Bundle bundle);
    }

    interface MediaStateListener {
        void onVideoStart();

        void onVideoCompleted();

        void onVideoError(Bundle bundle);
    }

    interface SplashEventListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdFailed(String errorMsg);
    }
}
