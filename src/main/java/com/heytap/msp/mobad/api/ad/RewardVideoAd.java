/*
 * Chooses a reward video backend once, in the constructor: position.isPangolin() selects
 * TTRewardVideoAdImpl, and otherwise GdtRewardVideoAd is used. Load, readiness and show then pass
 * straight to the chosen ad.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.ad.reward.BaseVideoAd;
import com.ixtavio.mobad.gdt.GdtRewardVideoAd;
import com.ixtavio.mobad.tt.TTRewardVideoAdImpl;

/**
 * A reward video, served by GDT or TT as the settings name. A loaded video stays ready for ten
 * minutes.
 */
public class RewardVideoAd {

    /**
     * Only the GDT branch receives this value; the TT branch gets none.
     */
    private static final int VALID_MILLIS = 600000;

    private final BaseVideoAd ad;

    /**
     * context is the activity the video plays over.
     */
    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        MobAdSdk.Position position = MobAdSdk.position(posId);
        // The TT branch casts context to Activity, so a context that is not an Activity throws
        // ClassCastException here. The GDT branch accepts any Context. Orientation comes from
        // SplashAd.isPortrait.
        if (position.isPangolin()) {
            ad = new TTRewardVideoAdImpl((Activity) context, posId, position.unitId, SplashAd.isPortrait(context),
                    MobAdSdk.ttAdNative(), listener);
        } else {
            ad = new GdtRewardVideoAd(context, position.appId, posId, position.unitId, VALID_MILLIS, listener);
        }
    }

    public void loadAd(RewardVideoAdParams params) {
        ad.loadAd(params);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /**
     * Plays a ready video; does nothing otherwise.
     */
    public void showAd() {
        ad.showAd();
    }
}
