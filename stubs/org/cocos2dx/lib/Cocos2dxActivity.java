/*
 * Stand-in for the cocos2d-x engine's activity, which no package registry serves. It holds only
 * what AppActivity calls. The stand-in has no GL thread: a task for it runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
