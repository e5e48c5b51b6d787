// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.base.bean;

import standin.AdInventory;

public class TPAdInfo {
    public String adSourceId;
    public String adNetworkId;
    public String ecpm;
    public String ecpmPrecision;
    public String requestId;
    public String tpAdUnitId;
    public String offer;

    /** Built from an inventory entry for the given ad unit and request. */
    public TPAdInfo(String tpAdUnitId, String requestId, AdInventory.Ad ad) {
        this.adSourceId = ad.sourceId;
        this.adNetworkId = ad.network;
        this.ecpm = String.valueOf(ad.value);
        this.ecpmPrecision = "exact";
        this.requestId = requestId;
        this.tpAdUnitId = tpAdUnitId;
        this.offer = ad.offer;
    }
}
