// Stand-in for the AnyThink/TopOn ad SDK: no network; every load fills unless loadErrorCode is set.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public class ATSDK {
    // While set, every load fails with an AdError of this code.
    public static String loadErrorCode;

    /**
     * Only logs in this stub, unlike the SDK, which starts up with the app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("AnyThink", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    // Reports a load later on the handler's thread: filled, or failed with loadErrorCode.
    public static void load(Handler handler, String placementId, Runnable filled, Consumer<AdError> failed) {
        final String code = loadErrorCode;
        Log.i("AnyThink", "load " + placementId);
        handler.post(() -> {
            if (code == null) {
                filled.run();
            } else {
                failed.accept(new AdError(code));
            }
        });
    }

    // A plain placeholder creative: one solid colour and a word.
    public static TextView placeholder(Context context, String word, int background, int textColour) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        view.setBackgroundColor(background);
        view.setTextColor(textColour);
        return view;
    }
}
