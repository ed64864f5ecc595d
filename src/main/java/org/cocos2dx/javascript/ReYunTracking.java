/*
 * Static pass-throughs that hand ad show and click events, unchanged, to the ReYun Tracking SDK.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

public class ReYunTracking {
    public static void setAdShow(String adPlatform, String adId, String fillSucc) {
        Tracking.setAdShow(adPlatform, adId, fillSucc);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Tracking.setAdClick(adPlatform, adId);
    }
}
