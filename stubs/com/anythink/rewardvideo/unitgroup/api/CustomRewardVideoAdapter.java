package com.anythink.rewardvideo.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/**
 * Stand-in for the ad network SDK's reward-video adapter (not the real SDK).
 */
public class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public CustomRewardVideoAdapter(String bidResponse) {
        super(bidResponse);
    }
}
