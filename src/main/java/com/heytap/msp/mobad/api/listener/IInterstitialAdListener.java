/*
 * Extends InterstitialAdListener with a deprecated failure method taking only a message;
 * implementers still have to write it.
 */
package com.heytap.msp.mobad.api.listener;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

public interface IInterstitialAdListener extends InterstitialAdListener {

    /**
     * Not called: failures come to onAdFailed(int, String).
     */
    @Deprecated
    void onAdFailed(String errMsg);
}
