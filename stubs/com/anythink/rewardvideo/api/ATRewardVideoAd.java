// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdInventory;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo info;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdInventory.Ad ad = AdInventory.load(placementId);
        String requestId = placementId + "-" + AdInventory.loadCount(placementId);
        AdInventory.post(() -> {
            if (ad == null) {
                if (listener != null) listener.onRewardedVideoAdFailed(new AdError("4001", "no fill"));
                return;
            }
            info = new ATAdInfo(placementId, requestId, ad);
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready ? info : null);
    }

    public void show(Activity activity) {
        if (!ready) return;
        ATAdInfo shown = info;
        AdInventory.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(shown);
            if (listener != null) listener.onReward(shown);
        });
        AdInventory.post(() -> {
            ready = false;
            if (listener != null) listener.onRewardedVideoAdClosed(shown);
        });
    }
}
