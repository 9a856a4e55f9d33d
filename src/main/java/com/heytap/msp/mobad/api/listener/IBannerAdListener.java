/*
 * Adds to BannerAdListener a deprecated failure method taking only a message, which implementers
 * must still supply.
 */
package com.heytap.msp.mobad.api.listener;

import com.ixtavio.mobad.ad.banner.BannerAdListener;

public interface IBannerAdListener extends BannerAdListener {

    /**
     * Not called: failures come to onAdFailed(int, String).
     */
    @Deprecated
    void onAdFailed(String errMsg);
}
