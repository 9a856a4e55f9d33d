/*
 * The adapter reports SDK events through the notify methods, AdState filters them, and the one
 * VideoAdCallback hears those that still count. Expiry is lazy: nothing times out in the
 * background, and only getStatus turns a stale READY back to IDLE. The callback is final and is
 * called without a null check, so it must be non-null.
 */
package com.ixtavio.mobad.ad.reward;

import android.os.SystemClock;

import com.ixtavio.mobad.ad.AdLoadRequest;
import com.ixtavio.mobad.ad.AdState;

import java.util.concurrent.Callable;

/**
 * Base of the reward video adapters. A loaded video stays ready for validMillis; after that its
 * status reads idle again and it must be loaded anew.
 */
public abstract class BaseVideoAd extends AdState {

    private final int validMillis;
    private final VideoAdCallback callback;
    private long loadedAt;

    protected BaseVideoAd(int validMillis, VideoAdCallback callback) {
        this.validMillis = validMillis;
        this.callback = callback;
    }

    protected abstract boolean doLoad(AdLoadRequest request, String requestId);

    protected abstract boolean doShow(boolean muteWhenPlay);

    /**
     * 0 for GDT, 1 for TT.
     */
    public abstract int getChannel();

    public abstract boolean isReady();

    public void loadAd(AdLoadRequest request) {
        doLoad(request, startLoad());
    }

    /**
     * Shows only a ready video.
     */
    public void showAd() {
        // Both the adapter's own isReady and the READY state must hold; a show leaves the ad
        // SHOWING until notifyFinish.
        if (isReady() && startShow()) {
            doShow(false);
        }
    }

    public int getStatus() {
        // Example with validMillis 1800000: for a video loaded at 1000 ms, a read at 1801000 ms
        // still returns READY and one at 1801001 ms returns IDLE.
        if (state() == READY && SystemClock.elapsedRealtime() - loadedAt > validMillis) {
            idle();
        }
        return state();
    }

    public void destroyAd() {
        markDestroyed();
    }

    public void notifyLoadSuccess(Callable task) {
        if (loaded(task)) {
            // The stamp is set only after loaded succeeds. elapsedRealtime keeps counting through
            // deep sleep and ignores wall-clock changes, so expiry holds across both.
            loadedAt = SystemClock.elapsedRealtime();
            callback.onAdSuccess();
        }
    }

    public void notifyLoadFailed(int code, String msg) {
        if (idle()) {
            callback.onAdFailed(code, msg);
        }
    }

    public void notifyShow() {
        if (alive()) {
            callback.onVideoPlayStart();
        }
    }

    protected void notifyClick(long currentPosition) {
        if (alive()) {
            callback.onAdClick(currentPosition);
        }
    }

    public void notifyComplete() {
        if (alive()) {
            callback.onVideoPlayComplete();
        }
    }

    protected void notifyPlayError(String msg) {
        if (alive()) {
            callback.onVideoPlayError(msg);
        }
    }

    public void notifyReward(Object[] args) {
        if (alive()) {
            callback.onReward(args);
        }
    }

    protected void notifyClose(long currentPosition) {
        if (alive()) {
            callback.onVideoPlayClose(currentPosition);
        }
    }

    /**
     * The show is over: the ad is idle again.
     */
    public void notifyFinish() {
        // Unlike the other notify methods it calls nothing back, and a destroyed ad stays
        // destroyed.
        idle();
    }
}
