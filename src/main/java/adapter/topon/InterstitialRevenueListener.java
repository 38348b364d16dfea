/*
 * Forwards each paid-revenue callback of an interstitial loaded by LoadInterstitialTask to the
 * adapter's reportRevenue, which ignores a null ad info.
 */
package adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

class InterstitialRevenueListener implements ATAdRevenueListener {
    final LoadInterstitialTask task;

    InterstitialRevenueListener(final LoadInterstitialTask task) {
        this.task = task;
    }


    @Override
    public void onAdRevenuePaid(ATAdInfo atAdInfo) {
        task.adapter.reportRevenue(atAdInfo);
    }
}
