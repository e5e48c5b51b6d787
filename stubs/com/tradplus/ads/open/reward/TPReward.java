// Stand-in for the TradPlus SDK, not the real SDK: only the members this project calls.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import standin.AdSlot;

public class TPReward {
    private final String unitId;
    private final AdSlot<TPAdInfo> slot = new AdSlot<>();
    private RewardAdListener listener;
    private LoadAdEveryLayerListener allLoadListener;

    public TPReward(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener allLoadListener) {
        this.allLoadListener = allLoadListener;
    }

    public void loadAd() {
        slot.load(unitId, () -> {
            if (allLoadListener != null) allLoadListener.onAdStartLoad(unitId);
        }, (requestId, ad) -> new TPAdInfo(unitId, requestId, ad), info -> {
            if (listener != null) listener.onAdLoaded(info);
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(true);
        }, () -> {
            if (listener != null) listener.onAdFailed(new TPAdError(12, "no fill"));
            if (allLoadListener != null) allLoadListener.onAdAllLoaded(false);
        });
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void showAd(Activity activity, String sceneId) {
        slot.show(shown -> {
            if (listener != null) listener.onAdImpression(shown);
            // Rewards right at impression, unlike TradPlus, which calls onAdReward only after the
            // reward condition, such as video completion, is met.
            if (listener != null) listener.onAdReward(shown);
        }, shown -> {
            if (listener != null) listener.onAdClosed(shown);
        });
    }

    public void onDestroy() {
        listener = null;
        allLoadListener = null;
    }
}
