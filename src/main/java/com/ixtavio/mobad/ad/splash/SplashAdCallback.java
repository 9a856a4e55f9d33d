/*
 * Hears a splash ad's show, click, dismissal or load failure.
 */
package com.ixtavio.mobad.ad.splash;

public interface SplashAdCallback {

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
