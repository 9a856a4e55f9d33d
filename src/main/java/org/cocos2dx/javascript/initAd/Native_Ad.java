/*
 * Shows a template native ad in a full-screen container aligned to the bottom of the activity.
 * InitNative adds a new container, derives mWidth and mHeight from the screen size and, on its
 * first call only, creates the NativeTempletAd at 320 by 180 dp with the shared native ID and this
 * object as listener. ShowNative requests a load and re-shows an ad already loaded; onAdSuccess
 * swaps the first returned view into the container and renders it. HidNative hides the container,
 * and onAdClose clears it and runs InitNative again through the controller in AdBeans.
 */
package org.cocos2dx.javascript.initAd;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.List;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;

/**
 * 原生模板广告
 *
 */
public class Native_Ad implements INativeTempletAdListener {
    private static final String TAG = "NTempletNormalActivity";
    private RelativeLayout mAdContainer;
    private Activity activity;
    private NativeTempletAd mNativeTempletAd;
    private INativeTempletAdView mINativeTempletAdView;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Set to 1 by onAdSuccess and to 0 by close, or by a failure while the container is empty. It
     * gates HidNative and the immediate re-show in ShowNative.
     */
    private int adLoaded =0;
    /**
     * No shown code changes it from 1, so every ShowNative call issues a new load.
     */
    private int autoLoad = 1;

    /**
     * Each call adds another container to the content view and leaves any earlier one in place;
     * mAdContainer then refers only to the newest.
     */
    private void newFLBannerContainer(Activity activity) {
        this.mAdContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.mAdContainer.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        activity.addContentView(this.mAdContainer, layoutParams);
    }

    public void HidNative(){
        if (adLoaded==1){
            // GONE also frees the container's layout space; ShowNative or the next onAdSuccess
            // sets it VISIBLE again.
            this.mAdContainer.setVisibility(View.GONE);
        }
    }



    public void InitNative(Activity activity){
        this.activity = activity;
        newFLBannerContainer(activity);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics windowMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(windowMetrics);
        // For a 1080 by 2340 pixel screen: mHeight = (int) (2340 / 10.5) = 222 and mWidth = (int)
        // (1080 / 5.9) = 183.
        this.mHeight = (int) (windowMetrics.heightPixels / 10.5);
        this.mWidth = (int) (windowMetrics.widthPixels / 5.9);
        // Later calls, such as the one from onAdClose, reuse the existing ad object and its
        // listener; only the container is new.
        if (mNativeTempletAd == null) {
            NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                    .setWidthInDp(320)
                    .setHeightInDp(180)
                    .build();
            mNativeTempletAd = new NativeTempletAd(activity, new IdBeans().getNative_id(), nativeAdSize, this);
        }
    }
    public void ShowNative(){
        if (this.autoLoad ==1){
            mNativeTempletAd.loadAd();
        }
        // An ad kept from an earlier load is shown at once, without waiting for the load just
        // requested.
        if (this.adLoaded ==1){
            this.mAdContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
        Log.d(TAG, "onAdClick iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
    }

    @Override
    public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
        this.adLoaded = 0;
        Log.d(TAG, "onAdClose iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
        if (mAdContainer != null && (mAdContainer.getChildCount() > 0)) {
            mAdContainer.removeAllViews();
        }
        // Gives a new, empty container for the next onAdSuccess; the reused NativeTempletAd is not
        // recreated.
        new AdBeans().getNative_ad().InitNative(this.activity);





    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        // An ad that an earlier request put in the container stays loaded.
        if (mAdContainer.getChildCount() == 0) {
            adLoaded = 0;
        }
        Log.d(TAG, "onAdFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null"));

    }

    @Override
    public void onAdShow(INativeTempletAdView iNativeTempletAdView) {

        Log.d(TAG, "onAdShow iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
    }

    @Override
    public void onAdSuccess(List list) {
        // Set before the list is checked, so an empty or null list still counts as loaded.
        adLoaded = 1;
        Log.d(TAG, "onAdSuccess size=" + (list != null ? list.size() : "null"));

        if (list != null && list.size() > 0) {
            if (mINativeTempletAdView != null) {
                // The previous template view is released before a new one takes its place.
                mINativeTempletAdView.destroy();
            }

            // The container may have been hidden by HidNative; a fresh ad always makes it visible.
            if (mAdContainer.getVisibility() != View.VISIBLE) {
                mAdContainer.setVisibility(View.VISIBLE);
            }
            if (mAdContainer.getChildCount() > 0) {
                mAdContainer.removeAllViews();
            }
            // Only the first view of the list is used.
            mINativeTempletAdView = (INativeTempletAdView) list.get(0);
            View adView = mINativeTempletAdView.getAdView();
            if (adView != null) {
                mAdContainer.addView(adView);
                // Render runs after the view is in the container; its outcome arrives in
                // onRenderSuccess or onRenderFailed, which only log.
                mINativeTempletAdView.render();
            }
        }


    }

    @Override
    public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
        Log.d(TAG, "onRenderFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null") + ",iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));

    }

    @Override
    public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
        Log.d(TAG, "onRenderSuccess iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));

    }

}
