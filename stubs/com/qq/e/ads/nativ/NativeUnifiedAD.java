package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.AdPanels;

/**
 * GDT SDK stand-in: loads self-rendered native ads on the main looper, each a single-image ad whose
 * texts and image urls are made from the position id. An empty position id gets no fill.
 */
public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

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
                String base = "http://gdt.stub/" + posId + "/" + i;
                ads.add(new NativeUnifiedADData("GDT native " + posId, "An ad for position " + posId,
                        base + "/icon.png", base + "/image.png", Collections.<String>emptyList(), 1, false));
            }
            listener.onADLoaded(ads);
        });
    }
}
