/*
 * Adapts the GDT reward video SDK to BaseVideoAd. doLoad builds a RewardVideoAD wired to a
 * RewardVideoAdListener, which reports events and calls back through the dispatch methods and the
 * base notify methods. That listener sets rewarded and clicked, and the RewardResetTask it hands
 * over on load clears them. doShow shows the loaded ad, and destroyAd drops the SDK object.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;

import com.ixtavio.mobad.ad.AdLoadRequest;
import com.ixtavio.mobad.ad.reward.BaseVideoAd;
import com.ixtavio.mobad.ad.reward.VideoAdCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 对接gdt平台激励视频广告
 */
public final class GdtRewardVideoAd extends BaseVideoAd {

    private String posId;
    private String appId;
    private Context context;
    String slotId;
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by RewardVideoAdListener: rewarded on completion, which suppresses the close report;
     * clicked after a click, which marks later clicks as repeats.
     */
    boolean rewarded = false;
    boolean clicked = false;

    public GdtRewardVideoAd(Context context, String appId, String slotId, String posId, int validMillis,
        VideoAdCallback callback) {
        super(validMillis, callback);
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.context = context;
    }

    /**
     * 供监听器调用基类受保护的点击回调
     */
    void dispatchClick() {
        notifyClick(0L);
    }

    /**
     * 供监听器调用基类受保护的关闭回调
     */
    void dispatchClose() {
        notifyClose(0L);
    }

    @Override
    public final boolean isReady() {
        return getStatus() == READY;
    }

    @Override
    public final int getChannel() {
        return 0;
    }

    public final int getAdType() {
        return 1;
    }

    @Override
    protected final boolean doLoad(AdLoadRequest adRequest, String requestId) {
        // Built once and reused. Release clears it, so the next load builds a new one with that
        // load's request id.
        if (rewardVideoAd == null) {
            rewardVideoAd =
                new RewardVideoAD(context, appId, posId, new RewardVideoAdListener(this, requestId));
        }
        // The result arrives through RewardVideoAdListener.onADLoad or onError.
        rewardVideoAd.loadAD();
        return true;
    }

    @Override
    protected final boolean doShow(boolean withPowerDeviceEventState) {
        rewardVideoAd.showAD();
        return true;
    }

    @Override
    public final void destroyAd() {
        super.destroyAd();
        rewardVideoAd = null;
    }
}
