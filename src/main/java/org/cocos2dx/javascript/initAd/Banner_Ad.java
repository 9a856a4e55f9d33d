/*
 * Wraps one banner ad: InitBanner places a fresh full-screen container, aligned to the bottom
 * center, on the activity, builds the BannerAd with the shared banner ID, registers this object as
 * its listener and adds the banner view; ShowBanner then requests a load. onAdReady marks the ad
 * ready, and HidBanner or onAdClose destroy it and re-initialize the controller held by AdBeans
 * with the stored activity, so a new ShowBanner call is needed before the banner loads again.
 */
package org.cocos2dx.javascript.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;

/**
 * Banner广告
 *
 */
public class Banner_Ad implements IBannerAdListener{
    private static final String TAG = "BannerActivity";
    private RelativeLayout mAdContainer;
    private BannerAd mBannerAd;
    private Activity activity;
    private View adView;
    /**
     * 1 between onAdReady and the next hide or close; HidBanner does nothing while it is 0.
     */
    private int  adReady = 0;

    /**
     * Each call adds a full-screen container to the activity content, in place of the previous
     * one.
     */
    private void newFLBannerContainer(Activity activity) {
        // Detaching the previous container keeps repeated InitBanner calls from stacking
        // containers over the content.
        if (this.mAdContainer != null) {
            ((ViewGroup) this.mAdContainer.getParent()).removeView(this.mAdContainer);
        }
        this.mAdContainer = new RelativeLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mAdContainer.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        activity.addContentView(this.mAdContainer, layoutParams);
    }

    public void HidBanner(){
        if (this.adReady == 1) {
            this.adReady = 0;
            mBannerAd.destroyAd();
            new AdBeans().getBanner_ad().InitBanner(this.activity);
        }
    }
    public void InitBanner(Activity activity){
        this.activity = activity;
        newFLBannerContainer(activity);
        // Must follow newFLBannerContainer, because the banner view is added to the container it
        // creates.
        mBannerAd = new BannerAd(activity, new IdBeans().getBanner_id());
        mBannerAd.setAdListener(this);
        adView = mBannerAd.getAdView();
        if (adView != null) {
            mAdContainer.addView(adView);
        }
    }
    public void ShowBanner(){
        // mBannerAd is null until InitBanner has run.
        mBannerAd.loadAd();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");
        this.adReady = 0;
        mBannerAd.destroyAd();
        new AdBeans().getBanner_ad().InitBanner(this.activity);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdClose");
    }

    @Override
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));

    }

    @Override
    public void onAdReady() {
        this.adReady = 1;
        Log.d(TAG, "onAdReady");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");

    }
}
