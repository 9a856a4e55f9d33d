/*
 * Loads and plays a reward video. InitVideo builds a RewardVideoAd with the shared video ID and
 * starts a load with a 3000 ms fetch timeout; ShowVideo plays it if ready, warns with a toast
 * otherwise, and then reloads through the controller in AdBeans. Playback start, reward and close
 * each run a script on the GL thread through the Runnable classes: stop music, report the reward
 * and resume music.
 */
package org.cocos2dx.javascript.initAd;

import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;

/**
 * 激励视频广告
 *
 */
public class Video_Ad implements IRewardVideoAdListener {


    private static final String TAG = "RewardVideoActivity";
    private RewardVideoAd mRewardVideoAd;
    /**
     * Typed as AppActivity because the callbacks post work with its runOnGLThread.
     */
    private AppActivity activity;

    public void InitVideo(AppActivity appActivity){
        this.activity=appActivity;
        mRewardVideoAd = new RewardVideoAd(this.activity, new IdBeans().getVideo_id(),this);


        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000L)

                .build();
        mRewardVideoAd.loadAd(params);

    }
    /**
     * mRewardVideoAd is null until InitVideo has run.
     */
    public void ShowVideo(){

        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        } else {
            Toast.makeText(this.activity, "未从网络请求到广告，请退出游戏检查网络后再重进！", Toast.LENGTH_LONG).show();
        }

        // Runs whether or not the ad was shown, replacing mRewardVideoAd with a new load on the
        // AdBeans controller.
        new AdBeans().getVideo_ad().InitVideo(this.activity);
    }

    @Override
    public void onAdClick(long currentPosition) {
    }

    @Override
    public void onAdFailed(int code, String msg) {
    }

    @Override
    @Deprecated
    public void onAdFailed(String errMsg) {
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onLandingPageClose() {
    }

    @Override
    public void onLandingPageOpen() {
    }

    @Override
    public void onReward(Object... args) {
        this.activity.runOnGLThread(new VideoCallRunnable(this));

        // A second reload after the one ShowVideo already started.
        new AdBeans().getVideo_ad().InitVideo(this.activity);

    }

    @Override
    public void onVideoPlayClose(long currentPosition) {
        this.activity.runOnGLThread(new ResumeMusicRunnable(this));
    }

    @Override
    public void onVideoPlayComplete() {
    }

    @Override
    public void onVideoPlayError(String msg) {
    }

    @Override
    public void onVideoPlayStart() {
        this.activity.runOnGLThread(new StopMusicRunnable(this));
    }
}
