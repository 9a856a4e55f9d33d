/*
 * Shows a GDT splash ad over the activity's content view. The constructor builds a SplashAD wired
 * to a SplashAdListener and fetches at once. fetchAdInternal stacks a bottom bar, the ad container
 * above it and a top-right skip button in a RelativeLayout attached to the content view, then lets
 * the SDK fetch and show into the container. The listener reads destroyed, clicked, skipView and
 * callback. destroyAd detaches the layout and nulls the SDK object and callback.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.io.assets.AssetTool;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.syssvc.display.DisplayUtil;
import com.ixtavio.mobad.ad.splash.SplashAdApi;
import com.ixtavio.mobad.ad.splash.SplashAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdParams2;
import com.ixtavio.mobad.biz.ui.data.BottomBarData;
import com.ixtavio.mobad.biz.ui.util.SkipViewStyler;
import com.ixtavio.mobad.biz.ui.widget.splash.BottomBarBuilder;
import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通开屏广告
 */
public final class GdtSplashAd implements SplashAdApi {

    /**
     * Asset loaded through AssetTool as the skip button background.
     */
    private final String skipImageName = "opos_module_biz_ui_splash_skip_bn_img.png";
    private ViewGroup rootView;
    private RelativeLayout adContainer;
    /**
     * Set by destroyAd; SplashAdListener checks it first and drops later events.
     */
    volatile boolean destroyed = false;
    private volatile boolean presented = false;
    private Activity activity;
    private String posId;
    private SplashAdParams2 config;
    private ViewGroup splashContainer;
    private SplashAD splashAd;
    private View customView;
    /**
     * Given to the SDK as its skip view. It stays invisible until SplashAdListener.onADPresent and
     * shows the countdown set by onADTick.
     */
    TextView skipView;
    SplashAdCallback callback;
    String slotId;
    volatile boolean clicked = false;

    public GdtSplashAd(Activity activity, String appId, String slotId,
        String posId, SplashAdParams2 config, SplashAdCallback callback) {
        this.activity = activity;
        this.rootView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.slotId = slotId;
        this.posId = posId;
        adContainer = new RelativeLayout(activity);
        splashContainer = new FrameLayout(activity);
        skipView = new TextView(activity);
        this.config = config;
        customView = config.bottomView;
        this.callback = callback;
        // fetchTimeout is cast to int for the SDK. The fetch starts right away, so constructing
        // the object is enough to show the ad.
        splashAd = new SplashAD(activity, skipView, appId, posId, new SplashAdListener(this),
            (int) config.fetchTimeout);
        fetchAdInternal(splashContainer);
    }

    /**
     * Empties the container and detaches it only while the content view is its parent, so a repeat
     * call changes nothing more.
     */
    private void removeAdViews() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (rootView != null && adContainer != null && adContainer.getParent() == rootView) {
            rootView.removeView(adContainer);
        }
    }

    @Override
    public final void destroyAd() {
        LogTool.debug("GDTSplashAd", "destroyAd");
        destroyed = true;
        removeAdViews();
        // With adContainer and rootView null a later fetchAdInternal skips the layout, and with
        // splashAd null it returns early.
        splashAd = null;
        adContainer = null;
        rootView = null;
        callback = null;
    }

    private void fetchAdInternal(ViewGroup adViewContainer) {
        if (adViewContainer == null) {
            return;
        }
        if (splashAd == null) {
            return;
        }
        // 布局条件不满足时仍然拉取广告
        if (!destroyed && adContainer != null && rootView != null) {
            // Clearing any earlier layout first keeps the container from being added to the
            // content view twice.
            removeAdViews();
            if (adContainer != null) {
                RelativeLayout.LayoutParams params;
                // Both branches give the bar 0.3778 of the screen width, rounded: 1080 px gives
                // 0.3778 × 1080 + 0.5 = 408.52, cast to 408 px. Without a caller view, a bar is
                // built from config title and desc and kept in customView.
                if (customView != null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (0.3778F * DisplayUtil.getScreenWidth(adContainer.getContext()) + 0.5F));
                } else {
                    BottomBarData data = new BottomBarData();
                    data.setDesc(config.desc);
                    data.setTitle(config.title);
                    BottomBarBuilder builder = new BottomBarBuilder(adContainer.getContext(), data);
                    customView = builder.build();
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (0.3778F * DisplayUtil.getScreenWidth(adContainer.getContext()) + 0.5F));
                }
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.addView(customView, params);
                // The ad container below is laid out ABOVE id 1, so this id ties it to the bar.
                customView.setId(1);
            }
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            contentParams.addRule(RelativeLayout.ABOVE, 1);
            adContainer.addView(adViewContainer, contentParams);
            if (skipView != null && adContainer != null) {
                skipView.setVisibility(View.INVISIBLE);
                skipView.setGravity(Gravity.CENTER);
                skipView.setTextColor(Color.WHITE);
                skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                SkipViewStyler.applyBackground(skipView,
                    AssetTool.getDrawable(adContainer.getContext(), skipImageName));
                RelativeLayout.LayoutParams skipViewParams = new RelativeLayout.LayoutParams(
                    DisplayUtil.dip2px(adContainer.getContext(), 64.0f),
                    DisplayUtil.dip2px(adContainer.getContext(), 27.0f));
                skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // 长屏手机加大跳过按钮的上边距
                boolean tallScreen = false;
                // A ratio equal to 2.1111112 or at least 2.1666667 counts as tall and gets a 27 dp
                // top margin, else 22 dp; e.g. 2.2 is tall, while 2.15 and 2.0 are not.
                if (activity != null
                    && (2.1111112F == DisplayUtil.getScreenRatio(activity)
                    || 2.1666667F <= DisplayUtil.getScreenRatio(activity))) {
                    tallScreen = true;
                }
                skipViewParams.topMargin = DisplayUtil.dip2px(adContainer.getContext(), tallScreen ? 27 : 22);
                skipViewParams.rightMargin = DisplayUtil.dip2px(adContainer.getContext(), 16.0f);
                adContainer.addView(skipView, skipViewParams);
            }
            // Added as the content view's last child, filling it.
            rootView.addView(adContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The SDK fetches and renders into the container; results come back through
        // SplashAdListener.
        splashAd.fetchAndShowIn(adViewContainer);
    }
}
