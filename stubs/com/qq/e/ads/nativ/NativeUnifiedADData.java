package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: one self-rendered native ad. Pattern types: 1 single image, 2 video, 3 image
 * group, 4 other. Bound views report clicks, the bound container its exposure once shown, and a
 * video plays a five-second course in its media view.
 */
public class NativeUnifiedADData {

    static final long VIDEO_MILLIS = 5000;

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final List<String> imgList;
    private final int patternType;
    private final boolean appAd;
    private NativeADEventListener listener;

    NativeUnifiedADData(String title, String desc, String iconUrl, String imgUrl, List<String> imgList,
                               int patternType, boolean appAd) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.patternType = patternType;
        this.appAd = appAd;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    /**
     * logoParams and context go unused here, so no ad logo is added to the container, unlike the
     * SDK, which places its logo with them.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        container.post(() -> {
            if (listener != null && container.isShown()) {
                listener.onADExposed();
            }
        });
    }

    /**
     * Only pattern type 2 gets a view here, and its video is a dark panel on a fixed course. Init,
     * loaded with 5000 as the duration, ready and start come at once, and completion comes 5000 ms
     * later. There is no pause, stop or error, unlike a real video.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        if (patternType != 2) {
            return;
        }
        TextView video = AdPanels.panel(mediaView.getContext(), "video", 0xFF263238, null);
        mediaView.removeAllViews();
        mediaView.addView(video);
        AdPanels.MAIN.post(() -> {
            mediaListener.onVideoInit();
            mediaListener.onVideoLoaded((int) VIDEO_MILLIS);
            mediaListener.onVideoReady();
            mediaListener.onVideoStart();
        });
        AdPanels.MAIN.postDelayed(mediaListener::onVideoCompleted, VIDEO_MILLIS);
    }

    /**
     * The stand-in's video course runs on without pausing, so there is nothing to resume.
     */
    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
