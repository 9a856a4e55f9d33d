/*
 * Wraps one loaded openadsdk native ad and exposes it through the NativeAdData interface: text,
 * icon and image getters read from the wrapped ad, and the image lists are built once and cached.
 * Binding happens in two steps. bindToView records the root container and click views and
 * registers them with the ad. bindMediaView then, for feed ads only, adds the media view to those
 * click views, registers again, wires video callbacks and places the ad's own view inside the
 * media view. A single SDK interaction listener turns clicks and shows into report calls and
 * callbacks on the listener set through setInteractionListener.
 */
package com.ixtavio.mobad.tt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.nativead.MaterialImpl;
import com.ixtavio.mobad.ad.nativead.MediaContainerView;
import com.ixtavio.mobad.ad.nativead.MediaListener;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdRootView;
import com.ixtavio.mobad.service.event.AdReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流广告数据
 */
public final class TTNativeAdData implements NativeAdData {
    /**
     * Stored only for getAdCallback; nothing in this class invokes it.
     */
    private NativeAdListener adCallback;
    NativeAdInteractionListener adViewListener;
    MediaListener mediaListener;
    private TTNativeAd nativeAd;
    /**
     * Guard flags that make the exposure fire only once and tell the click report whether this is
     * the first click.
     */
    boolean shown = false, clicked = false;
    /**
     * Views that receive click handling; it grows with each bindToView and bindMediaView call and
     * is passed to every registerViewForInteraction call.
     */
    private List clickViews = new ArrayList();
    private View adView;
    private List imageList;
    private List iconList;
    /**
     * Root view set by bindToView; bindMediaView cannot proceed until it is non-null.
     */
    private NativeAdRootView mediaViewContainer;
    private MediaContainerView mediaView;
    String posId;

    public TTNativeAdData(TTNativeAd nativeAd, String posId, NativeAdListener adCallback) {
        this.nativeAd = nativeAd;
        this.adCallback = adCallback;
        this.posId = posId;
    }


