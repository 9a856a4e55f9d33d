/*
 * A native loader the app starts and later destroys.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdLoader {

    void loadAd();

    void destroy();
}
