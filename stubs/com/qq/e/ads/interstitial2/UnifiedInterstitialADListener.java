package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * GDT SDK stand-in: interstitial events.
 */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
