// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
