/*
 * Wraps GdtBannerAd. The constructor looks up posId's position for the app id and unit id, and
 * every other method hands straight to the wrapped ad.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.gdt.GdtBannerAd;

/**
 * A banner, served by GDT.
 */
public class BannerAd {

    private final GdtBannerAd ad;

    public BannerAd(Activity activity, String posId) {
        MobAdSdk.Position position = MobAdSdk.position(posId);
        // posId is passed through unchanged, while appId and unitId come from the position that
        // MobAdSdk.position returns.
        ad = new GdtBannerAd(activity, position.appId, posId, position.unitId, null);
    }

    public void setAdListener(IBannerAdListener listener) {
        ad.setListener(listener);
    }

    /**
     * The view the banner shows in, to be added to the app's layout.
     */
    public View getAdView() {
        return ad.getView();
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroyAd() {
        ad.destroy();
    }
}
