/*
 * Runs on the adapter's handler to load an interstitial, or hands the request to the adapter's
 * feed path when the slot's ad type is 3.
 */
package adapter.topon;

import com.anythink.interstitial.api.ATInterstitial;
import com.qumeng.overseas.advlib.core.AdRequestParam;

class LoadInterstitialTask implements Runnable {

    final TopOnAdAdapter adapter;

    final AdRequestParam param;

    LoadInterstitialTask(final TopOnAdAdapter adapter, final AdRequestParam param) {
        this.adapter = adapter;
        this.param = param;
    }

    @Override
    public void run() {
        if (adapter.slotConfig.getAdType() == 3) {
            adapter.loadFeedAd(param);
        } else {
            // The ad is stored on the adapter before load() so that InterstitialListener can read
            // it back when the load succeeds.
            adapter.interstitialAd = new ATInterstitial(adapter.contextRef.get(), adapter.slotConfig.getSlotid());
            adapter.interstitialAd.setAdRevenueListener(new InterstitialRevenueListener(this));
            adapter.interstitialAd.setAdListener(new InterstitialListener(this));
            adapter.interstitialAd.load();
        }
    }
}
