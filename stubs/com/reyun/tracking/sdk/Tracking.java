// Stand-in for the ReYun tracking SDK: logs each event with its arguments.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    public static void setAdShow(String adPlatform, String adId, String fillSucc) {
        // Nothing is reported onward, unlike the ReYun SDK.
        Log.i("ReYun", "setAdShow " + adPlatform + " " + adId + " " + fillSucc);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i("ReYun", "setAdClick " + adPlatform + " " + adId);
    }
}
