/*
 * Requests the fill StandInNetwork holds for the placement and loads its creative into this view.
 * The show is reported once the view is both loaded and attached. When the fill has a positive
 * refresh interval, it requests again on that interval until close or destroy cancels the pending
 * task.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

/**
 * Stand-in for the ad network SDK's banner (not the real SDK): it loads the fill registered with
 * StandInNetwork into itself, reports the show once it is on screen, and, when the fill has a
 * refresh interval, loads again on that interval until it is closed or destroyed.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;
    private ATAdInfo info;
    private boolean loaded;
    private boolean shown;
    private int refreshSeconds;
    private final Runnable refreshTask = this::refresh;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill fill) {
                fillWith(fill);
                if (listener != null) listener.onBannerLoaded();
                if (isAttachedToWindow()) onShown();
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    private void fillWith(StandInNetwork.Fill fill) {
        info = new ATAdInfo(fill, null);
        loaded = true;
        refreshSeconds = fill.refreshSeconds;
        removeAllViews();
        addView(StandInNetwork.creative(getContext(), fill, localExtra, null,
                () -> { if (listener != null) listener.onBannerClicked(info); },
                () -> {
                    StandInNetwork.cancel(refreshTask);
                    if (listener != null) listener.onBannerClose(info);
                }));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) onShown();
    }

    private void onShown() {
        if (shown) return;
        shown = true;
        if (listener != null) listener.onBannerShow(info);
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        if (refreshSeconds > 0) {
            StandInNetwork.post(refreshTask, refreshSeconds * 1000L);
        }
    }

    private void refresh() {
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill fill) {
                if (!loaded) return;
                fillWith(fill);
                if (listener != null) listener.onBannerAutoRefreshed(info);
                scheduleRefresh();
            }

            @Override
            public void onError(AdError error) {
                if (!loaded) return;
                if (listener != null) listener.onBannerAutoRefreshFail(error);
                scheduleRefresh();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded, info);
    }

    public void destroy() {
        StandInNetwork.cancel(refreshTask);
        loaded = false;
        removeAllViews();
    }
}
