package com.qumeng.overseas.advlib.trdparty.unionset.network;

/**
 * Stand-in for the host ad SDK's network slot config (not the real SDK): the network's placement
 * id, how the slot renders (3: through the feed path), the network's own fetch timeout in ms and
 * the ADX fetch flag (1: report what an ADX fill carried).
 */
public class SlotIDItemConfigEntity {
    private final String slotid;
    private final int adType;
    public int timeout;
    private final int dspAdxFetch;

    public SlotIDItemConfigEntity(String slotid, int adType, int timeout, int dspAdxFetch) {
        this.slotid = slotid;
        this.adType = adType;
        this.timeout = timeout;
        this.dspAdxFetch = dspAdxFetch;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getAdType() {
        return adType;
    }

    public int getDspAdxFetch() {
        return dspAdxFetch;
    }
}
