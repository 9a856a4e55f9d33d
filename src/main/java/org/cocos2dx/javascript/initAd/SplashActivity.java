/*
 * Full-screen activity that shows a splash ad and then finishes itself. onCreate lets the window
 * reach into the display cutout, hides the system bars and builds the SplashAd with a 3000 ms
 * fetch timeout, the shared title and description and the shared splash ID. mCanJump ties the ad's
 * dismissal to the lifecycle so finishing happens only while the activity is in the foreground,
 * and a failure finishes it at once; onDestroy releases the ad.
 */
package org.cocos2dx.javascript.initAd;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;

public class SplashActivity extends Activity implements ISplashAdListener {

    private static final String TAG = "SplashActivity";
    private SplashAd mSplashAd;
    private boolean mCanJump = false;
    private List mNeedRequestPMSList = new ArrayList();
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final int FETCH_TIME_OUT = 3000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cutout mode exists from Android 9 (API 28); it lets the window draw into the
        // short-edge cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode keeps the bars hidden; a swipe shows them only for a moment.
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        }
        fetchSplashAd();

    }


    private void fetchSplashAd() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(new AdBeans().getAppTitle())
                    .setDesc(new AdBeans().getAppDesc())
                    .build();
            mSplashAd = new SplashAd(SplashActivity.this, new IdBeans().getSplash_id(), this, splashAdParams);
        } catch (Exception exception) {
            Log.w(TAG, "", exception);
            finish();
        }
    }

    /**
     * If the ad is dismissed while the activity is resumed, mCanJump is true and it finishes now.
     * If dismissed while paused, for example on a landing page, this only sets mCanJump to true,
     * and the following onResume sees it and calls next again, which finishes.
     */
    private void next() {
        if (mCanJump) {
            finish();
        } else {
            mCanJump = true;
        }
    }


    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code:" + code + ", errMsg=" + msg);
        finish();
    }

    @Override
    public void onAdFailed(String errMsg) {
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from leaving the splash before the ad flow ends.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null when building the ad threw in fetchSplashAd.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
        // Set after the check, so the first onResume never finishes the activity.
        mCanJump = true;
    }
}