    /**
     * Shared by every registration, so clicks on any registered view end up here.
     */
    private TTNativeAd.AdInteractionListener interactionListener = new TTNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

        }

        @Override
        public void onAdCreativeClick(final View view, TTNativeAd ttNativeAd) {
            // The report's final flag is true only for the first click, because clicked is set
            // right after; every click is still reported and forwarded.
            LogTool.debug("", "tt ad click");
            AdReportManager.getInstance().reportClick(posId, "pangolin", InteractionTypeMapper.toClickAction(ttNativeAd.getInteractionType()), InteractionTypeMapper.toClickTarget(ttNativeAd.getInteractionType()), !clicked);
            clicked = true;
            if (null != adViewListener) {
                if (view != null) {
                    // When the view is known, the listener call is posted to that view's main
                    // looper so it runs on the UI thread; the listener is checked again inside run
                    // because it may have been replaced or cleared by then.
                    new Handler(view.getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (adViewListener != null) {
                                adViewListener.onAdClick();
                            }
                        }
                    });
                } else {
                    adViewListener.onAdClick();
                }
            }
        }

        /**
         * This method is called when the ad is shown.
         */
        @Override
        public void onAdShow(TTNativeAd ad) {
            // The SDK may call this more than once; only the first call reports exposure and
            // notifies the listener, so the report's flag is always true here.
            if (!shown) {
                AdReportManager.getInstance().reportExposure(posId, "pangolin", !shown);
                shown = true;
                if (null != adViewListener) {
                    adViewListener.onAdShow();
                }
            }
        }
    };

    @Override
    public List getIconList() {
        // Built lazily and cached. If the ad has no icon, iconList stays null, null is returned,
        // and the next call checks the ad again.
        if (iconList != null) {
            return iconList;
        }
        if (nativeAd.getIcon() != null) {
            iconList = new ArrayList();
            iconList.add(new MaterialImpl(nativeAd.getIcon().getImageUrl(), ""));
        }
        return iconList;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    /**
     * Must follow bindToView, which sets mediaViewContainer. Otherwise error 10210 is posted to
     * the main looper and nothing is bound.
     */
    @Override
    public void bindMediaView(Context context, MediaContainerView mediaView, MediaListener videoListener) {
        this.mediaListener = videoListener;
        if (mediaView == null || mediaViewContainer == null) {
            LogTool.debug("TTNativeAdData", "notifyOnAdFailed code=10210,msg=" + "MediaView constainer is null");
            if (this.mediaListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mediaListener.onVideoError(10210, "MediaView constainer is null");
                    }
                });
            }
            return;
        }
        if (nativeAd != null) {
            // Non-feed native ads are left unbound apart from storing the media listener.
            if (nativeAd instanceof TTFeedAd) {
                if (clickViews != null) {
                    // Checked before adding so repeated calls do not register the same media view
                    // twice.
                    if (!clickViews.contains(mediaView)) {
                        clickViews.add(mediaView);
                    }
                    nativeAd.registerViewForInteraction(mediaViewContainer, clickViews, clickViews, interactionListener);
                }
                this.mediaView = mediaView;
                ((TTFeedAd) nativeAd).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {

                    }


                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (mediaListener != null) {
                            mediaListener.onVideoError(ErrorCodeMapper.toAdErrorCode(errorCode), "tt errorCode:" + ErrorCodeMapper.toAdErrorCode(errorCode) + ",error msg:" + extraCode);
                        }

                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        LogTool.debug("", "onVideoAdPaused");
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        if (mediaListener != null) {
                            mediaListener.onVideoComplete();
                        }

                    }
                });
                adView = nativeAd.getAdView();
                if (null != adView) {
                    // An Android view can have only one parent, so the ad view is detached from
                    // any other parent before it is added. If it already sits in this media view,
                    // it is left alone.
                    if (adView.getParent() == null) {
                        mediaView.removeAllViews();
                        mediaView.addView(adView);

                    } else if (mediaView != adView.getParent()) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        mediaView.removeAllViews();
                        mediaView.addView(adView);

                    }
                }
            }

        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public List getImageList() {
        // A non-null source list is converted once into MaterialImpl entries with an empty second
        // argument and cached. A null source returns null without caching.
        if (imageList != null) {
            return imageList;
        }
        List<TTImage> oriImageList = nativeAd.getImageList();
        if (oriImageList != null) {
            List<MaterialImpl> tempImageList = new ArrayList<MaterialImpl>();
            for (TTImage image : oriImageList) {
                tempImageList.add(new MaterialImpl(image.getImageUrl(), ""));
            }
            imageList = tempImageList;
            return imageList;
        }
        return null;
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getClickButtonText() {
        return nativeAd.getButtonText();
    }

    @Override
    public int getCreativeType() {
        // Maps the SDK image mode to a fixed creative code. For example, mode 3 returns 6, and any
        // mode other than 2 to 5 returns 0.
        switch (nativeAd.getImageMode()) {
            case 2:
                return 7;
            case 3:
                return 6;
            case 4:
                return 8;
            case 5:
                return 13;
            default:
               return 0;
        }
    }

    public NativeAdListener getAdCallback() {
        return adCallback;
    }

    @Override
    public void bindToView(Context context, final NativeAdRootView mediaViewContainer, List clickViewList) {
        // A null container or click list makes the call a silent no-op, so a later bindMediaView
        // will fail with 10210.
        if (mediaViewContainer == null || clickViewList == null) {
            return;
        }
        LogTool.debug("TTNativeAdData", "bind to view");
        // addAll does not skip duplicates, so binding the same views twice lists them twice.
        clickViews.addAll(clickViewList);
        this.mediaViewContainer = mediaViewContainer;
        // The same list serves as both the click views and the creative views.
        nativeAd.registerViewForInteraction(mediaViewContainer, clickViewList, clickViewList, interactionListener);
    }

    @Override
    public void release() {
        // Only detaches the ad view from the media view. The wrapped ad, listeners and cached
        // lists are kept.
        if (mediaView != null && adView != null) {
            mediaView.removeView(adView);
        }
    }


}
