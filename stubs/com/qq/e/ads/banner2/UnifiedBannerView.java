package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: a banner view. loadAD fills it with a blue panel naming the position, with a
 * close mark, on the main looper; exposure follows once it is shown. An empty position id gets no
 * fill.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The stand-in shows one ad per load and does not rotate them.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * The stand-in downloads nothing, so it never asks.
     */
    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD() {
        AdPanels.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdPanels.noFill(posId)) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            removeAllViews();
            addView(AdPanels.panel(getContext(), "GDT banner " + posId, 0xFF1565C0, v -> listener.onADClicked()));
            addView(AdPanels.closeMark(getContext(), v -> listener.onADClosed()));
            listener.onADReceive();
            post(() -> {
                if (listener != null && isShown()) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
