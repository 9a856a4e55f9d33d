/*
 * A splash whose only call after creation is destroyAd.
 */
package com.ixtavio.mobad.ad.splash;

/**
 * A splash ad; it starts loading when it is created.
 */
public interface SplashAdApi {

    void destroyAd();
}
