/*
 * Handles the outcome of a native request started by LoadNativeTask. On success it takes the
 * native ad out of the loader, stores it on the adapter and hooks up event relaying. On failure it
 * reports the error.
 */
package adapter.topon;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;

class NativeLoadListener implements ATNativeNetworkListener {

    final LoadNativeTask task;

    NativeLoadListener(final LoadNativeTask task) {
        this.task = task;
    }

    @Override
    public void onNativeAdLoaded() {
        LogUtils.i("TopOnAdRequest", "信息流 响应成功");

        // The field is written even when the result is null, so a fetch that yields nothing also
        // overwrites any earlier native ad.
        task.adapter.nativeAd = task.adapter.nativeLoader == null ? null
                : task.adapter.nativeLoader.getNativeAd(task.adapter.buildShowConfig());

        if (task.adapter.nativeLoader != null
                && task.adapter.nativeAd != null) {
            task.adapter.nativeAd.setNativeEventListener(new NativeEventListener(this));
            task.adapter.onAdLoaded(task.adapter.nativeAd);
        } else {
            task.adapter.onAdFailed("信息流 响应成功，但是AtNative 或者 NativeAd为空");
        }
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        // A null error is reported as an empty string.
        String e = "";
        if (adError != null) {
            e = adError.toString();
        }
        LogUtils.i("TopOnAdRequest", "信息流 响应失败" + e);
        task.adapter.onAdFailed(e);
    }
}
