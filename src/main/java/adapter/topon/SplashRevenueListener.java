/*
 * Forwards each paid-revenue callback of a splash ad loaded by LoadSplashTask to the adapter's
 * reportRevenue.
 */
package adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

class SplashRevenueListener implements ATAdRevenueListener {
    final LoadSplashTask task;

    SplashRevenueListener(final LoadSplashTask task) {
        this.task = task;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo atAdInfo) {
        task.adapter.reportRevenue(atAdInfo);
    }
}
