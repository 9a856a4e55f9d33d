/*
 * Loads and shows an openadsdk rewarded video inside the BaseVideoAd lifecycle and turns the SDK's
 * callbacks into that base class's notify calls and report events. doLoad builds an ad slot and
 * starts an asynchronous load, then returns at once. A successful load posts to the main looper
 * and hands notifyLoadSuccess a Callable that stores the ad and attaches its interaction listener.
 * doShow then plays the stored ad. destroyAd clears it, and status checks stop late clicks and
 * completions after destruction.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.mobad.ad.AdLoadRequest;
import com.ixtavio.mobad.ad.reward.BaseVideoAd;
import com.ixtavio.mobad.ad.reward.VideoAdCallback;
import com.ixtavio.mobad.service.event.AdReportManager;

import java.util.concurrent.Callable;

/**
 * 穿山甲激励式视频广告逻辑实现
 *
 */
public final class TTRewardVideoAdImpl extends BaseVideoAd {
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    private String codeId;
    private boolean vertical;
    /**
     * Reset for each loaded ad; marks whether a bar click has already been reported, so only the
     * first report carries a true flag. Volatile because it is written from SDK callback threads.
     */
    volatile boolean barClicked = false;
    Activity activity;
    /**
     * Handler created once on the activity's main looper; click notifications go through it.
     */
    Handler mainHandler;
    String posId;

    public TTRewardVideoAdImpl(Activity activity, String posId, String codeId, boolean verticalOrientation, TTAdNative ttAdNative, VideoAdCallback videoAdCallback) {
        super(600000, videoAdCallback);
        this.activity = activity;
        this.posId = posId;
        this.codeId = codeId;
        vertical = verticalOrientation;
        adNative = ttAdNative;
        mainHandler = new Handler(activity.getMainLooper());
    }

    @Override
    protected boolean doLoad(AdLoadRequest adLoadRequest, final String requestId) {
        // The orientation flag is sent as 1 for vertical and 2 otherwise; the accepted image size
        // is fixed at 1080x1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(vertical ? 1 : 2)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReportManager.getInstance().reportLoadFail(posId, "pangolin", requestId, code);
                // The SDK error code goes through ErrorCodeMapper for the callback, while the raw
                // code is kept in the report and the message.
                notifyLoadFailed(ErrorCodeMapper.toAdErrorCode(code), "tt,code:" + code + ",msg:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // A null ad counts as a load failure with code -1, and no load-fail report is
                // sent.
                if (ad == null) {
                    notifyLoadFailed(-1, "tt, load with null ad");
                    return;
                }
                AdReportManager.getInstance().reportLoadSuccess(posId, "pangolin", requestId);

                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The Callable holds the work of adopting the ad; until it runs,
                        // rewardVideoAd keeps its previous value.
                        notifyLoadSuccess(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                rewardVideoAd = ad;
                                barClicked = false;
                                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        AdReportManager.getInstance().reportExposure(posId, "pangolin", true);
                                        notifyShow();
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        // Once destroyed, bar clicks are dropped without any
                                        // report.
                                        if (getStatus() == DESTROYED) {
                                            return;
                                        }
                                        int interactionType = 0;
                                        // Falls back to interaction type 0 if the ad has been
                                        // cleared.
                                        if (null != rewardVideoAd) {
                                            interactionType = rewardVideoAd.getInteractionType();
                                        }
                                        AdReportManager.getInstance().reportClick(posId, "pangolin", InteractionTypeMapper.toClickAction(interactionType), InteractionTypeMapper.toClickTarget(interactionType), !barClicked);
                                        barClicked = true;
                                        // The click notification is posted to the main thread,
                                        // while the report is sent on the callback's thread.
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyClick(0L);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdClose() {
                                        // Closing and skipping both notify close and then finish
                                        // in that order; a skip also sends a skip report first.
                                        notifyClose(0L);
                                        notifyFinish();
                                    }

                                    @Override
                                    public void onVideoComplete() {

                                        // Completion is dropped once destroyed, so no reward flow
                                        // begins after destroyAd.
                                        if (getStatus() == DESTROYED) {
                                            return;
                                        }
                                        notifyComplete();
                                    }

                                    @Override
                                    public void onVideoError() {
                                        notifyPlayError("tt, unknown play error");
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                        // Only a verified reward is notified. The amount and name
                                        // are discarded.
                                        if (rewardVerify) {
                                            notifyReward(new Object[0]);
                                        }
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        AdReportManager.getInstance().reportSkip(posId, "pangolin");
                                        notifyClose(0L);
                                        notifyFinish();
                                    }
                                });
                                return true;
                            }
                        });
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
        return true;
    }

    @Override
    protected boolean doShow(boolean muteWhenPlay) {
        // Needs rewardVideoAd to be non-null, which holds only after the load Callable has run and
        // before destroyAd.
        rewardVideoAd.showRewardVideoAd( activity);
        return true;
    }

    @Override
    public int getChannel() {
        return 1;
    }

    @Override
    public boolean isReady() {
        // Ready means the base status is READY and nothing else; the stored ad is not checked
        // here.
        return getStatus() == READY;
    }

    public int getPrice() {
        return 0;
    }

    @Override
    public void destroyAd() {
        // The base cleanup runs first, and the ad reference is dropped afterwards.
        super.destroyAd();
        rewardVideoAd = null;
    }

}
