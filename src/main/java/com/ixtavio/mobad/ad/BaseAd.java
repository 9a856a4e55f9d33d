/*
 * The adapter reports SDK events through the notify methods, AdState decides whether each one
 * still counts, and only then is the listener called. The listener is volatile, so a setListener
 * call on one thread is seen by events arriving on another. A null listener turns every event into
 * a state change only.
 */
package com.ixtavio.mobad.ad;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

import java.util.concurrent.Callable;

/**
 * Base of the interstitial adapters: loadAd and showAd drive the adapter's doLoad and doShow, and
 * the adapter's notify calls move the state and reach the listener.
 */
public abstract class BaseAd extends AdState {

    protected final int adType;
    private volatile InterstitialAdListener listener;

    protected BaseAd(int adType, InterstitialAdListener listener) {
        this.adType = adType;
        this.listener = listener;
    }

    protected abstract boolean doLoad(String requestKey);

    protected abstract boolean doShow();

    public abstract int getEcpm();

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Loading is not guarded: loading a destroyed ad makes it live again, because startLoad
        // resets the state.
        doLoad(startLoad());
    }

    /**
     * Shows only a ready ad.
     */
    public void showAd() {
        if (startShow()) {
            doShow();
        }
    }

    public void destroy() {
        markDestroyed();
    }

    protected void notifyLoaded(Callable task) {
        if (loaded(task) && listener != null) {
            listener.onAdReady();
        }
    }

    protected void notifyLoadFailed(int code, String msg) {
        if (idle() && listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    protected void notifyShow() {
        if (alive() && listener != null) {
            listener.onAdShow();
        }
    }

    protected void notifyClick() {
        if (alive() && listener != null) {
            listener.onAdClick();
        }
    }

    protected void notifyClose() {
        // Closing returns the ad to IDLE, so it must be loaded again before the next showAd.
        if (idle() && listener != null) {
            listener.onAdClose();
        }
    }
}
