/*
 * Maps the splash callbacks for one LoadSplashTask onto the adapter. It extends the SDK's EZ
 * listener class, so only the callbacks overridden here reach the adapter. A load failure reports
 * the error text, and show, click and dismiss become events that carry the ad info.
 */
package adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;

class SplashListener extends ATSplashAdEZListener {

    final LoadSplashTask task;

    SplashListener(final LoadSplashTask task) {
        this.task = task;
    }

    @Override
    public void onAdLoaded() {
        // If splashAd is null, a successful load is reported neither as loaded nor as failed.
        if (task.adapter.splashAd != null) {
            LogUtils.i("TopOnAdRequest", "开屏广告加载成功");
            task.adapter.onAdLoaded(task.adapter.splashAd);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        String e = "";
        if (adError != null) {
            e = adError.toString();
        }
        LogUtils.e("TopOnAdRequest", "开屏广告加载失败" + e);
        task.adapter.onAdFailed(e);
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        task.adapter.dispatchEvent("onADExposed", entity);
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        task.adapter.dispatchEvent("onAdClick", entity);
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, final ATSplashAdExtraInfo splashAdExtraInfo) {
        LogUtils.i("TopOnAdRequest", "---onAdDismiss---");
        // The extra dismiss info is not passed on; only the ad info goes with the close event.
        task.adapter.dispatchEvent("onAdClosed", entity);
    }
}
