// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.Map;

import standin.AdSlot;

public class TPBanner extends FrameLayout {
    private final AdSlot<TPAdInfo> slot = new AdSlot<>();
    private BannerAdListener listener;
    private LoadAdEveryLayerListener allLoadListener;

    public TPBanner(Context context) {
        super(context);
    }

    /**
     * Discards the params, unlike TradPlus, which sends custom parameters with the ad request.
     */
    public void setCustomParams(Map<String, Object> params) {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener allLoadListener) {
        this.allLoadListener = allLoadListener;
    }

    public void loadAd(String unitId) {
        slot.load(unitId, () -> {
            if (allLoadListener != null) allLoadListener.onAdStartLoad(unitId);
        }, (requestId, ad) -> new TPAdInfo(unitId, requestId, ad), info -> {
            if (listener != null) listener.onAdLoaded(info);
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(true);
            if (listener != null) listener.onAdImpression(info);
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(new TPAdError(12, "no fill"));
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(false);
        });
    }
}
