package com.anythink.core.api;

/**
 * Stand-in for the ad network SDK's revenue listener (not the real SDK).
 */
public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo atAdInfo);
}
