package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

/**
 * Stand-in for the ad network SDK's native loader (not the real SDK): it loads the fill
 * registered with StandInNetwork; each loaded ad is handed out once.
 */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        StandInNetwork.request(placementId, new StandInNetwork.Answer() {
            @Override
            public void onFill(StandInNetwork.Fill fill) {
                loaded = new NativeAd(context, fill, new ATAdInfo(fill, null), localExtra);
                listener.onNativeAdLoaded();
            }

            @Override
            public void onError(AdError error) {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    /**
     * The config is ignored here, unlike the SDK, which records the show under the config's
     * scenario id.
     */
    public NativeAd getNativeAd(ATShowConfig config) {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
