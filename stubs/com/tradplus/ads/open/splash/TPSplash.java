// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import standin.AdSlot;

public class TPSplash {
    private final String unitId;
    private final AdSlot<TPAdInfo> slot = new AdSlot<>();
    private SplashAdListener listener;
    private LoadAdEveryLayerListener allLoadListener;

    public TPSplash(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener allLoadListener) {
        this.allLoadListener = allLoadListener;
    }

    /** container may be null. */
    public void loadAd(ViewGroup container) {
        slot.load(unitId, () -> {
            if (allLoadListener != null) allLoadListener.onAdStartLoad(unitId);
        }, (requestId, ad) -> new TPAdInfo(unitId, requestId, ad), info -> {
            if (listener != null) listener.onAdLoaded(info, new TPBaseAd());
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(true);
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(new TPAdError(12, "no fill"));
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(false);
        });
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void showAd(ViewGroup container) {
        slot.show(shown -> {
            if (listener != null) listener.onAdImpression(shown);
        }, shown -> {
            if (listener != null) listener.onAdClosed(shown);
        });
    }
}
