/*
 * Starts the Cocos game activity under Robolectric and checks what the player sees of each ad
 * handler. That covers the splash activity it launches, the bottom banner and native template, the
 * interstitial and reward dialogs, and the calls made back into the game's script. Views are found
 * by walking the tree for shown views of one type, dialogs through ShadowDialog, and script calls
 * through the bridge's log. The last test switches the splash and video to other channels through
 * MobAdSdk settings.
 */
package org.cocos2dx.javascript;

import static com.ixtavio.TestSupport.idle;
import static com.ixtavio.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ixtavio.mobad.MobAdSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.adBeans.IdBeans;
import org.cocos2dx.javascript.initAd.Banner_Ad;
import org.cocos2dx.javascript.initAd.Inter_Ad;
import org.cocos2dx.javascript.initAd.Native_Ad;
import org.cocos2dx.javascript.initAd.SplashActivity;
import org.cocos2dx.javascript.initAd.Video_Ad;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private final AdBeans ads = new AdBeans();
    private ActivityController<AppActivity> gameController;
    private AppActivity game;
    private Intent splashIntent;

    /**
     * Starts the game as a fresh process would, with new ad handlers.
     */
    @Before
    public void startGame() {
        ads.setBanner_ad(new Banner_Ad());
        ads.setInter_ad(new Inter_Ad());
        ads.setNative_ad(new Native_Ad());
        ads.setVideo_ad(new Video_Ad());
        gameController = Robolectric.buildActivity(AppActivity.class).setup();
        game = gameController.get();
        // Lets posted start-up work run before the splash intent is read.
        idle();
        // Reading the next started activity consumes it, so the rotation test can check that no
        // further one follows.
        splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private SplashActivity startSplash() {
        // The splash is built from the game's own intent, so it gets whatever extras the game put
        // there.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        idle();
        return splash;
    }

    /**
     * The views of that type under root that are on screen.
     */
    private static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // isShown also needs every ancestor to be visible and attached, so the walk still descends
        // into hidden groups but collects nothing from them.
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        for (TextView view : shown(root, TextView.class)) {
            // Each text ends in '|', so one contains() check can match several adjacent texts in
            // their order.
            texts.append(view.getText()).append('|');
        }
        return texts.toString();
    }

    private View content() {
        return game.findViewById(android.R.id.content);
    }

    private static boolean atBottom(View view, View of) {
        int[] viewAt = new int[2];
        int[] ofAt = new int[2];
        view.getLocationOnScreen(viewAt);
        of.getLocationOnScreen(ofAt);
        // Compares bottom edges in screen coordinates; the height check rejects a view that was
        // never laid out.
        return viewAt[1] + view.getHeight() == ofAt[1] + of.getHeight() && view.getHeight() > 0;
    }

    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            // Each bridge log entry is an evaluated script behind an "evalString: " prefix;
            // stripping the prefix leaves the script text.
            scripts.add(item.msg.replace("evalString: ", ""));
        }
        return scripts;
    }

    private static ViewGroup dialogAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Child 0 of the dialog's root is the ad panel and child 1 its close mark.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theSplashShowsOverTheGameUntilItIsDismissed() {
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = startSplash();
        // This is the app's name and line, then the GDT splash for id 4000000001, then the skip
        // mark counting down from 5.
        assertTrue(texts(splash.getWindow().getDecorView()).contains("Cocos Game|A Cocos2d-x game|GDT splash 4000000001|跳过 5"));
        assertFalse(splash.isFinishing());
        idleFor(5000);
        assertTrue(splash.isFinishing());

        new IdBeans().setSplash_id("unknown");
        // An id set on a fresh IdBeans applies to the next splash, and an id with no ad behind it
        // makes the splash finish at once.
        assertTrue(startSplash().isFinishing());
    }

    @Test
    public void aRotationKeepsTheGameAndStartsNoSecondSplash() {
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric recreates the activity on a configuration change unless the activity handles
        // the change itself, so the same instance and no new start show there was no second
        // splash.
        gameController.configurationChange();
        idle();
        assertSame(game, gameController.get());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theBannerShowsAtTheBottomUntilHidden() {
        ads.getBanner_ad().ShowBanner();
        // 100 ms lets the banner load and be laid out before its position is read.
        idleFor(100);
        List<UnifiedBannerView> banners = shown(content(), UnifiedBannerView.class);
        assertEquals(1, banners.size());
        assertTrue(atBottom(banners.get(0), content()));
        // Hiding takes effect without idling.
        ads.getBanner_ad().HidBanner();
        assertEquals(0, shown(content(), UnifiedBannerView.class).size());
    }

    @Test
    public void theInterstitialHidesTheBannerWhileItShows() {
        ads.getBanner_ad().ShowBanner();
        ads.getInter_ad().ShowInter();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(dialogAd()).contains("GDT interstitial 4000000003"));
        assertEquals(0, shown(content(), UnifiedBannerView.class).size());
        // Closing the interstitial by its close mark must bring the banner back.
        dialogAd().getChildAt(1).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shown(content(), UnifiedBannerView.class).size());
    }

    @Test
    public void theNativeTemplateShowsAtTheBottomUntilHidden() {
        ads.getNative_ad().ShowNative();
        idleFor(100);
        List<NativeExpressADView> templates = shown(content(), NativeExpressADView.class);
        assertEquals(1, templates.size());
        assertTrue(atBottom(templates.get(0), content()));
        // Neither a second show nor a late failure report may leave a template on screen once
        // HidNative runs.
        ads.getNative_ad().ShowNative();
        ads.getNative_ad().onAdFailed(new NativeAdError(10001, "no ad this time"));
        ads.getNative_ad().HidNative();
        assertEquals(0, shown(content(), NativeExpressADView.class).size());
    }

    @Test
    public void theRewardVideoStopsTheMusicRewardsAndResumesIt() {
        ads.getVideo_ad().ShowVideo();
        // Two calls back to back are expected to give one reward dialog and the no-ad toast.
        ads.getVideo_ad().ShowVideo();
        idle();
        assertTrue(texts(dialogAd()).contains("TT reward video 900000005"));
        assertEquals("未从网络请求到广告，请退出游戏检查网络后再重进！", ShadowToast.getTextOfLatestToast());
        // 3000 ms lets the video complete and reward; closing it then resumes the music, which
        // gives the three script calls in this order.
        idleFor(3000);
        dialogAd().getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("StopMusic()", "AndroidVideoCall()", "resumeMusic()"), scripts());
    }

    @Test
    public void otherChannelsServeTheSplashAndTheVideoAsTheSettingsSay() {
        // The settings for app 30001 send the splash to pangolin with unit 900000001 and the
        // reward video to gdt with unit 4000000005, as the texts checked below show.
        MobAdSdk.init(game, "30001", "{\"30001\": {"
                + "\"100001\": {\"channel\": \"pangolin\", \"appId\": \"5000001\", \"unitId\": \"900000001\"},"
                + "\"100005\": {\"channel\": \"gdt\", \"appId\": \"1110000001\", \"unitId\": \"4000000005\"}}}");
        // The video handler is set up again after MobAdSdk.init, so it uses the new settings.
        ads.getVideo_ad().InitVideo(game);
        SplashActivity splash = startSplash();
        assertTrue(texts(splash.getWindow().getDecorView()).contains("TT splash 900000001"));
        // The TT splash runs out after five seconds, and the splash activity then finishes.
        idleFor(5000);
        assertTrue(splash.isFinishing());

        idle();
        ads.getVideo_ad().ShowVideo();
        idle();
        assertTrue(texts(dialogAd()).contains("GDT reward video 4000000005"));
        idleFor(3000);
        dialogAd().getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("StopMusic()", "AndroidVideoCall()", "resumeMusic()"), scripts());
    }
}
