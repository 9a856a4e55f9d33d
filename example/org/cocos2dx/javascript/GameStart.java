/*
 * Runs the game's ad flow step by step on Robolectric's simulated main looper. Each step is
 * followed by a fixed idle, so that the work and callbacks it posts run before the next step.
 * AppActivity is built first, and the activity it asks to start is built from its intent. Then
 * each AdBeans call runs in the order the game script uses. The printed counter carries over
 * between idles, so every log line with one of the listed tags is echoed once. The last part puts
 * a file at the video's cache path and registers fake media info, so VideoActivity can play with
 * no network.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IRewardVideoWidgetListener;
import com.ixtavio.mobad.helper.RewardListenerManager;

import org.cocos2dx.javascript.adBeans.AdBeans;
import org.cocos2dx.javascript.initAd.SplashActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app under Robolectric and plays the game script's part: the splash runs, then the
 * script shows the banner, an interstitial, the native template and a reward video. It prints what
 * the game's ad listeners log and each script the game evaluates, saves target/game-screen.png with
 * the banner and the native template showing, then plays one of the SDK's own reward videos in
 * VideoActivity and prints what its listener hears. Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class GameStart {

    /**
     * Only log items whose tag equals one of these strings are printed, and every other log is
     * skipped. A new ad activity's logs show up only after its tag is added here.
     */
    private static final List<String> TAGS = Arrays.asList("SplashActivity", "BannerActivity", "InterstitialActivity",
            "NTempletNormalActivity", "RewardVideoActivity", "Cocos2dxJavascriptJavaBridge");

    /**
     * Index of the next ShadowLog item not yet examined. It only grows, so an item is printed at
     * most once over all run calls. This holds as long as the log list is only appended to.
     */
    private int printed;

    /**
     * Lets the test run as a plain program. JUnitCore runs it under the Robolectric runner named
     * on the class, prints each failure's trace, and exits with 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Lets the main looper run for the given time, then prints what the game logged meanwhile.
     */
    private void run(long millis) {
        // Advances the main looper's clock by millis and runs every task due in that span, delayed
        // posts included. Callbacks therefore fire here, not when the call that posts them
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Resumes where the last call stopped. For example, with 5 items handled before and 8 now
        // logged, items 5, 6 and 7 are checked.
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Prints the call under the name the game script uses, runs it on the test thread, then idles
     * 100 ms. What it logs therefore prints right under that script line.
     */
    private void script(String call, Runnable runnable) {
        System.out.println("script: " + call);
        runnable.run();
        run(100);
    }

    /**
     * Relies on the dialog's layout. The first child of the content frame must be a ViewGroup, and
     * its child at index 1 is the view clicked to close the ad. If there is no dialog or the
     * layout differs, this throws. It acts only on the latest dialog, so call it right after the
     * dialog it should close.
     */
    private void closeLatestDialogAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        run(100);
    }

    /**
     * Draws the decor view at its current laid-out size into an ARGB_8888 bitmap and writes it as
     * PNG; PNG is lossless, so the quality argument has no effect. A view with zero width or
     * height makes createBitmap throw. The NATIVE graphics mode on the class is what makes the
     * drawing produce real pixels.
     */
    private static void screenshot(Activity activity, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start AppActivity");
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        // The following idle lets AppActivity's posted work run, and that work includes starting
        // another activity.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        run(100);
        // Robolectric records the started intent but does not launch it, so the test builds
        // SplashActivity from that intent itself. If no activity was started, this is null and the
        // next line throws.
        Intent splash = shadowOf(app).getNextStartedActivity();
        System.out.println("start " + splash.getComponent().getShortClassName() + " over the game");
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Gives the splash 6000 ms of looper time; the printed isFinishing value shows whether it
        // ended in that span.
        run(6000);
        System.out.println("splash finished: " + splashActivity.isFinishing());

        AdBeans ads = new AdBeans();
        script("ShowBanner()", ads.getBanner_ad()::ShowBanner);
        script("ShowInter()", ads.getInter_ad()::ShowInter);
        System.out.println("close the interstitial");
        // Must come right after ShowInter, because closing acts on the latest dialog; another
        // dialog opened in between would be closed instead.
        closeLatestDialogAd();
        script("ShowNative()", ads.getNative_ad()::ShowNative);
        // Taken after ShowNative and before HidNative, so the picture holds both the banner and
        // the native template.
        screenshot(game, new File("target/game-screen.png"));
        script("HidNative()", ads.getNative_ad()::HidNative);
        script("ShowVideo()", ads.getVideo_ad()::ShowVideo);
        // Adds 3000 ms on top of script's own 100 ms idle, giving the video time to play before
        // its dialog is closed.
        run(3000);
        System.out.println("close the video");
        closeLatestDialogAd();

        System.out.println("start VideoActivity with a cached reward video");
        String url = "http://cdn.example.com/reward.mp4";
        // The file is written at the cache path that CacheFileTool gives for this URL. mkdirs is
        // needed because the cache directory may not exist yet, and without it the
        // FileOutputStream would fail.
        File video = CacheFileTool.getCacheFile(app, url);
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The content only has to exist. Duration and preparation delay come from the
            // MediaInfo registered next: 3000 ms and 0 ms, looked up by the file's absolute path.
            out.write(new byte[1024]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registered under "play1", the same value put as EXTRA_KEY_PLAY_ID below, which ties this
        // listener to that play.
        RewardListenerManager.register("play1", new IRewardVideoWidgetListener() {
            @Override
            public void onVideoPlayStart(View view, AdItemData ad, MaterialFileData file) {
                System.out.println("  listener: video started");
            }

            @Override
            public void onVideoPlayProcess(View view, AdItemData ad, MaterialFileData file, long position) {
                System.out.println("  listener: playing at " + position + " ms");
            }

            @Override
            public void onVideoPlayComplete(View view, AdItemData ad, MaterialFileData file) {
                System.out.println("  listener: video complete");
            }

            @Override
            public void onVideoClick(View view, int[] coordinates, AdItemData ad, MaterialFileData file, long position,
                                     AdClickArea area, boolean openInBrowser) {
                System.out.println("  listener: clicked on " + area);
            }
        });
        AdItemData ad = new AdItemData("200001", "ad1", "trace1", System.currentTimeMillis() + 600000, true, 0,
                Collections.singletonList(new MaterialData(1, "", 1, "", "An example", "Shown after the video")));
        Intent intent = new Intent(app, VideoActivity.class).putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, 1)
                .putExtra(VideoActivity.EXTRA_KEY_PLAY_ID, "play1").putExtra(VideoActivity.EXTRA_KEY_VIDEO_PLAY_MODE, 1)
                .putExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA, ad)
                .putExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA, new MaterialFileData(url, ""));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // 3500 ms covers the registered 3000 ms duration plus 500 ms of margin, so playback can
        // reach its end before the click.
        run(3500);
        // The clicked view is found by position: content frame, its first child, that child's
        // child at index 1, then the child at index 2. A change to VideoActivity's view tree
        // breaks this chain.
        System.out.println("click the end page's button");
        ((ViewGroup) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1))
                .getChildAt(2).performClick();
        run(100);
    }
}
