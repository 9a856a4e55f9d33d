package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdPanels;

/**
 * TT SDK stand-in: a feed ad. A video ad (image mode 5) plays a five-second course once its video
 * listener is set.
 */
public class TTFeedAd extends TTNativeAd {

    static final long VIDEO_MILLIS = 5000;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public TTFeedAd(Context context, String codeId, int imageMode) {
        super(context, codeId, imageMode);
    }

    /**
     * Callbacks here are timed from this call, not driven by a shown video as in the TT SDK.
     */
    public void setVideoAdListener(VideoAdListener listener) {
        if (getImageMode() != 5) {
            return;
        }
        AdPanels.MAIN.post(() -> {
            listener.onVideoLoad(this);
            listener.onVideoAdStartPlay(this);
        });
        AdPanels.MAIN.postDelayed(() -> listener.onVideoAdComplete(this), VIDEO_MILLIS);
    }
}
