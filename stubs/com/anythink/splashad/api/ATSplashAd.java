// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdSlot;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private final AdSlot<ATAdInfo> slot = new AdSlot<>();

    /**
     * timeoutMs is ignored, so this stub never times out: onAdLoaded always gets false and
     * onAdLoadTimeout never fires, unlike TopOn, which applies the timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(placementId, (requestId, ad) -> new ATAdInfo(placementId, requestId, ad), info -> {
            if (listener != null) listener.onAdLoaded(false);
        }, () -> {
            if (listener != null) listener.onNoAdError(new AdError("4001", "no fill"));
        });
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(slot.isReady() ? slot.info() : null);
    }

    public void show(Activity activity, ViewGroup container) {
        slot.show(shown -> {
            if (listener != null) listener.onAdShow(shown);
        }, shown -> {
            if (listener != null) listener.onAdDismiss(shown, new ATSplashAdExtraInfo());
        });
    }
}
