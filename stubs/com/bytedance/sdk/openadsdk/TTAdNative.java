package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdPanels;

/**
 * TT SDK stand-in: loads ads for one app on the main looper. An empty code id gets no fill
 * (error 20001). The code id picks each ad's interaction type (see interactionType).
 */
public class TTAdNative {

    public static final int NO_FILL = 20001;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    /**
     * The interaction type of an ad of this code id: 2 plus its last character's value mod 4, so
     * ids ending in 0 to 3 give 2 browser, 3 landing page, 4 app download and 5 phone call.
     */
    static int interactionType(String codeId) {
        return 2 + codeId.charAt(codeId.length() - 1) % 4;
    }

    public TTAdNative(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdPanels.MAIN.post(() -> {
            if (AdPanels.noFill(slot.getCodeId())) {
                listener.onError(NO_FILL, "no ad for an empty code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
            listener.onRewardVideoCached();
        });
    }

    /**
     * The stand-in answers at once, well within any timeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout is ignored and onTimeout is never called, whereas the TT SDK calls onTimeout
        // when loading outlasts it.
        AdPanels.MAIN.post(() -> {
            if (AdPanels.noFill(slot.getCodeId())) {
                listener.onError(NO_FILL, "no ad for an empty code id");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context, slot.getCodeId()));
        });
    }
}
