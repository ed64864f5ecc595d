/*
 * Gives Java code one way to notify the game script: each call queues a script call of the form
 * Jsni.java2JsEvent("event") on the engine's GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Jsni {
    // Hands the event to the game script, on the GL thread.
    public static void java2JsEvent(final String event) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Jsni.java2JsEvent(\"" + event + "\")");
            }
        });
    }
}
