package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstub.AdPanels;

/**
 * TT SDK stand-in: one native ad, its texts and image urls made from its code id, its interaction
 * type and button text from the code id's last character (see TTAdNative.interactionType). Image
 * modes: 2 small image, 3 large image, 4 image group, 5 video. Registered creative views report creative
 * clicks, other click views plain clicks, and the container its show once it is on screen.
 */
public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private final String codeId;
    private final int imageMode;

    public TTNativeAd(Context context, String codeId, int imageMode) {
        this.context = context;
        this.codeId = codeId;
        this.imageMode = imageMode;
    }

    public String getTitle() {
        return "TT feed " + codeId;
    }

    public String getDescription() {
        return "An ad for code " + codeId;
    }

    public String getButtonText() {
        switch (getInteractionType()) {
            case 4:
                return "立即下载";
            case 5:
                return "立即拨打";
            default:
                return "查看详情";
        }
    }

    public TTImage getIcon() {
        return new TTImage("http://tt.stub/" + codeId + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://tt.stub/" + codeId + "/image.png"));
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return TTAdNative.interactionType(codeId);
    }

    /**
     * The ad's own view: a video panel for a video ad, none otherwise.
     */
    public View getAdView() {
        return imageMode == 5 ? AdPanels.panel(context, "TT video " + codeId, 0xFF263238, null) : null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // Only clickViews get listeners here, whereas the TT SDK also makes creativeViews
        // clickable.
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (creativeViews.contains(v)) {
                    listener.onAdCreativeClick(v, this);
                } else {
                    listener.onAdClicked(v, this);
                }
            });
        }
        // Being shown is checked once, on the container's next post, whereas the TT SDK reports
        // the show once the view does appear.
        container.post(() -> {
            if (container.isShown()) {
                listener.onAdShow(this);
            }
        });
    }
}
