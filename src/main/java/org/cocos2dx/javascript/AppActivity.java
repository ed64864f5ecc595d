/*
 * Game activity that creates the TopOn ad helper once the engine activity has set itself up.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    // Reached by the script bridge.
    public static TopOn topOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topOn = new TopOn(this);
    }
}
