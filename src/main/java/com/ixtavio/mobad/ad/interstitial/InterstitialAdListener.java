/*
 * Hears an interstitial's load result, then its show, click and close.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
