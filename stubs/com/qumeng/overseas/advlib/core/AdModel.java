package com.qumeng.overseas.advlib.core;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host ad SDK's ad model (not the real SDK): one network ad seen by the host.
 * The short type checks serve as the ad's type info.
 */
public interface AdModel extends AdData {
    boolean isNativeAd();

    boolean isInterstitialAd();

    boolean isBannerAd();

    boolean isRewardVideoAd();

    boolean isSplashAd();

    boolean isCustomRender();

    String getAdvertiserName2();

    boolean isSkippable();

    int getVideoDuration();

    int getVideoProgress();

    View createIconView(Context context);

    View createMediaView(Context context, ViewGroup mediaViewParent);

    View createLogoView(Context context);

    int getInteractionType();

    int getMaterialType(boolean isAppDownload);

    Pair<Integer, Integer> getVideoSize();

    Pair<Integer, Integer> getMediaSize();

    Object getRawAd();

    String getUniqueId();

    String getPrivacyUrl();

    String getAppVersion();

    AppInformation getAppInformation();

    default boolean isNative() {
        return isNativeAd();
    }

    default boolean isBanner() {
        return isBannerAd();
    }

    default boolean isInterstitial() {
        return isInterstitialAd();
    }

    default boolean isRewardVideo() {
        return isRewardVideoAd();
    }

    default boolean isSplash() {
        return isSplashAd();
    }

    default String getAppLogo() {
        return "";
    }

    default String getAdUnitId() {
        return "";
    }

    /**
     * A plain native layout: icon, title, description, media and call to action, each only when
     * the model has it.
     */
    default View createNativeView(Context context, ViewGroup adContainerView) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View icon = createIconView(context);
        if (icon != null) {
            layout.addView(icon);
        }
        for (String text : new String[]{getTitle(), getDescription()}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        View media = createMediaView(context, layout);
        if (media != null) {
            layout.addView(media);
        }
        TextView cta = new TextView(context);
        cta.setText(getCallToActionText());
        layout.addView(cta);
        return layout;
    }
}
