package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import adstub.AdPanels;

/**
 * TT SDK stand-in: a loaded reward video. showRewardVideoAd plays a brown panel naming the code id
 * full screen over the activity: show at once, a bar click for each click on it, completion and
 * the reward after three seconds, close when its close mark dismisses it. Its interaction type
 * comes from the code id (see TTAdNative.interactionType).
 */
public class TTRewardVideoAd {

    static final long VIDEO_MILLIS = 3000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdNative.interactionType(codeId);
    }

    public void showRewardVideoAd(Activity activity) {
        // The TT SDK plays the video in an activity of its own; this stub shows a full-screen
        // dialog over the given activity instead, and never calls onVideoError or onSkippedVideo.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(AdPanels.panel(activity, "TT reward video " + codeId, 0xFF5D4037, v -> listener.onAdVideoBarClick()));
        content.addView(AdPanels.closeMark(activity, v -> dialog.dismiss()));
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            AdPanels.MAIN.postDelayed(() -> {
                if (dialog.isShowing()) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward");
                }
            }, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }
}
