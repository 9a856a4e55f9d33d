package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * GDT SDK stand-in: splash events.
 */
public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisLeft);

    void onADDismissed();

    void onNoAD(AdError error);
}
