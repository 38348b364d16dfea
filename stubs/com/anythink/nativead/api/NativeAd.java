package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the ad network SDK's native ad (not the real SDK). An express ad renders the
 * network's own creative; a self-render ad shows in the app's view, whose texts prepare fills in.
 * prepare reports the impression, makes the click views report clicks and plays a video fill.
 */
public class NativeAd {
    private final Context context;
    private final StandInNetwork.Fill fill;
    private final ATAdInfo info;
    private final Map<String, Object> localExtra;
    private ATNativeEventListener listener;
    private boolean destroyed;

    NativeAd(Context context, StandInNetwork.Fill fill, ATAdInfo info, Map<String, Object> localExtra) {
        this.context = context;
        this.fill = fill;
        this.info = info;
        this.localExtra = localExtra;
    }

    public ATNativeMaterial getAdMaterial() {
        return fill.material;
    }

    public ATAdInfo getAdInfo() {
        return info;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public boolean isNativeExpress() {
        return fill.express;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (fill.express) {
            view.removeAllViews();
            view.addView(StandInNetwork.creative(context, fill, localExtra, null, () -> click(view), null));
        } else if (selfRenderView != null && selfRenderView.getParent() != view) {
            view.addView(selfRenderView);
        }
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        Runnable onClick = () -> click(view);
        if (info == null) {
            StandInNetwork.onClick(Arrays.asList(view.findViewWithTag(StandInNetwork.TAG_CREATIVE)), onClick);
        } else {
            ATNativeMaterial m = fill.material;
            setText(info.titleView, m.getTitle());
            setText(info.descView, m.getDescriptionText());
            setText(info.adFromView, m.getAdFrom());
            setText(info.ctaView, m.getCallToActionText());
            if (info.mainImageView instanceof ViewGroup) {
                ATNativeImageView image = new ATNativeImageView(context);
                image.setImage(m.getMainImageUrl());
                ((ViewGroup) info.mainImageView).addView(image);
            }
            StandInNetwork.onClick(info.clickViewList, onClick);
            StandInNetwork.onClick(Arrays.asList(info.ctaView), onClick);
            if (info instanceof ATNativePrepareExInfo) {
                StandInNetwork.onClick(((ATNativePrepareExInfo) info).creativeClickViewList, onClick);
            }
        }
        // This stub reports the impression on the next turn of the main looper after prepare,
        // whether or not the view is on screen, while the SDK waits until the ad is actually
        // shown.
        StandInNetwork.post(() -> {
            if (destroyed || listener == null) return;
            listener.onAdImpressed(view, this.info);
            if (fill.isVideo()) {
                StandInNetwork.play(fill, new StandInNetwork.Player() {
                    @Override
                    public void onStart() {
                        if (!destroyed && listener != null) listener.onAdVideoStart(view);
                    }

                    @Override
                    public void onEnd() {
                        if (!destroyed && listener != null) listener.onAdVideoEnd(view);
                    }

                    @Override
                    public void onError(AdError error) {
                        // The native listener has no video error callback: a failed video stays silent.
                    }
                });
            }
        }, 0);
    }

    private void click(ATNativeAdView view) {
        if (!destroyed && listener != null) listener.onAdClicked(view, info);
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * In this stub, destory only drops the listener and mutes later callbacks, while the SDK's
     * destory also frees the ad's resources.
     */
    public void destory() {
        destroyed = true;
        listener = null;
    }
}
