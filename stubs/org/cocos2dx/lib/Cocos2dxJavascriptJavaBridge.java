package org.cocos2dx.lib;

import android.util.Log;

/**
 * Cocos2d-x engine stand-in: the bridge into the game's script. The stand-in has no script engine
 * and logs each script it is given.
 */
public final class Cocos2dxJavascriptJavaBridge {

    private Cocos2dxJavascriptJavaBridge() {
    }

    /**
     * Any thread may call this here, whereas the engine expects evalString on its GL thread, as
     * runOnGLThread provides.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
