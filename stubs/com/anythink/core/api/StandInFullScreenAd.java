package com.anythink.core.api;

import android.app.Activity;

/**
 * Stand-in only, not part of the ad network SDK: what the interstitial and reward-video stand-ins
 * share. One load of the placement's fill, which shows once over the activity.
 */
public abstract class StandInFullScreenAd {
    private final String placementId;
    protected ATAdRevenueListener revenueListener;
    protected StandInNetwork.Fill fill;
    protected ATAdInfo info;
    private boolean ready;

    protected StandInFullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void load() {
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill f) {
                fill = f;
                info = new ATAdInfo(f, adapterFor(f));
                ready = true;
                onLoaded();
            }

            @Override
            public void onError(AdError error) {
                onLoadFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, info);
    }

    protected boolean isReady() {
        return ready;
    }

    /** Shows the ad over the activity once; false when it is not ready. */
    protected boolean showOver(Activity activity, Runnable onClick, Runnable onClose) {
        if (!ready) {
            return false;
        }
        ready = false;
        StandInNetwork.showFullScreen(activity, fill, onClick, onClose);
        return true;
    }

    protected abstract ATBaseAdAdapter adapterFor(StandInNetwork.Fill fill);

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);
}
