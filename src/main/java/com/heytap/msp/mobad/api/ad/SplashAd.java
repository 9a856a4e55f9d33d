/*
 * Chooses the splash backend when the object is built: position.isPangolin() selects
 * TTSplashAdImpl, and otherwise GdtSplashAd is used. Both get params and listener directly, and
 * destroyAd is the only later call.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.ad.splash.SplashAdApi;
import com.ixtavio.mobad.gdt.GdtSplashAd;
import com.ixtavio.mobad.tt.TTSplashAdImpl;

/**
 * A splash over the activity's content, served by GDT or TT as the settings name. It loads and
 * shows as soon as it is created.
 */
public class SplashAd {

    private final SplashAdApi ad;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        MobAdSdk.Position position = MobAdSdk.position(posId);
        // TT also gets the activity's orientation and MobAdSdk.ttAdNative(), which GDT does not
        // take.
        if (position.isPangolin()) {
            ad = new TTSplashAdImpl(activity, posId, position.unitId, isPortrait(activity), params,
                    MobAdSdk.ttAdNative(), listener);
        } else {
            ad = new GdtSplashAd(activity, position.appId, posId, position.unitId, params, listener);
        }
    }

    /**
     * Any orientation other than landscape counts as portrait, including an undefined one.
     * Package-private so RewardVideoAd can use the same check.
     */
    static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void destroyAd() {
        ad.destroyAd();
    }
}
