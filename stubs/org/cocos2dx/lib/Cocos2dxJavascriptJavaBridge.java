/*
 * Stand-in for the cocos2d-x engine's bridge from Java to the game's JavaScript, which no package
 * registry serves. It can't run JavaScript: it logs the script that it is given.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
