/*
 * Template ad adapters get the callback that hears load results. loadAd(request) takes a request
 * id from the inherited startLoad() before delegating. The notify methods pass a result on only
 * when the inherited state check agrees.
 */
package com.ixtavio.mobad.ad.template;

import com.ixtavio.mobad.ad.AdState;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the native template adapters: loadAd(request) gives each load a request id and hands it
 * to the adapter's loadAd(request, requestId).
 */
public abstract class BaseAd extends AdState {

    private final AdCallback callback;

    protected BaseAd(AdCallback callback) {
        this.callback = callback;
    }

    public abstract boolean loadAd(AdRequest request, String requestId);

    public abstract int getAdType();

    public final boolean loadAd(AdRequest request) {
        return loadAd(request, startLoad());
    }

    public int getState() {
        return state();
    }

    public void release() {
        markDestroyed();
    }

    public void notifyLoadSuccess(Callable task, List views) {
        // A null callback drops the result. Success also needs loaded(task) to accept the task it
        // was given.
        if (loaded(task) && callback != null) {
            callback.onAdSuccess(views);
        }
    }

    public void notifyLoadFail(AdErrorInfo error) {
        // Failure is reported only while idle() holds, so a failure arriving in another state is
        // dropped.
        if (idle() && callback != null) {
            callback.onAdFailed(error);
        }
    }
}
