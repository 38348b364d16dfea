package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

/**
 * Stand-in for the ad network SDK's splash ad (not the real SDK): it loads the fill registered
 * with StandInNetwork, failing when no answer comes within its fetch timeout (ms, 0: none), and
 * shows it once in the given group; its skip control dismisses it.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdEZListener listener;
    private final int fetchTimeout;
    private ATAdRevenueListener revenueListener;
    private StandInNetwork.Fill fill;
    private ATAdInfo info;
    private boolean ready;
    private boolean answered;

    /**
     * The context is not kept, unlike in the SDK; this stub loads only the fill registered with
     * StandInNetwork.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        answered = false;
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill f) {
                if (answered) return;
                answered = true;
                fill = f;
                info = new ATAdInfo(f, null);
                ready = true;
                listener.onAdLoaded();
            }

            @Override
            public void onError(AdError error) {
                if (answered) return;
                answered = true;
                listener.onNoAdError(error);
            }
        });
        if (fetchTimeout > 0) {
            StandInNetwork.post(() -> {
                if (!answered) {
                    answered = true;
                    listener.onNoAdError(new AdError("2001", "splash fetch timed out after " + fetchTimeout + " ms"));
                }
            }, fetchTimeout);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, info);
    }

    /** skipView: the app's own skip control, or null for the network's. */
    public void show(Activity activity, ViewGroup container, View skipView, ATShowConfig config) {
        // The config is ignored here, unlike the SDK, which records the show under the config's
        // scenario id.
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(StandInNetwork.creative(activity, fill, null, skipView,
                () -> listener.onAdClick(info), () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo())));
        listener.onAdShow(info);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
    }
}
