/*
 * Receives a banner's load result and its show, click and close events.
 */
package com.ixtavio.mobad.ad.banner;

public interface BannerAdListener {

    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
