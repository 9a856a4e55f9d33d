/*
 * Wraps the GDT native express template ad SDK behind the BaseAd template interface. The
 * constructor turns the size config into an ADSize. loadAd builds one NativeExpressAD wired to a
 * NativeAdListener, which fills adViews with NativeAdViewHolder wrappers on load and reads and
 * sets the clicked and exposed flags shared with this class. release clears the map and drops the
 * SDK object, so a later load starts fresh.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;

import com.ixtavio.mobad.ad.template.AdCallback;
import com.ixtavio.mobad.ad.template.AdRequest;
import com.ixtavio.mobad.ad.template.AdSizeConfig;
import com.ixtavio.mobad.ad.template.AdView;
import com.ixtavio.mobad.ad.template.BaseAd;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通原生模板广告
 */
public final class GdtNativeTempletAd extends BaseAd {

    private final int adType = 1;
    private ADSize adSize;
    private String posId;
    private String appId;
    String slotId;
    AdCallback listener;
    private Context context;
    private NativeExpressAD expressAd;
    /**
     * Set by NativeAdListener after a click or exposure and read just before the report to mark
     * whether it is the first one; ClickResetTask clears clicked.
     */
    volatile boolean clicked = false;
    volatile boolean exposed = false;
    /**
     * Maps each SDK view to the holder given to callbacks, so events on an SDK view reach the
     * callback as the same AdView; a close removes its entry.
     */
    Map<NativeExpressADView, AdView> adViews = new HashMap<>();

    public GdtNativeTempletAd(Context context, AdSizeConfig adSizeConfig,
        String appId, String slotId, String posId, AdCallback listener) {
        super(listener);
        this.context = context;
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.listener = listener;
        // Without a config both stay 0 and pass to ADSize as is; with width 0 and height 300 the
        // size becomes (-1, 300).
        int width = 0;
        int height = 0;
        if (adSizeConfig != null) {
            // 配置为 0 时使用铺满宽度(-1)与自适应高度(-2)
            width = adSizeConfig.width == 0 ? -1 : adSizeConfig.width;
            height = adSizeConfig.height == 0 ? -2 : adSizeConfig.height;
        }
        adSize = new ADSize(width, height);
    }

    @Override
    public final void release() {
        super.release();
        if (adViews != null) {
            adViews.clear();
        }
        expressAd = null;
    }

    @Override
    public final boolean loadAd(AdRequest adRequest, String requestId) {
        // The SDK object is built once and reused, so later loads keep the listener and request id
        // from the first call. Release drops it, so the next load builds a new one.
        if (this.expressAd == null) {
            this.expressAd = new NativeExpressAD(this.context,
                this.adSize, this.appId, this.posId, new NativeAdListener(this, requestId));
            this.expressAd.setBrowserType(BrowserType.Inner);
            this.expressAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        // Asks for one ad per call; the result arrives through NativeAdListener.onADLoaded or
        // onNoAD.
        this.expressAd.loadAD(1);
        return true;
    }

    @Override
    public final int getAdType() {
        return 0;
    }

    /**
     * 广告视图的持有者
     */
    static final class NativeAdViewHolder implements AdView {

        /**
         * Adapts one SDK view to AdView: render and destroy forward to it when it is present, and
         * extra is stored and returned as given.
         */
        private NativeExpressADView view;
        private Object extra;

        public NativeAdViewHolder(NativeExpressADView view) {
            this.view = view;
        }

        @Override
        public final View getView() {
            return view;
        }

        @Override
        public final void setExtra(Object extra) {
            this.extra = extra;
        }

        @Override
        public final void setMessage(String msg) {
        }

        @Override
        public final void render() {
            if (view != null) {
                view.render();
            }
        }

        @Override
        public final void destroy() {
            if (view != null) {
                view.destroy();
            }
        }

        @Override
        public final Object getExtra() {
            return extra;
        }
    }
}
