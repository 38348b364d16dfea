package com.anythink.core.api;

/**
 * Stand-in for the ad network SDK's per-network adapter (not the real SDK). Its unit group info
 * holds two bids of one type; the winning one holds an ADX fill's bid response as text.
 */
public abstract class ATBaseAdAdapter {
    private final UnitGroupInfo unitGroupInfo;

    protected ATBaseAdAdapter(String bidResponse) {
        this.unitGroupInfo = new UnitGroupInfo(bidResponse);
    }

    public Object getUnitGroupInfo() {
        return unitGroupInfo;
    }

    static class UnitGroupInfo {
        private final Bid floorBid = new Bid(null);
        private final Bid winningBid;

        UnitGroupInfo(String bidResponse) {
            this.winningBid = new Bid(bidResponse);
        }
    }

    static class Bid {
        private final String response;

        Bid(String response) {
            this.response = response;
        }
    }
}
