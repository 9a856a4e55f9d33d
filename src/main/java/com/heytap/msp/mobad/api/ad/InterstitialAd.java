/*
 * Wraps GdtInterstitialAd. The constructor resolves posId through MobAdSdk.position, and the other
 * methods delegate one to one, so listener, load and show rules are those of the GDT ad.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.gdt.GdtInterstitialAd;

/**
 * An interstitial, served by GDT.
 */
public class InterstitialAd {

    /**
     * This SDK's ad type of interstitials.
     */
    private static final int AD_TYPE = 2;

    private final GdtInterstitialAd ad;

    public InterstitialAd(Activity activity, String posId) {
        MobAdSdk.Position position = MobAdSdk.position(posId);
        // AD_TYPE (2) is the only value this wrapper adds; everything else comes from posId's
        // position.
        ad = new GdtInterstitialAd(activity, position.appId, posId, position.unitId, AD_TYPE, null);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        ad.setListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    /**
     * Shows a loaded ad; does nothing before onAdReady.
     */
    public void showAd() {
        ad.showAd();
    }

    public void destroyAd() {
        ad.destroy();
    }
}
