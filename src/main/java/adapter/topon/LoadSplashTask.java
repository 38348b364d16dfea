/*
 * Loads a splash ad for the adapter, or sends the request down the adapter's feed path when the
 * slot's ad type is 3.
 */
package adapter.topon;

import com.anythink.splashad.api.ATSplashAd;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;
import com.qumeng.overseas.advlib.core.AdRequestParam;

class LoadSplashTask implements Runnable {

    final TopOnAdAdapter adapter;

    final AdRequestParam param;

    LoadSplashTask(final TopOnAdAdapter adapter, final AdRequestParam param) {
        this.adapter = adapter;
        this.param = param;
    }

    @Override
    public void run() {
        LogUtils.i("TopOnAdRequest", "请求开屏");

        if (adapter.slotConfig.getAdType() == 3) { // 通过信息流渲染
            adapter.loadFeedAd(param);
        } else {
            // The listener goes in through the constructor together with the slot's timeout. The
            // ad is stored before loadAd because SplashListener reports nothing while splashAd is
            // null.
            adapter.splashAd = new ATSplashAd(adapter.contextRef.get(), adapter.slotConfig.getSlotid(), new SplashListener(this), adapter.slotConfig.timeout);
            adapter.splashAd.setAdRevenueListener(new SplashRevenueListener(this));
            adapter.splashAd.loadAd();
        }
    }
}
