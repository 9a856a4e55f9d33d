/*
 * Shows an openadsdk splash ad over the activity's content view. The constructor starts the load
 * at once, using the fetch timeout from the params. On success it builds a full-screen
 * RelativeLayout that holds the SDK splash view, an optional bottom view and a small logo, and
 * adds that layout to the content view. SDK callbacks become report events and SplashAdCallback
 * calls, and every callback returns early once destroyed is set. destroyAd sets that flag,
 * detaches the layout and drops the view and listener references.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixtavio.cmn.an.io.assets.AssetTool;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.syssvc.display.DisplayUtil;
import com.ixtavio.mobad.ad.splash.SplashAdApi;
import com.ixtavio.mobad.ad.splash.SplashAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdParams2;
import com.ixtavio.mobad.service.event.AdReportManager;

import java.util.UUID;

/**
 * 头条开屏广告具体实现类
 */
public final class TTSplashAdImpl implements SplashAdApi {
    ViewGroup contentView;
    /**
     * destroyed is set only by destroyAd. The two report flags are reset on each successful load
     * so the first show and first click of that ad carry a true flag.
     */
    boolean destroyed = false, showReported = false, clickReported = false;
    RelativeLayout splashContainer;
    View bottomView;
    private TTAdNative adNative;
    String posId;
    Handler mainHandler;

    public TTSplashAdImpl(Activity activity, String posId, String codeId, boolean verticalOrientation, SplashAdParams2 splashAdParam,
                          TTAdNative adNative, SplashAdCallback listener) {
        // The activity's content frame (android.R.id.content) is the parent that receives the
        // splash layout.
        this.contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.posId = posId;
        splashContainer = new RelativeLayout(activity);
        bottomView = splashAdParam.bottomView;
        this.adNative = adNative;
        this.splashListener = listener;

        mainHandler = new Handler(activity.getMainLooper());

        // The load starts in the constructor, so callbacks can arrive before the caller keeps a
        // reference to this object. The fetch timeout is cast to int.
        this.adNative.loadSplashAd(new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setCodeId(codeId).setOrientation(verticalOrientation ? 1 : 2)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(final int code, final String message) {
                if (destroyed) {
                    return;
                }
                // Each load-fail and load-success report gets a new random request id, so the two
                // kinds of report share no id.
                AdReportManager.getInstance().reportLoadFail(posId, "pangolin", UUID.randomUUID().toString(), code);
                if (null != splashListener) {
                    splashListener.onAdFailed(ErrorCodeMapper.toAdErrorCode(code), "tt, error:" + code + ",msg:" + message);
                }
            }

            @Override
            public void onTimeout() {
                if (destroyed) {
                    return;
                }
                if (null != splashListener) {
                    // A timeout is passed on as code -1 with a generic message and is not
                    // reported.
                    splashListener.onAdFailed(-1, "unknown error.");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (destroyed) {
                    return;
                }
                clickReported = false;
                showReported = false;
                AdReportManager.getInstance().reportLoadSuccess(posId, "pangolin", UUID.randomUUID().toString());
                final View view = ttSplashAd.getSplashView();
                // Listener for the loaded ad; every method checks destroyed first, so no report or
                // callback follows destroyAd.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int interactionType) {
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportClick(posId, "pangolin", InteractionTypeMapper.toClickAction(interactionType), InteractionTypeMapper.toClickTarget(interactionType), !clickReported);
                        clickReported = true;
                        if (null != splashListener) {
                            // The click callback is posted to the main thread, and 500 ms later
                            // onAdDismissed fires unless the ad was destroyed in the meantime, so
                            // a click also ends the splash.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != splashListener) {
                                        splashListener.onAdClick();
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (destroyed) {
                                                    return;
                                                }
                                                if (null != splashListener) {
                                                    splashListener.onAdDismissed();
                                                }
                                            }
                                        }, 500);
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onAdShow(View view, int interactionType) {
                        if (destroyed) {
                            return;
                        }
                        // Exposure is reported on every show, but only the first one per load
                        // carries a true flag.
                        AdReportManager.getInstance().reportExposure(posId, "pangolin", !showReported);
                        showReported = true;
                        if (null != splashListener) {
                            splashListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportSkip(posId, "pangolin");
                        if (null != splashListener) {
                            splashListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogTool.debug("", "tt splash time over," + destroyed + "," + splashListener);
                        if (destroyed) {
                            return;
                        }
                        if (null != splashListener) {
                            splashListener.onAdDismissed();
                        }
                    }
                });

                // Clears and detaches any layout from an earlier load before rebuilding, so the
                // content view never holds two copies.
                removeSplashView();
                splashContainer.setBackgroundColor(0xFFFFFF);
                splashContainer.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (bottomView != null) {
                    // The bottom view's height is 37.78% of the screen height, rounded to the
                    // nearest pixel. For example, a 1920 px screen gives 1920 * 0.3778 + 0.5 =
                    // 725.876, which truncates to 725.
                    RelativeLayout.LayoutParams bottomViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getScreenHeight(splashContainer.getContext()) * 0.3778f + 0.5f));
                    bottomViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    splashContainer.addView(bottomView, bottomViewLP);
                }

                Context adContext = splashContainer.getContext();
                TextView logoContainer = new TextView(adContext);
                logoContainer.setPadding(DisplayUtil.dip2px(adContext, 2.0F), DisplayUtil.dip2px(adContext, 2.0F), DisplayUtil.dip2px(adContext, 2.0F), DisplayUtil.dip2px(adContext, 2.0F));
                // A missing asset leaves the logo view with no background, and the view is still
                // added.
                Drawable logo = AssetTool.getDrawable(adContext, "opos-splash-ad-logo.png");
                if (null != logo) {
                    // setBackground exists only from API 16 (Jelly Bean), so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        logoContainer.setBackground(logo);
                    } else {
                        logoContainer.setBackgroundDrawable(logo);
                    }
                }
                // The logo is 26x12 dp, while its 40 px margins are raw pixels that do not scale
                // with density.
                RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(splashContainer.getContext(), 26.0F), DisplayUtil.dip2px(splashContainer.getContext(), 12.0F));
                logoLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                logoLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                logoLP.topMargin = 40;
                logoLP.leftMargin = 40;

                splashContainer.addView(logoContainer, logoLP);
                // Added last, so the splash view, bottom view and logo are in place before the
                // layout appears over the content.
                contentView.addView(splashContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, (int) splashAdParam.fetchTimeout);
    }

    /**
     * Tolerates null fields, and removes the layout only when the content view is its current
     * parent.
     */
    void removeSplashView() {
        if (null != splashContainer) {
            splashContainer.removeAllViews();
        }
        if (null != contentView && null != splashContainer) {
            if (splashContainer.getParent() == contentView) {
                contentView.removeView(splashContainer);
            }
        }
    }

    /**
     * Nulled by destroyAd; callbacks test it for null before each use.
     */
    private SplashAdCallback splashListener;

    @Override
    public void destroyAd() {
        // The flag is set before anything is torn down, so callbacks that arrive afterwards return
        // before touching the nulled fields.
        destroyed = true;
        // Detachment needs both views, so it runs before they are nulled.
        removeSplashView();
        splashContainer = null;
        contentView = null;
        splashListener = null;
    }

}
