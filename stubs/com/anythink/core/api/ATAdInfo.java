package com.anythink.core.api;

/**
 * Stand-in for the ad network SDK's info of one fill (not the real SDK), taken from the fill that
 * the app registered with StandInNetwork. It holds the adapter that served the fill.
 */
public class ATAdInfo {
    private final String networkName;
    private final String networkPlacementId;
    private final String country;
    private final double ecpm;
    private final Double publisherRevenue;
    private final String ecpmPrecision;
    private final ATBaseAdAdapter adapter;

    public ATAdInfo(StandInNetwork.Fill fill, ATBaseAdAdapter adapter) {
        this.networkName = fill.networkName;
        this.networkPlacementId = fill.networkPlacementId;
        this.country = fill.country;
        this.ecpm = fill.ecpm;
        this.publisherRevenue = fill.publisherRevenue;
        this.ecpmPrecision = fill.ecpmPrecision;
        this.adapter = adapter;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getCountry() {
        return country;
    }

    public double getEcpm() {
        return ecpm;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    @Override
    public String toString() {
        return "ATAdInfo{network=" + networkName + ", placement=" + networkPlacementId + ", ecpm=" + ecpm
                + ", country=" + country + ", adapter=" + (adapter == null ? null : adapter.getClass().getSimpleName()) + "}";
    }
}
