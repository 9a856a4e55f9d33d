/*
 * Receives GDT splash callbacks for a GdtSplashAd and forwards them to its callback. Every handler
 * but onADExposure first returns if the owner is destroyed. The others report to AdReportManager,
 * update the skip view and call the callback while it is still set.
 */
package com.ixtavio.mobad.gdt;

import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.UUID;

/**
 * 广点通开屏广告监听器
 */
final class SplashAdListener implements SplashADListener {

    private final GdtSplashAd owner;

    SplashAdListener(GdtSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onADDismissed() {
        LogTool.debug("GDTSplashAd",
            "onADDismissed:");
        if (owner.destroyed) {
            return;
        }
        AdReportManager
            .getInstance()
            .reportClose(owner.slotId, "gdt");
        if (owner.callback != null) {
            owner.callback.onAdDismissed();
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        LogTool.debug("GDTSplashAd", "onNoAD:");
        if (owner.destroyed) {
            return;
        }
        AdReportManager
            .getInstance()
            .reportLoadFail(owner.slotId, "gdt", UUID
                    .randomUUID().toString(),
                adError.getErrorCode());
        if (owner.callback != null) {
            // The callback gets the converted code, and a message with the raw code and text.
            owner.callback.onAdFailed(GdtErrorCode.convert(adError.getErrorCode()),
                "gdt,code:"
                    + adError.getErrorCode()
                    + " ,msg:"
                    + adError.getErrorMsg());
        }
    }

    @Override
    public final void onADPresent() {
        LogTool.debug("GDTSplashAd", "onADPresent:");
        if (owner.destroyed) {
            return;
        }
        if (owner.skipView != null) {
            // The skip button, hidden during layout, becomes visible only once the ad is
            // presented.
            owner.skipView.setVisibility(View.VISIBLE);
        }
        // Resetting here makes the first click on each presented ad report as first.
        owner.clicked = false;
        AdReportManager
            .getInstance()
            .reportExposure(owner.slotId, "gdt", true);
        if (owner.callback != null) {
            owner.callback.onAdShow();
        }
    }

    @Override
    public final void onADClicked() {
        LogTool.debug("GDTSplashAd",
            "onADClicked:");
        if (owner.destroyed) {
            return;
        }
        AdReportManager
            .getInstance()
            .reportClick(owner.slotId, "gdt", "1", "",
                !owner.clicked);
        owner.clicked = true;
        if (owner.callback != null) {
            owner.callback.onAdClick();
        }
    }

    @Override
    public final void onADTick(long millisLeft) {
        LogTool.debug("GDTSplashAd", "onADTick:" + millisLeft);
        if (owner.destroyed) {
            return;
        }
        if (owner.skipView != null) {
            // Rounds to whole seconds: 4600 ms gives 4.6, shown as 跳过 5, and 4400 ms shows 跳过 4.
            owner.skipView.setText(String.format("跳过 %d",
                Math.round(millisLeft / 1000F)));
        }
    }

    @Override
    public final void onADExposure() {
        // Only logged; exposure is reported from onADPresent.
        LogTool.debug("GDTSplashAd", "onADExposure:");
    }
}
