/*
 * Forwards each paid-revenue callback of a rewarded video loaded by LoadRewardVideoTask to the
 * adapter's reportRevenue.
 */
package adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

class RewardRevenueListener implements ATAdRevenueListener {

    final LoadRewardVideoTask task;

    RewardRevenueListener(final LoadRewardVideoTask task) {
        this.task = task;
    }

    @Override
    public void onAdRevenuePaid(ATAdInfo atAdInfo) {
        task.adapter.reportRevenue(atAdInfo);
    }
}
