/*
 * Runs resumeMusic() in the Cocos JavaScript engine; Video_Ad posts it to the GL thread when a
 * reward video closes.
 */
package org.cocos2dx.javascript.initAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class ResumeMusicRunnable implements Runnable {

    private  Video_Ad videoAd;

    ResumeMusicRunnable(Video_Ad videoAd)
    {
        this.videoAd = videoAd;
    }

    public final void run() {
        Cocos2dxJavascriptJavaBridge.evalString("resumeMusic()");
    }
}
