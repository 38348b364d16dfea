package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInFullScreenAd;
import com.anythink.core.api.StandInNetwork;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

/**
 * Stand-in for the ad network SDK's interstitial (not the real SDK): it loads the fill registered
 * with StandInNetwork and shows it over the activity once; a video fill plays.
 */
public class ATInterstitial extends StandInFullScreenAd {
    private ATInterstitialListener listener;

    /**
     * The context is ignored in this stub, while the SDK's interstitial uses it to load its ads.
     */
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected ATBaseAdAdapter adapterFor(StandInNetwork.Fill fill) {
        return new CustomInterstitialAdapter(fill.bidResponse);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!showOver(activity,
                () -> { if (listener != null) listener.onInterstitialAdClicked(info); },
                () -> { if (listener != null) listener.onInterstitialAdClose(info); })) {
            return;
        }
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
