/*
 * Receives GDT reward video callbacks and passes them to the owning GdtRewardVideoAd. Events are
 * reported to AdReportManager where relevant, then forwarded through the owner's notify methods or
 * its dispatch methods. The rewarded and clicked flags set here are cleared by the RewardResetTask
 * handed over on load.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdState;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * gdt平台激励视频广告监听器
 */
final class RewardVideoAdListener implements RewardVideoADListener {

    final GdtRewardVideoAd owner;
    /**
     * Reported with load success and failure; fixed for as long as the owner keeps the SDK object
     * built with this listener.
     */
    final String requestId;

    RewardVideoAdListener(GdtRewardVideoAd owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void onVideoCached() {
        LogTool.debug("GDTRewardedVideoAd", "onVideoCached");
    }

    @Override
    public final void onADShow() {
        LogTool.debug("GDTRewardedVideoAd", "onADShow");
    }

    @Override
    public final void onReward() {
        LogTool.debug("GDTRewardedVideoAd", "onReward");
        owner.notifyReward(new Object[0]);
    }

    @Override
    public final void onADExpose() {
        LogTool.debug("GDTRewardedVideoAd", "onADExpose");
        AdReportManager
            .getInstance()
            .reportExposure(owner.slotId, "gdt", true);
        owner.notifyShow();
    }

    @Override
    public final void onVideoComplete() {
        LogTool.debug("GDTRewardedVideoAd", "onVideoComplete");
        // A completion after destroy neither sets rewarded nor notifies.
        if (owner.getStatus() == AdState.DESTROYED) {
            return;
        }
        // Marks completion, so a later onADClose skips the close report.
        owner.rewarded = true;
        owner.notifyComplete();
    }

    @Override
    public final void onADLoad() {
        AdReportManager
            .getInstance()
            .reportLoadSuccess(owner.slotId, "gdt", requestId);
        owner.notifyLoadSuccess(new RewardResetTask(this));
    }

    @Override
    public final void onADClose() {
        LogTool.debug("GDTRewardedVideoAd", "onADClose");
        // The close callback runs before the report and before notifyFinish.
        owner.dispatchClose();
        // A close after completion is not reported; closing midway is.
        if (!owner.rewarded) {
            AdReportManager
                .getInstance()
                .reportClose(owner.slotId, "gdt");
        }
        owner.notifyFinish();
    }

    @Override
    public final void onADClick() {
        LogTool.debug("GDTRewardedVideoAd", "onADClick");
        AdReportManager
            .getInstance()
            .reportClick(owner.slotId, "gdt", "1", "",
                !owner.clicked);
        owner.clicked = true;
        owner.dispatchClick();
    }

    @Override
    public final void onError(AdError adError) {
        LogTool.debug("GDTRewardedVideoAd", "onError");
        AdReportManager
            .getInstance()
            .reportLoadFail(owner.slotId, "gdt", requestId,
                adError.getErrorCode());
        // The callback gets the code mapped by GdtErrorCode.convert, while the report keeps the
        // raw SDK code.
        int code = GdtErrorCode.convert(adError.getErrorCode());
        owner.notifyLoadFailed(code, "gdt, code:"
            + adError.getErrorCode()
            + ",msg:"
            + adError.getErrorMsg());
    }
}
