/*
 * Loads a rewarded video for the adapter and stores it in rewardVideoAd, where RewardVideoListener
 * reads it once the load succeeds.
 */
package adapter.topon;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

class LoadRewardVideoTask implements Runnable {

    final TopOnAdAdapter adapter;

    LoadRewardVideoTask(final TopOnAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // loadRewardVideoAd posts this task without a context check, so the check is made here,
        // failing the request when the context is gone.
        if (adapter.contextRef.get() == null) {
            adapter.onAdFailed("Topon loadRewardVideoAd context is empty!");
            return;
        }
        adapter.rewardVideoAd = new ATRewardVideoAd(adapter.contextRef.get(), adapter.slotConfig.getSlotid());
        adapter.rewardVideoAd.setAdRevenueListener(new RewardRevenueListener(this));
        adapter.rewardVideoAd.setAdListener(new RewardVideoListener(this));
        adapter.rewardVideoAd.load();
    }
}
