package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: loads self-rendered native ads on the main looper, their texts and image urls
 * made from the position id. The ad's turn on this object picks its kind, in rounds of four: a
 * single-image ad, a video ad, a three-image group, a single-image app ad. An empty position id
 * gets no fill.
 */
public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;
    private int turn;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The stand-in's video course is fixed, so the three video settings change nothing.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int mode) {
    }

    public void loadData(int count) {
        AdPanels.MAIN.post(() -> {
            if (AdPanels.noFill(posId)) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int kind = turn++ % 4;
                String base = "http://gdt.stub/" + posId + "/" + kind;
                List<String> group = kind == 2 ? Arrays.asList(base + "/image1.png", base + "/image2.png",
                        base + "/image3.png") : Collections.<String>emptyList();
                ads.add(new NativeUnifiedADData("GDT native " + posId, "An ad for position " + posId,
                        base + "/icon.png", kind == 2 ? "" : base + "/image.png", group,
                        kind == 1 ? 2 : kind == 2 ? 3 : 1, kind == 3));
            }
            listener.onADLoaded(ads);
        });
    }
}
