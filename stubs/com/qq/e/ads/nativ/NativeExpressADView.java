package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: one template ad. render lays out a teal panel naming the position at the
 * ad's size, with a close mark, and reports the render; exposure follows once it is shown.
 */
public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        AdPanels.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            removeAllViews();
            FrameLayout panel = new FrameLayout(getContext());
            panel.addView(AdPanels.panel(getContext(), "GDT native " + posId, 0xFF00796B, v -> listener.onADClicked(this)));
            panel.addView(AdPanels.closeMark(getContext(), v -> listener.onADClosed(this)));
            addView(panel, new LayoutParams(px(size.width, ViewGroup.LayoutParams.MATCH_PARENT), px(size.height, dp(180))));
            listener.onRenderSuccess(this);
            post(() -> {
                if (listener != null && isShown()) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    /**
     * A size in dp in pixels; -1 or -2 give the fallback.
     */
    private int px(int sizeDp, int fallback) {
        return sizeDp > 0 ? dp(sizeDp) : fallback;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
