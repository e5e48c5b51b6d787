// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdSlot;

public class ATInterstitial {
    private final String placementId;
    private final AdSlot<ATAdInfo> slot = new AdSlot<>();
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(placementId, (requestId, ad) -> new ATAdInfo(placementId, requestId, ad), info -> {
            if (listener != null) listener.onInterstitialAdLoaded();
        }, () -> {
            if (listener != null) listener.onInterstitialAdLoadFail(new AdError("4001", "no fill"));
        });
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(slot.isReady() ? slot.info() : null);
    }

    public void show(Activity activity) {
        slot.show(shown -> {
            if (listener != null) listener.onInterstitialAdShow(shown);
        }, shown -> {
            if (listener != null) listener.onInterstitialAdClose(shown);
        });
    }
}
