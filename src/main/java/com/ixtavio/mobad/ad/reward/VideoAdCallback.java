/*
 * Hears a reward video's load result, playback start, completion and errors, its clicks and its
 * close with the playback position, and the reward arguments.
 */
package com.ixtavio.mobad.ad.reward;

public interface VideoAdCallback {

    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onVideoPlayStart();

    void onAdClick(long currentPosition);

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onReward(Object... args);

    void onVideoPlayClose(long currentPosition);
}
