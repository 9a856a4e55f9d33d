/*
 * Adapts the SDK's unified interstitial to BaseAd through the doLoad and doShow overrides. doLoad
 * stores the request key, creates the SDK object with its listener once, and calls loadAD each
 * time. The listener reports receive, failure, exposure, click and close to AdReportManager under
 * the stored key and forwards them to BaseAd's notify methods. destroy runs the base teardown,
 * then closes and destroys the SDK object.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.BaseAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.Callable;

public final class GdtInterstitialAd extends BaseAd implements InterstitialAd {
    String adKey;
    private UnifiedInterstitialAD interstitialAd;
    private Activity activity;
    private String appId, posId;

    /**
     * Only the first click after a received ad reports true as its first-time flag; the Callable
     * given to notifyLoaded clears it.
     */
    volatile boolean clickReported = false;

    /**
     * The request key of the latest load, which the listener reports.
     */
    volatile String requestKey;

    public GdtInterstitialAd(Activity activity, String appId, String adKey, String posId, int adType, InterstitialAdListener listener) {
        super(adType, listener);
        this.activity = activity;
        this.adKey = adKey;
        this.posId = posId;
        this.appId = appId;
    }

    @Override
    protected final boolean doLoad(String key) {
        // The SDK object and its listener are built on the first load only, and later loads reuse
        // them. The listener reports the request key of the load that it answers.
        requestKey = key;
        if (null == interstitialAd) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, appId, posId, new UnifiedInterstitialADListener() {

                @Override
                public final void onADReceive() {
                    LogTool.debug("GDTInterstitialAd", "onADReceive");
                    AdReportManager.getInstance().reportLoadSuccess(adKey, "gdt", requestKey);
                    notifyLoaded(new Callable() {

                        @Override
                        public Object call() throws Exception {
                            clickReported = false;
                            return true;
                        }
                    });
                }

                @Override
                public final void onNoAD(AdError adError) {
                    LogTool.debug("GDTInterstitialAd", "onNoAD");
                    AdReportManager.getInstance().reportLoadFail(adKey, "gdt",
                            requestKey, adError.getErrorCode());
                    notifyLoadFailed(GdtErrorCode.convert(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + ", msg:" + adError.getErrorMsg());
                }

                @Override
                public final void onADOpened() {
                    LogTool.debug("GDTInterstitialAd", "onADOpened");
                }

                @Override
                public final void onADExposure() {
                    LogTool.debug("GDTInterstitialAd", "onADExposure");
                    // Every exposure passes true as the first-time flag, unlike clicks.
                    AdReportManager.getInstance().reportExposure(adKey, "gdt", true);
                    notifyShow();
                }

                @Override
                public final void onADClicked() {
                    LogTool.debug("GDTInterstitialAd", "onADClicked");
                    AdReportManager.getInstance().reportClick(adKey, "gdt", "1", "", !clickReported);
                    clickReported = true;
                    notifyClick();
                }

                @Override
                public final void onADLeftApplication() {

                }

                @Override
                public final void onADClosed() {
                    LogTool.debug("GDTInterstitialAd", "onADClosed");
                    AdReportManager.getInstance().reportClose(adKey, "gdt");
                    notifyClose();
                }
            });
        }
        // Each doLoad reuses the same SDK object. Since doLoad always returns true, a failed load
        // shows up only later, through onNoAD.
        interstitialAd.loadAD();
        return true;
    }

    @Override
    public final int getEcpm() {
        // No price is read from the SDK, so this always reports 0.
        return 0;
    }

    @Override
    protected final boolean doShow() {
        // Needs a prior doLoad and no destroy since, because both the unloaded and the destroyed
        // state leave interstitialAd null.
        interstitialAd.show();
        return true;
    }

    @Override
    public final void destroy() {
        // Nulling the field makes a later doLoad build a new SDK object and listener.
        super.destroy();
        if (null != interstitialAd) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }
}
