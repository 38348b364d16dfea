package com.qumeng.overseas.advlib.trdparty.unionset.network;

import com.qumeng.overseas.advlib.core.AdData;

import adlib.sdk.core.impl.mediation.convertor.base.AdEventCallbackHolder;

/**
 * Stand-in for the host ad SDK's loaded-ad holder (not the real SDK): the network's ad object,
 * its data, the slot and request it came from, the callback its events go to, and whether the
 * host has recycled it.
 */
public class ObserverEntity {
    private final Object ad;
    private final SlotIDItemConfigEntity slotConfig;
    private AdData adData;
    private String requestId;
    private AdEventCallbackHolder.EventCallback eventCallback;
    private boolean recycled;

    public ObserverEntity(Object ad, SlotIDItemConfigEntity slotConfig) {
        this.ad = ad;
        this.slotConfig = slotConfig;
    }

    public Object getAd() {
        return ad;
    }

    public SlotIDItemConfigEntity getSlotConfig() {
        return slotConfig;
    }

    public AdData getAdData() {
        return adData;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Each load of the ad, a banner's refresh included, brings its data and request id. */
    public void onLoaded(AdData adData, String requestId) {
        this.adData = adData;
        this.requestId = requestId;
    }

    public AdEventCallbackHolder.EventCallback getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(AdEventCallbackHolder.EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
