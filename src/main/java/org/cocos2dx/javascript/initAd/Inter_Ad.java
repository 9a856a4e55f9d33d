/*
 * Drives an interstitial that is shown as soon as it loads: ShowInter requests a load, onAdReady
 * calls showAd, onAdShow hides the banner through the shared controller in AdBeans, and onAdClose
 * tears the interstitial down and rebuilds it. InitInter must run before ShowInter, since
 * mInterstitialAd is null until then.
 */
package org.cocos2dx.javascript.initAd;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;

/**
 * 插屏广告
 *
 */
public class Inter_Ad implements IInterstitialAdListener {
    private static final String TAG = "InterstitialActivity";
    private InterstitialAd mInterstitialAd;
    private Activity activity;

    public void InitInter(Activity activity){
        this.activity = activity;
        mInterstitialAd = new InterstitialAd(activity,new IdBeans().getInter_id());
        mInterstitialAd.setAdListener(this);
    }
    public void ShowInter(){
        mInterstitialAd.loadAd();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");
        // Release this interstitial and prepare the next, then bring the banner back.
        mInterstitialAd.destroyAd();
        new AdBeans().getInter_ad().InitInter(this.activity);
        new AdBeans().getBanner_ad().ShowBanner();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // A failed load is only logged; the banner is not hidden, since hiding happens only in
        // onAdShow.
        Log.d(TAG, "onAdFailed:code=" + code + ", msg:" + msg);
    }

    @Override
    @Deprecated
    public void onAdFailed(String errMsg) {
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        // Showing here means each successful ShowInter call goes straight to display.
        mInterstitialAd.showAd();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        new AdBeans().getBanner_ad().HidBanner();
    }

}
