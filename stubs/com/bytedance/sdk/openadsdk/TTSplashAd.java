package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstub.AdPanels;

/**
 * TT SDK stand-in: a loaded splash, a red panel naming the code id with a "跳过" (skip) mark. Once
 * its listener is set it shows, then its time is over after five seconds unless skipped first.
 * Its show and clicks carry the interaction type of its code id (see TTAdNative.interactionType).
 */
public class TTSplashAd {

    static final long SHOW_MILLIS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private final int interactionType;
    private AdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context, String codeId) {
        interactionType = TTAdNative.interactionType(codeId);
        view = new FrameLayout(context);
        view.addView(AdPanels.panel(context, "TT splash " + codeId, 0xFFC62828, v -> listener.onAdClicked(view, interactionType)));
        TextView skip = AdPanels.closeMark(context, v -> end(true));
        skip.setText("跳过");
        skip.getLayoutParams().width = skip.getLayoutParams().height * 2;
        view.addView(skip);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // Here onAdShow and the five-second countdown start when the listener is set, whether or
        // not the splash view is on screen, whereas in the TT SDK they follow the view's display.
        AdPanels.MAIN.post(() -> listener.onAdShow(view, interactionType));
        AdPanels.MAIN.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (over) {
            return;
        }
        over = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
