/*
 * Wraps the SDK's unified banner in a RelativeLayout that getView returns, and turns the banner's
 * callbacks into AdReportManager reports and BannerAdListener calls. loadAd checks the destroyed
 * flag and the notch rule, then calls loadHelper.load. The Loader executor creates the banner and
 * its listener once, posts the view's insertion into rootView to the main thread, and calls loadAD
 * on every run. The listener answers the Loader callback saved in pendingRequest when an ad
 * arrives or none comes. Once destroy sets destroyed, SDK events no longer reach the listener or
 * the reports.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.syssvc.display.DisplayUtil;
import com.ixtavio.cmn.load.Loader;
import com.ixtavio.cmn.helper.NotchHelper;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class GdtBannerAd implements BannerAd {
    /**
     * Static, so every banner in the process shares it. Once an adId fails the notch check it is
     * added here, and from then on loadAd and onADExposure fail for that id without asking
     * NotchHelper again.
     */
    static final Set<String> exposedKeys = new HashSet<>();
    UnifiedBannerView bannerView;
    Activity activity;
    String adId;
    String posId;
    String appId;
    RelativeLayout rootView;
    /**
     * Both flags are reset on each received ad. So the first exposure and the first click of each
     * ad are reported with a true first-time flag, and later ones with false.
     */
    volatile boolean exposureReported = false;
    volatile boolean clickReported = false;
    boolean destroyed;
    /**
     * Holds the callback of the latest executor run. The shared listener answers whatever is
     * stored here, so a newer run replaces the one still waiting.
     */
    Loader.Callback pendingRequest;
    private Loader loadHelper;
    BannerAdListener callback;

    public GdtBannerAd(Activity activity, String appId, String adId, String posId, BannerAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.posId = posId;
        this.appId = appId;
        rootView = new RelativeLayout(activity);
        this.callback = listener;
        destroyed = false;
        loadHelper = new Loader(new Loader.Executor() {
            @Override
            public final void execute(Loader.Callback request) {
                pendingRequest = request;
                // Creation happens only when no banner exists. After onADClosed or release nulls
                // bannerView, the next run builds a new banner, listener and insertion task.
                if (null == bannerView) {
                    bannerView = new UnifiedBannerView(activity, appId, posId, new UnifiedBannerADListener() {
                        @Override
                        public final void onADClicked() {
                            LogTool.debug("GDTBannerAd", "onADClicked");
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportClick(adId, "gdt", "1",
                                    "", !clickReported);
                            clickReported = true;
                            if (null != callback) {
                                callback.onAdClick();
                            }
                        }

                        @Override
                        public final void onADExposure() {
                            LogTool.debug("GDTBannerAd", "onADExposure");
                            if (destroyed) {
                                return;
                            }
                            // Example: if this adId was blocked before, or rootView lies in the
                            // notch area, the id is recorded and release detaches and destroys the
                            // banner. A load failure with code 11004 then goes out instead of an
                            // exposure, and destroyed stays false.
                            if (exposedKeys.contains(adId)
                                    || NotchHelper.isInNotchArea(activity, rootView)) {
                                exposedKeys.add(adId);
                                GdtBannerAd.this.release();
                                reportRenderError("you should't play ad on the top in the shaped screen mobile");
                                return;
                            }
                            AdReportManager.getInstance().reportExposure(adId, "gdt", !exposureReported);
                            exposureReported = true;
                            if (null != callback) {
                                callback.onAdShow();
                            }
                        }

                        @Override
                        public final void onADClosed() {
                            LogTool.debug("GDTBannerAd", "onADClosed");
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportClose(adId, "gdt");
                            // The closed banner also gives up its layout space.
                            rootView.setVisibility(View.GONE);
                            // Nulling the view makes the next Loader run create a fresh banner,
                            // whose posted task adds it to rootView and makes rootView visible
                            // again.
                            if (bannerView != null) {
                                bannerView.destroy();
                                bannerView = null;
                            }
                            if (null != callback) {
                                callback.onAdClose();
                            }
                        }

                        @Override
                        public final void onADLeftApplication() {

                        }

                        @Override
                        public final void onADOpenOverlay() {

                        }

                        @Override
                        public final void onADCloseOverlay() {

                        }

                        @Override
                        public final void onADReceive() {
                            LogTool.debug("GDTBannerAd", "onADReceive");
                            if (destroyed) {
                                // After destroy the Loader callback still gets onFail, so the run
                                // is answered, but nothing is reported and the listener is not
                                // called.
                                if (pendingRequest != null) {
                                    pendingRequest.onFail();
                                }
                                return;
                            }
                            exposureReported = false;
                            clickReported = false;
                            AdReportManager.getInstance().reportLoadSuccess(adId, "gdt", UUID.randomUUID().toString());
                            if (null != callback) {
                                callback.onAdReady();
                            }
                            if (pendingRequest != null) {
                                pendingRequest.onSuccess();
                            }
                        }

                        @Override
                        public final void onNoAD(AdError adError) {
                            LogTool.debug("GDTBannerAd", "onNoAD");
                            // The Loader callback fails before the destroyed check, so it is
                            // answered in both cases; after destroy only the report and the
                            // listener call are skipped.
                            if (pendingRequest != null) {
                                pendingRequest.onFail();
                            }
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportLoadFail(adId, "gdt", UUID.randomUUID().toString(), adError.getErrorCode());
                            if (null != callback) {
                                callback.onAdFailed(GdtErrorCode.convert(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
                            }
                        }
                    });
                    GdtBannerAd.this.bannerView.setRefresh(30);
                    GdtBannerAd.this.bannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
                    // 添加广告到容器
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // This task runs later on the main thread, so when execute itself runs
                            // there, loadAD below is requested before the view is attached. A
                            // destroyed banner ends here without failure callbacks.
                            if (destroyed) {
                                return;
                            }
                            // The banner may already be gone if release or onADClosed ran before
                            // this task.
                            if (bannerView == null) {
                                if (callback != null) {
                                    callback.onAdFailed(-1, "gdt, banner ad is null");
                                }
                                return;
                            }

                            if (rootView == null) {
                                if (callback != null) {
                                    callback.onAdFailed(-1, "gdt, banner receive but not RootView");
                                }
                                return;
                            }
                            // Any earlier banner is cleared first; the new one spans the screen
                            // width in pixels and is 57 dp tall, converted to pixels.
                            rootView.removeAllViews();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                    (DisplayUtil.getScreenWidth(activity),
                                            DisplayUtil.dip2px(activity, 57.0F));
                            rootView.addView(bannerView, layoutParams);
                            rootView.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Runs on every executor call, so a reused banner requests a new ad through the
                // same view.
                GdtBannerAd.this.bannerView.loadAD();
            }
        }, Integer.MAX_VALUE, 0);
    }

    /**
     * Detaches and destroys the banner but leaves destroyed false, so the object stays usable and
     * a later load builds a new banner.
     */
    final void release() {
        if (rootView != null) {
            rootView.removeAllViews();
        }
        if (null != bannerView) {
            bannerView.destroy();
        }
        bannerView = null;
    }

    /**
     * Reports code 11004 to AdReportManager with a fresh UUID as request key, and passes the code
     * through GdtErrorCode.convert for the listener. Does nothing after destroy.
     */
    private void reportRenderError(String msg) {
        if (destroyed) {
            return;
        }
        AdReportManager.getInstance().reportLoadFail(adId, "gdt", UUID.randomUUID().toString(), 11004);
        if (null != callback) {
            callback.onAdFailed(GdtErrorCode.convert(11004),
                    "tt, render error:11004,msg:" + msg);
        }
    }

    @Override
    public final void loadAd() {
        LogTool.debug("GDTBannerAd", "loadAd");
        if (destroyed) {
            if (null != callback) {
                callback.onAdFailed(11001,
                        "ad has destroyed.");
            }
            return;
        }
        // 异形屏顶部不展示广告
        if (exposedKeys.contains(adId)
                || NotchHelper.isInNotchArea(activity, rootView)) {
            exposedKeys.add(adId);
            reportRenderError("you should't play ad on the top in the shaped screen mobile");
            return;
        }
        loadHelper.load();
    }

    @Override
    public final void setListener(BannerAdListener callback) {
        // Every SDK callback reads this field when it fires, so a new listener also gets events
        // from a banner that is already loading.
        this.callback = callback;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void destroy() {
        // The flag is set before release so that callbacks or the posted insertion running
        // afterwards see it and return.
        destroyed = true;
        release();
    }
}
