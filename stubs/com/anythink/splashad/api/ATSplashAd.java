// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdInventory;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo info;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.Ad ad = AdInventory.load(placementId);
        String requestId = placementId + "-" + AdInventory.loadCount(placementId);
        AdInventory.post(() -> {
            if (ad == null) {
                if (listener != null) listener.onNoAdError(new AdError("4001", "no fill"));
                return;
            }
            info = new ATAdInfo(placementId, requestId, ad);
            ready = true;
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready ? info : null);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ATAdInfo shown = info;
        AdInventory.post(() -> {
            if (listener != null) listener.onAdShow(shown);
        });
        AdInventory.post(() -> {
            ready = false;
            if (listener != null) listener.onAdDismiss(shown, new ATSplashAdExtraInfo());
        });
    }
}
