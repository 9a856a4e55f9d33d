/*
 * Runs AndroidVideoCall() in the Cocos JavaScript engine; Video_Ad posts it to the GL thread when
 * a reward is granted.
 */
package org.cocos2dx.javascript.initAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class VideoCallRunnable implements Runnable {
    private  Video_Ad videoAd;

    VideoCallRunnable(Video_Ad videoAd)
    {
        this.videoAd = videoAd;
    }

    public final void run() {
        Cocos2dxJavascriptJavaBridge.evalString("AndroidVideoCall()");
    }
}
