package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: a splash. fetchAndShowIn puts an orange panel naming the position in the
 * container on the main looper, presents it, ticks each second for five seconds and dismisses;
 * the skip view dismisses it at once. An empty position id gets no fill.
 */
public class SplashAD {

    static final long SHOW_MILLIS = 5000;

    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener,
                    int fetchTimeout) {
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdPanels.MAIN.post(() -> {
            if (AdPanels.noFill(posId)) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            container.addView(AdPanels.panel(container.getContext(), "GDT splash " + posId, 0xFFEF6C00,
                    v -> listener.onADClicked()));
            skipView.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MILLIS);
        });
    }

    private void tick(long millisLeft) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        AdPanels.MAIN.postDelayed(() -> tick(millisLeft - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
