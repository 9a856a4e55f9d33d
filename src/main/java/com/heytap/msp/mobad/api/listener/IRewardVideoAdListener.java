/*
 * Extends VideoAdCallback with three methods implementers must supply: a deprecated message-only
 * failure, and landing page open and close.
 */
package com.heytap.msp.mobad.api.listener;

import com.ixtavio.mobad.ad.reward.VideoAdCallback;

public interface IRewardVideoAdListener extends VideoAdCallback {

    /**
     * Not called: failures come to onAdFailed(int, String).
     */
    @Deprecated
    void onAdFailed(String errMsg);

    /**
     * Not called: the GDT and TT videos open no landing page of this SDK's.
     */
    void onLandingPageOpen();

    void onLandingPageClose();
}
