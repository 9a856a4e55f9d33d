/*
 * An interstitial the app loads, shows once ready, and destroys.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAd {

    void setListener(InterstitialAdListener listener);

    void loadAd();

    void showAd();

    void destroy();
}
