/*
 * Hears a bound native ad's show, click and error events.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdError(int code, String msg);
}
