/*
 * Runs the game's one-time ad setup in onCreate, after the Cocos2d-x base activity has done its
 * own creation.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.ixtavio.mobad.MobAdSdk;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;
import org.cocos2dx.javascript.initAd.SplashActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game. It sets the ad ids and the app's texts, starts the ad SDK, prepares every ad
 * placement, and shows the splash over itself. The game script then shows the ads.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The six ids are set before MobAdSdk.init, which takes the app id read back through a new
        // IdBeans.
        new IdBeans("30001", "100001", "100002", "100003", "100004", "100005");
        AdBeans adBeans = new AdBeans();
        adBeans.setAppTitle(getString(R.string.app_name));
        adBeans.setAppDesc(getString(R.string.app_desc));
        MobAdSdk.init(this, new IdBeans().getAPP_ID_id());
        adBeans.getBanner_ad().InitBanner(this);
        adBeans.getInter_ad().InitInter(this);
        adBeans.getNative_ad().InitNative(this);
        adBeans.getVideo_ad().InitVideo(this);
        // The splash is started last, once every placement has been prepared, so it opens above
        // this activity.
        startActivity(new Intent(this, SplashActivity.class));
    }
}
