// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceId;
    public String adNetworkId;
    public String ecpm;
    public String ecpmPrecision;
    public String requestId;
    public String tpAdUnitId;
    public String offer;

    public TPAdInfo() {
    }
}
