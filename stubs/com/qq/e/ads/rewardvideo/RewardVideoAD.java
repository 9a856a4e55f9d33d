package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: a reward video. loadAD answers on the main looper; showAD plays a dark green
 * panel naming the position full screen over the activity: show and exposure at once, reward and
 * completion after three seconds, close when its close mark dismisses it. An empty position id gets
 * no fill.
 */
public class RewardVideoAD {

    static final long VIDEO_MILLIS = 3000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPanels.MAIN.post(() -> {
            if (AdPanels.noFill(posId)) {
                listener.onError(AdError.noFill());
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(context);
        content.addView(AdPanels.panel(context, "GDT reward video " + posId, 0xFF2E7D32, v -> listener.onADClick()));
        content.addView(AdPanels.closeMark(context, v -> dialog.dismiss()));
        dialog.setContentView(content);
        dialog.setOwnerActivity((Activity) context);
        dialog.setOnShowListener(d -> {
            listener.onADShow();
            listener.onADExpose();
            AdPanels.MAIN.postDelayed(() -> {
                if (dialog.isShowing()) {
                    listener.onReward();
                    listener.onVideoComplete();
                }
            }, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> listener.onADClose());
        dialog.show();
    }
}
