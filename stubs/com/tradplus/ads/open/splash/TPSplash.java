// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import standin.AdInventory;

public class TPSplash {
    private final String unitId;
    private SplashAdListener listener;
    private LoadAdEveryLayerListener allLoadListener;
    private TPAdInfo info;
    private boolean ready;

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
        AdInventory.Ad ad = AdInventory.load(unitId);
        String requestId = unitId + "-" + AdInventory.loadCount(unitId);
        AdInventory.post(() -> {
            if (allLoadListener != null) allLoadListener.onAdStartLoad(unitId);
            if (ad == null) {
                if (listener != null) listener.onAdLoadFailed(new TPAdError(12, "no fill"));
            } else {
                info = new TPAdInfo(unitId, requestId, ad);
                ready = true;
                if (listener != null) listener.onAdLoaded(info, new TPBaseAd());
            }
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(ad != null);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready) return;
        TPAdInfo shown = info;
        AdInventory.post(() -> {
            if (listener != null) listener.onAdImpression(shown);
        });
        AdInventory.post(() -> {
            ready = false;
            if (listener != null) listener.onAdClosed(shown);
        });
    }
}
