package com.qumeng.overseas.advlib.trdparty.unionset.network;

/**
 * Stand-in for the host ad SDK's request observer (not the real SDK): the host hands one to each
 * request and hears its outcome through it.
 */
public interface ObserverManager {
    void onAdLoaded(ObserverEntity entity);

    void onAdFailed(String errorMsg);
}
