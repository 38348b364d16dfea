/*
 * Turns the TopOn interstitial callbacks for one LoadInterstitialTask into calls on that task's
 * adapter. Load results go to onAdLoaded or onAdFailed, and display events become named
 * dispatchEvent calls with no payload besides error text. Each callback reads the interstitial
 * from the adapter's shared interstitialAd field, which LoadInterstitialTask sets before starting
 * the load.
 */
package adapter.topon;

import sdk.mediation.TopOnReporter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;

class InterstitialListener implements ATInterstitialListener {
    final LoadInterstitialTask task;

    InterstitialListener(LoadInterstitialTask task) {
        this.task = task;
    }

    @Override
    public void onInterstitialAdLoaded() {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdLoaded");
        // onAdLoaded runs before the ADX check, so a fetch report, when sent, follows the load
        // result. A true checkAdxNetwork result means checkAdStatus() already gave a non-null top
        // ad info, and that info is read again here for the report.
        task.adapter.onAdLoaded(task.adapter.interstitialAd);
        if (task.adapter.checkAdxNetwork(task.adapter.interstitialAd, task.adapter.slotConfig)) {
            TopOnReporter.reportTopOnFetch(task.adapter.interstitialAd.checkAdStatus().getATTopAdInfo(), task.adapter.slotConfig.getSlotid());
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // A null error still fails the load, with the text "unknown".
        String errorStr = "unknown";
        if (adError != null) {
            errorStr = adError.toString();
        }
        LogUtils.d("TopOnAdRequest", "onInterstitialAdLoadFail " + errorStr);
        task.adapter.onAdFailed(errorStr);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdClicked");
        task.adapter.dispatchEvent("onAdClick");
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdShow atAdInfo: " + (atAdInfo == null ? "null" : atAdInfo.toString()));
        task.adapter.dispatchEvent("onADExposed");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdClose");
        task.adapter.dispatchEvent("onAdClosed");
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdVideoStart");
        task.adapter.dispatchEvent("onADVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        LogUtils.d("TopOnAdRequest", "onInterstitialAdVideoEnd");
        task.adapter.dispatchEvent("onADVideoEnd");
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        String errorStr = "unknown";
        if (adError != null) {
            // Unlike the load failure, a non-null error here gets the "error from topon " prefix.
            errorStr = "error from topon " + adError;
        }
        LogUtils.e("TopOnAdRequest", "onInterstitialAdVideoError " + errorStr);
        // The same text is sent twice, first as a video error and then as a failed exposure.
        task.adapter.dispatchEvent("onADVideoError", errorStr);
        task.adapter.dispatchEvent("onADExposureFailed", errorStr);
    }
}
