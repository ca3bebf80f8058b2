/*
 * Stand-in for Mintegral's com.mbridge.msdk.out.MBridgeIds, written from its caller
 * (MintegralVideoAds): the placement id and unit id of the ad a callback is about.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {

    private final String placementId;
    private final String unitId;

    MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }
}
