/*
 * Connects native adapters to the app's NativeAdListener through AdState: a success passes on the
 * loaded ads and a failure returns the loader to idle. This base never calls startShow, so its
 * state moves only between idle, loading, ready and destroyed.
 */
package com.ixtavio.mobad.ad.nativead;

import com.ixtavio.mobad.ad.AdState;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the native self-render loaders: loadAd gives each load a request key and hands it to the
 * adapter's doLoad.
 */
public abstract class BaseNativeAdLoader extends AdState {

    /**
     * Fixed at construction with no setter; a null listener drops the results without notice.
     */
    private final NativeAdListener listener;

    protected BaseNativeAdLoader(NativeAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean doLoad(String requestKey);

    public abstract int getEcpm();

    /**
     * A destroyed loader has no SDK object left and loads no more.
     */
    public void loadAd() {
        if (alive()) {
            doLoad(startLoad());
        }
    }

    public void destroy() {
        markDestroyed();
    }

    protected void notifyLoaded(Callable<Boolean> task, List<NativeAdData> ads) {
        if (loaded(task) && listener != null) {
            listener.onAdSuccess(ads);
        }
    }

    protected void notifyLoadFailed(int code, String msg) {
        if (idle() && listener != null) {
            listener.onAdFailed(code, msg);
        }
    }
}
