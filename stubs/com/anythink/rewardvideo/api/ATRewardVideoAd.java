package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/**
 * Stand-in for the ad network SDK's reward video (not the real SDK): it loads the fill registered
 * with StandInNetwork and shows it over the activity once; the video plays, and its end earns the
 * reward.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdRevenueListener revenueListener;
    private StandInNetwork.Fill fill;
    private ATAdInfo info;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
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
                info = new ATAdInfo(f, new CustomRewardVideoAdapter(f.bidResponse));
                ready = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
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
                () -> { if (listener != null) listener.onRewardedVideoAdPlayClicked(info); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(info); });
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
