/*
 * Receives GDT native express callbacks and passes them to the owning GdtNativeTempletAd.
 * onADLoaded wraps each non-null SDK view in a holder, stores it in the owner's adViews and hands
 * the list with a ClickResetTask to the owner. Later view events look up that holder so the
 * callback gets the same AdView. Click and exposure reports use the owner's shared flags to mark
 * the first one. View events are ignored once the owner is DESTROYED. Click, close and exposure
 * are still reported when the owner has no listener, but no callback runs.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdState;
import com.ixtavio.mobad.ad.template.AdErrorInfo;
import com.ixtavio.mobad.ad.template.AdView;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生模板广告监听器
 */
final class NativeAdListener implements NativeExpressAD.NativeExpressADListener {

    final GdtNativeTempletAd owner;
    /**
     * Holds the request id passed to loadAd. It is reported next to owner.slotId on load
     * success and failure.
     */
    final String requestId;

    NativeAdListener(GdtNativeTempletAd owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void onADClicked(NativeExpressADView adView) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADClicked");
        // Once the owner is destroyed the event is dropped, with no report and no callback.
        if (owner.getState() == AdState.DESTROYED) {
            return;
        }
        // The last argument is true only for the first click since ClickResetTask last cleared the
        // flag; two clicks report true, then false.
        AdReportManager
            .getInstance()
            .reportClick(owner.slotId, "gdt", "1", "",
                !owner.clicked);
        owner.clicked = true;
        if (owner.listener == null) {
            return;
        }
        // A view not in adViews, such as one already removed by a close, reaches the callback as
        // null.
        AdView view = adView != null ? owner.adViews.get(adView) : null;
        owner.listener.onAdClick(view);
    }

    @Override
    public final void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public final void onADClosed(NativeExpressADView adView) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADClosed");
        if (owner.getState() == AdState.DESTROYED) {
            return;
        }
        AdReportManager
            .getInstance()
            .reportClose(owner.slotId, "gdt");
        if (owner.listener == null) {
            return;
        }
        AdView view = null;
        if (adView != null) {
            view = owner.adViews.get(adView);
            // Removing the entry ends the mapping, so later events on this view pass null.
            owner.adViews.remove(adView);
        }
        owner.listener.onAdClose(view);
    }

    @Override
    public final void onADExposure(NativeExpressADView adView) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADExposure");
        if (owner.getState() == AdState.DESTROYED) {
            return;
        }
        // True for the first exposure only; later ones report false.
        AdReportManager
            .getInstance()
            .reportExposure(owner.slotId, "gdt",
                !owner.exposed);
        owner.exposed = true;
        if (owner.listener == null) {
            return;
        }
        AdView view = adView != null ? owner.adViews.get(adView) : null;
        owner.listener.onAdExpose(view);
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> adList) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADLoaded ");
        AdReportManager
            .getInstance()
            .reportLoadSuccess(owner.slotId, "gdt", requestId);
        // A null or empty list becomes a failure with code -1, even though load success was
        // already reported above.
        if (adList == null || adList.size() <= 0) {
            if (owner.listener != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(-1, "-1,gdt interaction load empty");
                owner.notifyLoadFail(errorInfo);
            }
            return;
        }
        List<AdView> views = new ArrayList<>();
        NativeExpressADView adView;
        for (int i = 0; i < adList.size(); i++) {
            adView = adList.get(i);
            // Null entries are skipped, so a list of three with one null yields two holders.
            if (adView != null) {
                AdView view = new GdtNativeTempletAd.NativeAdViewHolder(adView);
                this.owner.adViews.put(adView, view);
                views.add(view);
            }

        }
        // The ClickResetTask goes to the owner with the views; calling it clears the owner's
        // clicked flag.
        owner.notifyLoadSuccess(new ClickResetTask(this), views);
    }

    @Override
    public final void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public final void onNoAD(AdError adError) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADClosed");
        // Load failures are reported even once destroyed, unlike the view events.
        AdReportManager
            .getInstance()
            .reportLoadFail(owner.slotId, "gdt", requestId,
                adError.getErrorCode());
        // The message joins the SDK code and text, e.g. code 12 with message m gives
        // "gdt,code:12,msg:m".
        AdErrorInfo errorInfo = new AdErrorInfo(adError.getErrorCode(),
            "gdt,code:"
                + adError.getErrorCode()
                + ",msg:"
                + adError.getErrorMsg());
        owner.notifyLoadFail(errorInfo);
    }

    @Override
    public final void onRenderFail(NativeExpressADView adView) {
        LogTool.debug("GDTNativeTempletAd", "gdt onRenderFail");
        if (owner.getState() == AdState.DESTROYED) {
            return;
        }
        if (owner.listener == null) {
            return;
        }
        AdView view = adView != null ? owner.adViews.get(adView) : null;
        // Render failures use the fixed code 5 and are not sent to AdReportManager.
        AdErrorInfo errorInfo = new AdErrorInfo(5, "gdt,On Render Fail");
        owner.listener.onRenderFail(errorInfo, view);
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView adView) {
        LogTool.debug("GDTNativeTempletAd", "gdt onRenderSuccess");
        if (owner.getState() == AdState.DESTROYED) {
            return;
        }
        if (owner.listener == null) {
            return;
        }
        AdView view = adView != null ? owner.adViews.get(adView) : null;
        owner.listener.onRenderSuccess(view);
    }
}
