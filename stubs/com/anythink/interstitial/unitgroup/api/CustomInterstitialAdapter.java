package com.anythink.interstitial.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/**
 * Stand-in for the ad network SDK's interstitial adapter (not the real SDK).
 */
public class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public CustomInterstitialAdapter(String bidResponse) {
        super(bidResponse);
    }
}
