/*
 * Maps the rewarded-video callbacks for one LoadRewardVideoTask onto the adapter. Load results go
 * to onAdLoaded or onAdFailed, while playback, reward, click and close become named events that
 * carry the SDK's ad info. It reads the ad from the adapter's rewardVideoAd field, which the task
 * sets before load().
 */
package adapter.topon;

import sdk.mediation.TopOnReporter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;

class RewardVideoListener implements ATRewardVideoListener {
    final LoadRewardVideoTask task;

    RewardVideoListener(final LoadRewardVideoTask task) {
        this.task = task;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // This follows the same order as the interstitial path: the load result goes first, then
        // the fetch report, sent only when checkAdxNetwork confirmed a non-null top ad info for
        // this ad.
        task.adapter.onAdLoaded(task.adapter.rewardVideoAd);
        if (task.adapter.checkAdxNetwork(task.adapter.rewardVideoAd, task.adapter.slotConfig)) {
            TopOnReporter.reportTopOnFetch(task.adapter.rewardVideoAd.checkAdStatus().getATTopAdInfo(),
                    task.adapter.slotConfig.getSlotid());
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        String e = "";
        if (adError != null) {
            e = adError.toString();
        }
        LogUtils.e("TopOnAdRequest", "onRewardedVideoAdFailed" + e);
        task.adapter.onAdFailed(e);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        LogUtils.i("TopOnAdRequest", "onRewardedVideoAdPlayStart");
        // Play start also counts as the exposure, which is sent right after the video start event
        // with the same ad info.
        task.adapter.dispatchEvent("onADVideoStart", adInfo);
        task.adapter.dispatchEvent("onADExposed", adInfo);
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        LogUtils.i("TopOnAdRequest", "onRewardedVideoAdPlayEnd");
        task.adapter.dispatchEvent("onADVideoEnd", atAdInfo);
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        // A null error yields an empty string. Only a video error event follows here, with no
        // exposure-failure event as on the interstitial path.
        String e = "";
        if (adError != null) {
            e = adError.toString();
        }
        LogUtils.i("TopOnAdRequest", "onRewardedVideoAdPlayFailed " + e);
        task.adapter.dispatchEvent("onADVideoError", e);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        LogUtils.i("TopOnAdRequest", "onRewardedVideoAdClosed");
        task.adapter.dispatchEvent("onAdClosed", atAdInfo);
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        LogUtils.i("TopOnAdRequest", "onReward");
        task.adapter.dispatchEvent("onADVideoReward", atAdInfo);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        LogUtils.i("TopOnAdRequest", "onRewardedVideoAdPlayClicked");
        task.adapter.dispatchEvent("onAdClick", atAdInfo);
    }
}
