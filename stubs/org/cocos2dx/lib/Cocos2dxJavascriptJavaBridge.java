// Stand-in for the Cocos2d-x engine's JS bridge: logs the script it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // No script runs in this stub, unlike the engine.
        Log.i("Cocos2dxJs", value);
    }
}
