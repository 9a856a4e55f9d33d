package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: an interstitial. loadAD answers on the main looper; show puts a purple panel
 * naming the position, with a close mark, in a dialog over the activity. An empty position id gets
 * no fill.
 */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPanels.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdPanels.noFill(posId)) {
                listener.onNoAD(AdError.noFill());
            } else {
                listener.onADReceive();
            }
        });
    }

    /**
     * Each call builds a new local panel in a plain 300 dp dialog, where the SDK shows the
     * creative it fetched.
     */
    public void show() {
        FrameLayout content = new FrameLayout(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content.addView(AdPanels.panel(activity, "GDT interstitial " + posId, 0xFF6A1B9A, v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        }));
        content.addView(AdPanels.closeMark(activity, v -> dialog.dismiss()));
        int size = (int) (300 * activity.getResources().getDisplayMetrics().density);
        dialog.setContentView(content, new FrameLayout.LayoutParams(size, size));
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        dialog.show();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        listener = null;
        close();
    }
}
