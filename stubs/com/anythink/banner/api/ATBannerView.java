// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdSlot;

public class ATBannerView extends FrameLayout {
    private final AdSlot<ATAdInfo> slot = new AdSlot<>();
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(slot.isReady() ? slot.info() : null);
    }

    /**
     * This stub reports a show right after each load; TopOn reports it once the banner is
     * displayed.
     */
    public void loadAd() {
        String id = placementId;
        slot.load(id, (requestId, ad) -> new ATAdInfo(id, requestId, ad), info -> {
            if (listener != null) listener.onBannerLoaded();
            if (listener != null) listener.onBannerShow(info);
        }, () -> {
            if (listener != null) listener.onBannerFailed(new AdError("4001", "no fill"));
        });
    }
}
