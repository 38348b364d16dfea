package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

/**
 * Stand-in for the ad network SDK's interstitial (not the real SDK): it loads the fill registered
 * with StandInNetwork and shows it over the activity once; a video fill plays.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdRevenueListener revenueListener;
    private StandInNetwork.Fill fill;
    private ATAdInfo info;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void load() {
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill f) {
                fill = f;
                info = new ATAdInfo(f, new CustomInterstitialAdapter(f.bidResponse));
                ready = true;
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, info);
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInNetwork.showFullScreen(activity, fill,
                () -> { if (listener != null) listener.onInterstitialAdClicked(info); },
                () -> { if (listener != null) listener.onInterstitialAdClose(info); });
        if (listener != null) listener.onInterstitialAdShow(info);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
        if (fill.isVideo()) {
            StandInNetwork.play(fill, new StandInNetwork.Player() {
                @Override
                public void onStart() {
                    if (listener != null) listener.onInterstitialAdVideoStart(info);
                }

                @Override
                public void onEnd() {
                    if (listener != null) listener.onInterstitialAdVideoEnd(info);
                }

                @Override
                public void onError(AdError error) {
                    if (listener != null) listener.onInterstitialAdVideoError(error);
                }
            });
        }
    }
}
