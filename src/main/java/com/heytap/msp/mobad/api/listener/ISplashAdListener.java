/*
 * Adds to SplashAdCallback a deprecated failure method taking only a message, which implementers
 * must still supply.
 */
package com.heytap.msp.mobad.api.listener;

import com.ixtavio.mobad.ad.splash.SplashAdCallback;

public interface ISplashAdListener extends SplashAdCallback {

    /**
     * Not called: failures come to onAdFailed(int, String).
     */
    @Deprecated
    void onAdFailed(String errMsg);
}
