// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.core.api;

import standin.AdInventory;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String scenarioId;
    private final String adsourceId;
    private final int networkFirmId;
    private final double ecpm;
    private final String offer;

    /** Built from an inventory entry; scenarioId is the request id. */
    public ATAdInfo(String topOnPlacementId, String scenarioId, AdInventory.Ad ad) {
        this.topOnPlacementId = topOnPlacementId;
        this.scenarioId = scenarioId;
        this.adsourceId = ad.sourceId;
        this.ecpm = ad.value;
        this.offer = ad.offer;
        int firm;
        try {
            firm = Integer.parseInt(ad.network);
        } catch (NumberFormatException e) {
            firm = 0;
        }
        this.networkFirmId = firm;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Always USD here; TopOn gives the account's currency.
     */
    public String getCurrency() {
        return "USD";
    }

    /**
     * Always exact here; TopOn also gives other precisions, such as estimated.
     */
    public String getEcpmPrecision() {
        return "exact";
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getOffer() {
        return offer;
    }
}
