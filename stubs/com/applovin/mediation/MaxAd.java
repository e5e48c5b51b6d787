// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members this project calls.
package com.applovin.mediation;

import standin.AdInventory;

public class MaxAd {
    private final String networkPlacement;
    private final String creativeId;
    private final String networkName;
    private final double revenue;
    private final String offer;

    /** Built from an inventory entry; networkPlacement is the request id. */
    public MaxAd(String networkPlacement, AdInventory.Ad ad) {
        this.networkPlacement = networkPlacement;
        this.creativeId = ad.sourceId;
        this.networkName = ad.network;
        this.revenue = ad.value;
        this.offer = ad.offer;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Always "exact" here, while MAX can also report estimated, publisher-defined or undefined
     * precision.
     */
    public String getRevenuePrecision() {
        return "exact";
    }

    public String getOffer() {
        return offer;
    }
}
