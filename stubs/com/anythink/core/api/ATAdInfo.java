// Stand-in for the AnyThink ad SDK's ad info: the placement id and the stand-in's ad source id.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        return "stand-in";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * Always zero in this stub, unlike the SDK, which reports the ad's eCPM.
     */
    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getCurrency() {
        return "";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
