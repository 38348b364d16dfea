package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInFullScreenAd;
import com.anythink.core.api.StandInNetwork;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/**
 * Stand-in for the ad network SDK's reward video (not the real SDK): it loads the fill registered
 * with StandInNetwork and shows it over the activity once; the video plays, and its end earns the
 * reward.
 */
public class ATRewardVideoAd extends StandInFullScreenAd {
    private ATRewardVideoListener listener;

    /**
     * The context is ignored in this stub, while the SDK's reward video uses it to load its ads.
     */
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected ATBaseAdAdapter adapterFor(StandInNetwork.Fill fill) {
        return new CustomRewardVideoAdapter(fill.bidResponse);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }

    public boolean isAdReady() {
        return isReady();
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!showOver(activity,
                () -> { if (listener != null) listener.onRewardedVideoAdPlayClicked(info); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(info); })) {
            return;
        }
        if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
        StandInNetwork.play(fill, new StandInNetwork.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(info);
                    listener.onReward(info);
                }
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) listener.onRewardedVideoAdPlayFailed(error, info);
            }
        });
    }
}
