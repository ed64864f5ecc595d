// Stand-in for the AnyThink ad SDK's splash: a full-size placeholder, dismissed after a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    // requestInfo stands for the default network's request info, which the stand-in does not use.
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener,
                      int fetchAdTimeout) {
        // The context and fetchAdTimeout are ignored in this stub, unlike the SDK, which stops
        // waiting for a load after that timeout.
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        Log.i("AnyThink", "splash local extra " + localExtra);
        ATSDK.load(handler, placementId, () -> {
            ready = true;
            listener.onAdLoaded();
        }, listener::onNoAdError);
    }

    // The placeholder goes beneath what the container holds, so a skip view stays on top.
    public void show(Activity activity, ViewGroup container) {
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        TextView ad = ATSDK.placeholder(activity, "Ad", Color.rgb(33, 150, 243), Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(ad, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> listener.onAdDismiss(info), 5000);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }

    // The stand-in has no default config to check.
    public static void checkSplashDefaultConfigList(Context context, String placementId, Object localExtra) {
    }
}
