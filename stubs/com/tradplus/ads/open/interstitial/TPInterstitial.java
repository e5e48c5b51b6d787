// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import standin.AdInventory;

public class TPInterstitial {
    private final String unitId;
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener allLoadListener;
    private TPAdInfo info;
    private boolean ready;

    public TPInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener allLoadListener) {
        this.allLoadListener = allLoadListener;
    }

    public void loadAd() {
        AdInventory.Ad ad = AdInventory.load(unitId);
        String requestId = unitId + "-" + AdInventory.loadCount(unitId);
        AdInventory.post(() -> {
            if (allLoadListener != null) allLoadListener.onAdStartLoad(unitId);
            if (ad == null) {
                if (listener != null) listener.onAdFailed(new TPAdError(12, "no fill"));
            } else {
                info = new TPAdInfo(unitId, requestId, ad);
                ready = true;
                if (listener != null) listener.onAdLoaded(info);
            }
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(ad != null);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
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

    public void onDestroy() {
        listener = null;
        allLoadListener = null;
    }
}
