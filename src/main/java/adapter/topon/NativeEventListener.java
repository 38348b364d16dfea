/*
 * Relays the event callbacks of a loaded native ad to the adapter as named events.
 * NativeLoadListener attaches it once a native ad has been obtained, and it reaches the adapter
 * through that listener's task.
 */
package adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

class NativeEventListener implements ATNativeEventListener {
    final NativeLoadListener loadListener;

    NativeEventListener(final NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        loadListener.task.adapter.dispatchEvent("onADExposed");
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        loadListener.task.adapter.dispatchEvent("onAdClick");
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        loadListener.task.adapter.dispatchEvent("onADVideoStart");
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        loadListener.task.adapter.dispatchEvent("onADVideoEnd");
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
        // Only progress carries a payload, the int the SDK passes. The other callbacks here
        // dispatch the event name alone, without the ad info.
        loadListener.task.adapter.dispatchEvent("onADVideoProgress", i);
    }
}
