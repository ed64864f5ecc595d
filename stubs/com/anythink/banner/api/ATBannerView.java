// Stand-in for the AnyThink ad SDK's banner: a placeholder creative with a close mark.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Draws a local "Ad" box with an X mark instead of a network creative, unlike the AnyThink SDK;
 * onBannerShow fires only if the view is visible when loading ends.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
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

    public void loadAd() {
        ATSDK.load(handler, placementId, () -> {
            final ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            TextView creative = ATSDK.placeholder(getContext(), "Ad", Color.YELLOW, Color.BLACK);
            creative.setOnClickListener(v -> listener.onBannerClicked(info));
            int height = (int) (50 * getResources().getDisplayMetrics().density);
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            TextView close = ATSDK.placeholder(getContext(), "X", Color.BLACK, Color.WHITE);
            close.setOnClickListener(v -> listener.onBannerClose(info));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            listener.onBannerLoaded();
            if (isShown()) {
                listener.onBannerShow(info);
            }
        }, listener::onBannerFailed);
    }
}
