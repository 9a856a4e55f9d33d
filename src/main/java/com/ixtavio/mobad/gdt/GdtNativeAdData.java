/*
 * Wraps one SDK native ad item as NativeAdData. Title, description, icon and image materials,
 * creative type and button text are read from the item, and the icon and image lists are built
 * once and cached. The constructor registers this object as the item's event listener: clicks and
 * exposures are reported to AdReportManager, and clicks, errors and exposures are all forwarded to
 * the interaction listener. bindMediaView places the one MediaView made in the constructor into a
 * caller's container and binds the item's video to it with the VideoOption built from the field
 * defaults. Video start, completion and error go to the MediaListener. release drops the
 * interaction listener and destroys the item.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.nativead.Material;
import com.ixtavio.mobad.ad.nativead.MaterialImpl;
import com.ixtavio.mobad.ad.nativead.MediaContainerView;
import com.ixtavio.mobad.ad.nativead.MediaListener;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdRootView;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class GdtNativeAdData implements NativeAdData, NativeADEventListener {
    /**
     * Must be non-null when passed in: the constructor registers this object as its event listener
     * at once, and the getters call it without checks.
     */
    public NativeUnifiedADData nativeData;
    /**
     * Replaced on each bindMediaView. The video callbacks read this field when they fire, so the
     * latest listener also gets events from earlier bindings.
     */
    MediaListener mediaListener;
    private Material logo;
    private List iconMaterials, imageMaterials;
    private MediaView mediaView;
    private NativeAdInteractionListener callback;
    /**
     * Makes exposure one-shot: only the first onADExposed reports and notifies the listener.
     */
    private boolean exposed = false;
    private String adKey;
    /**
     * Turns true after the first click, so only that click reports true as its first-time flag;
     * every click still reaches the listener.
     */
    private boolean clicked = false;
    private VideoOption videoOption;
    /**
     * These settings are read once, by the constructor's VideoOption builder; changing them later
     * does not alter the option already built.
     */
    private int autoPlayPolicy = 0;
    private boolean autoPlayMuted = true; // 视频自动播放时的声音控制
    private boolean needCoverImage = true; // 视频开始播放前，使用封面图替代
    private boolean needProgressBar = true; // 是否需要进度条
    private boolean enableDetailPage = true;
    private boolean enableUserControl = false; // 是否允许用户控制视频播放


    /**
     * Set on the container whenever the MediaView is attached or moved there. Each time the
     * container reports the view as shown, resume is called on the item.
     */
    private MediaContainerView.IViewStatisCallback viewStatisCallback = new MediaContainerView.IViewStatisCallback() {
        @Override
        public void onViewShown() {
            LogTool.debug("GDTNativeAdvanceData", "mNativeData.resume();");
            if (nativeData != null) {
                nativeData.resume();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

        }
    };

    /**
     * The Context is used only to create the MediaView, and the material is what getLogo returns.
     */
    public GdtNativeAdData(Context context, NativeUnifiedADData nativeData, String key, Material material) {
        this.nativeData = nativeData;
        this.logo = material;
        this.nativeData.setNativeAdEventListener(this);
        this.adKey = key;
        videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(autoPlayMuted)
                .setAutoPlayPolicy(autoPlayPolicy)
                .setNeedCoverImage(needCoverImage)
                .setNeedProgressBar(needProgressBar)
                .setEnableDetailPage(enableDetailPage)
                .setEnableUserControl(enableUserControl)
                .build();
        // One MediaView per item, reused by every bindMediaView call.
        mediaView = new MediaView(context);
    }

    @Override
    public final String getTitle() {
        return nativeData.getTitle();
    }

    @Override
    public final void bindMediaView(Context context, MediaContainerView mediaContainer, final MediaListener listener) {
        this.mediaListener = listener;

        // A null container ends the bind after posting onVideoError with code 10210 to the main
        // thread; the posted task reads mediaListener when it runs.
        if (mediaContainer == null) {
            LogTool.warn("GDTNativeAdvanceData", "bindMediaView but nativeMediaView is null");
            String desc = "MediaView constainer is null";
            int code = 10210;
            LogTool.debug("GDTNativeAdvanceData", "notifyOnAdFailed code=" + code + ",msg=" + desc);
            if (mediaListener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaListener.onVideoError(10210, "gdt errorCode:10210, error msg:MediaView constainer is null");
                    }
                });
            }
            return;
        }

        if (nativeData == null) {
            LogTool.warn("GDTNativeAdvanceData", "bindMediaView but mNativeData is null");
            return;
        }

        // If the view is not attached, the container is cleared and the view is added to fill it.
        // If it is attached elsewhere, it is moved here. If it is already in
        // this container, it is left as is.
        if (mediaView.getParent() == null) {
            mediaContainer.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(mediaView, params);
            mediaContainer.setIViewStatisCallback(viewStatisCallback);
        } else if (mediaContainer != mediaView.getParent()) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            mediaContainer.removeAllViews();
            // A moved view is added with the container's default layout parameters, not the
            // MATCH_PARENT ones of the first branch.
            mediaContainer.addView(mediaView);
            mediaContainer.setIViewStatisCallback(viewStatisCallback);
        }

        // Runs on every call, even when the view was already in this container and the branches
        // above did nothing.
        nativeData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoLoading");
            }

            @Override
            public void onVideoReady() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoReady");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                LogTool.debug("GDTNativeAdvanceData", "onVideoLoaded");
            }

            @Override
            public void onVideoStart() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoStart");
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError(AdError error) {
                if (mediaListener != null) {
                    // A null error is dropped; otherwise the converted code goes both to the
                    // listener and into the message.
                    if (error != null) {
                        mediaListener.onVideoError(GdtErrorCode.convert(error.getErrorCode()),
                                "gdt errorCode:" + GdtErrorCode.convert(error.getErrorCode()) + ",error msg:" + error.getErrorMsg());
                    }
                }
            }

            @Override
            public void onVideoClicked() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoClicked");
            }

            @Override
            public void onVideoStop() {
                LogTool.debug("GDTNativeAdvanceData", "onVideoStop");
            }
        });
    }

    @Override
    public final void bindToView(Context context, NativeAdRootView container, List list) {
        nativeData.bindAdToView(context, container, null, list);
    }

    @Override
    public final void setInteractionListener(NativeAdInteractionListener listener) {
        this.callback = listener;
    }

    @Override
    public final String getDesc() {
        return nativeData.getDesc();
    }

    @Override
    public final List getIconList() {
        // Built on first call and cached. If the icon URL is empty the field stays null, so null
        // is returned and the URL is checked again next time.
        if (iconMaterials != null) {
            return iconMaterials;
        }

        if (!TextUtils.isEmpty(nativeData.getIconUrl())) {
            iconMaterials = new ArrayList();
            iconMaterials.add(new MaterialImpl(nativeData.getIconUrl(), ""));
        }

        return iconMaterials;
    }

    @Override
    public final List getImageList() {
        if (imageMaterials != null) {
            return imageMaterials;
        }

        // Pattern type 3 uses the full image list, and every other type uses the single image URL.
        // Both branches cache a list even when it is empty, so, unlike getIconList, an empty
        // result is not retried and null is never returned.
        if (nativeData.getAdPatternType() == 3) {
            imageMaterials = new ArrayList();

            if (nativeData.getImgList() != null) {
                List<String> imgStrList = nativeData.getImgList();
                for (String url : imgStrList) {
                    imageMaterials.add(new MaterialImpl(url, ""));
                }
            }
        } else {
            imageMaterials = new ArrayList();
            if (!TextUtils.isEmpty(nativeData.getImgUrl())) {
                imageMaterials.add(new MaterialImpl(nativeData.getImgUrl(), ""));
            }
        }

        return imageMaterials;
    }

    @Override
    public final int getCreativeType() {
        int type;
        int adPatternType = nativeData.getAdPatternType();
        // Example: pattern 1 gives 3, 2 gives 13, 3 gives 8, 4 gives 6, and 0 or any other value
        // gives 0.
        switch (adPatternType) {
            case 1:
                type = 3;
                break;
            case 3:
                type = 8; // 组图
                break;
            case 2:
                type = 13;
                break;
            case 4:
                type = 6;
                break;
            case 0:
            default:
                type = 0;
                break;
        }
        return type;
    }

    public final Material getLogo() {
        return logo;
    }

    @Override
    public final boolean isAdValid() {
        return true;
    }

    @Override
    public final String getExtraInfo() {
        return "";
    }

    @Override
    public final String getClickButtonText() {
        // Depends only on isAppAd: app ads get the download label, all others the view label.
        if (nativeData.isAppAd()) {
            return "点击下载";
        } else {
            return "点击查看";
        }
    }

    @Override
    public final void release() {
        // Later click and exposure events are still reported to AdReportManager, but no
        // interaction event reaches a listener; mediaListener is kept.
        callback = null;
        if (nativeData != null) {
            nativeData.destroy();
        }
    }

    @Override
    public final void onADClicked() {
        LogTool.debug("", "gdt ad click");
        AdReportManager.getInstance().reportClick(adKey, "gdt", "1", "1", !clicked);
        clicked = true;
        if (callback != null) {
            callback.onAdClick();
        }
    }

    @Override
    public final void onADError(AdError error) {
        // With no listener set, the error is dropped.
        if (callback != null) {
            callback.onAdError(GdtErrorCode.convert(error.getErrorCode()), "gdt error msg:" + error.getErrorMsg());
        }
    }

    @Override
    public final void onADExposed() {
        // Inside this branch exposed is false, so the first-time flag passed to reportExposure is
        // always true.
        if (!exposed) {
            AdReportManager.getInstance().reportExposure(adKey, "gdt", !exposed);
            exposed = true;
            if (callback != null) {
                callback.onAdShow();
            }
        }
    }

    @Override
    public final void onADStatusChanged() {

    }
}
