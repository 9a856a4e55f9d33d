/*
 * Runs StopMusic() in the Cocos JavaScript engine; Video_Ad posts it to the GL thread when a
 * reward video starts playing.
 */
package org.cocos2dx.javascript.initAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class StopMusicRunnable implements Runnable {


    private Video_Ad videoAd;

    StopMusicRunnable(Video_Ad videoAd)
    {
        this.videoAd = videoAd;
    }

    public final void run() {
        Cocos2dxJavascriptJavaBridge.evalString("StopMusic()");
    }
}
