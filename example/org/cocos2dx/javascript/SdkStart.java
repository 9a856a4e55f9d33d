/*
 * Calls the ad SDK directly, with no game: a bare Activity runs MobAdSdk.init and every later step
 * works on that activity. GDT native ads arrive through a NativeAdListener into a shared list,
 * which is read only after the looper has idled. show then binds each ad, and the two TT feed ads
 * built in place, into a new root view on one vertical layout. After that, entities prints
 * toString of objects built from protocol fields. network feeds fake connectivity broadcasts to
 * the NetworkMonitor singleton, and progress watches a monitor thread in real time rather than
 * looper time.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixtavio.cmn.func.download.network.NetworkMonitor;
import com.ixtavio.cmn.func.download.progress.MultiProgressMonitor;
import com.ixtavio.cmn.func.download.task.DownloadTask;
import com.ixtavio.cmn.module.download.DownloadResponse;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.ad.nativead.Material;
import com.ixtavio.mobad.ad.nativead.MediaContainerView;
import com.ixtavio.mobad.ad.nativead.MediaListener;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdRootView;
import com.ixtavio.mobad.biz.proto.AdInfo;
import com.ixtavio.mobad.biz.proto.DownLoadTrackEvent;
import com.ixtavio.mobad.biz.proto.MaterialFile;
import com.ixtavio.mobad.biz.proto.MaterialInfo;
import com.ixtavio.mobad.biz.proto.VideoTrackEvent;
import com.ixtavio.mobad.biz.tasks.entity.AdEntity;
import com.ixtavio.mobad.biz.tasks.entity.DownloadTrackEventEntity;
import com.ixtavio.mobad.biz.tasks.entity.FetchMaterialRequest;
import com.ixtavio.mobad.biz.tasks.entity.FetchMaterialResponse;
import com.ixtavio.mobad.biz.tasks.entity.MaterialFileEntity;
import com.ixtavio.mobad.biz.tasks.entity.VideoTrackEventEntity;
import com.ixtavio.mobad.gdt.GdtNativeAdLoader;
import com.ixtavio.mobad.service.openid.OpenIdManager;
import com.ixtavio.mobad.tt.TTNativeAdData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the ad SDK as the app does, then makes the SDK calls that the game makes none of and
 * prints what each gives back: the phone's open ids, two GDT native self-render ads loaded and
 * bound to views, two TT feed ads bound and played, the entities built from the ad protocol, the
 * network monitor's listeners, and the download progress monitor. Run with:
 * mvn -q test-compile exec:java -Dexec.mainClass=org.cocos2dx.javascript.SdkStart
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStart {

    /**
     * Same runner as GameStart's main: it prints each failure's trace and exits with 0 only on
     * success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(SdkStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Only advances the main looper and runs what falls due; unlike GameStart's run, it prints no
     * logs.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void callTheSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobAdSdk.init(activity, "30001");
        OpenIdManager ids = OpenIdManager.getInstance();
        System.out.println("open ids: oaid=" + ids.getOaid() + " vaid=" + ids.getVaid() + " aaid=" + ids.getAaid()
                + " supported=" + ids.isSupported());

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Making screen the content view attaches every root view that show adds to the activity's
        // window.
        activity.setContentView(screen);
        // Filled from onAdSuccess and kept across both loadAd calls, so two successful loads leave
        // two batches in it. If both loads fail, it stays empty and no GDT ad is shown.
        List<NativeAdData> gdtAds = new ArrayList<>();
        GdtNativeAdLoader loader = new GdtNativeAdLoader(activity, "1110000001", "feed", "4000000006", null,
                new NativeAdListener() {
                    @Override
                    public void onAdSuccess(List<NativeAdData> ads) {
                        gdtAds.addAll(ads);
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        System.out.println("GDT native load failed: " + code + " " + msg);
                    }
                });
        loader.loadAd();
        // Each load gets its own idle, so its callback has landed before the next load starts and
        // before the list is read.
        run(100);
        loader.loadAd();
        run(100);
        for (NativeAdData ad : gdtAds) {
            show("GDT native", ad, activity, screen);
        }
        show("TT feed", new TTNativeAdData(new TTFeedAd(activity, "900000007", 3), "feed1", null), activity, screen);
        show("TT feed", new TTNativeAdData(new TTFeedAd(activity, "900000008", 5), "feed2", null), activity, screen);
        // Lets the work posted by the bound ads run for 5000 ms, such as video callbacks from the
        // media slots.
        run(5000);

        entities();
        network(RuntimeEnvironment.getApplication());
        // The monitor's file goes in the activity's cache directory, and its final length is
        // printed at the end of progress.
        progress(new File(activity.getCacheDir(), "reward.mp4.pos"));
    }

    /**
     * Prints the ad's texts, binds it to a title and a button in a root view of its own, with its
     * media slot, and clicks both.
     */
    private static void show(String channel, NativeAdData ad, Activity activity, LinearLayout screen) {
        List<String> images = new ArrayList<>();
        // Items are read as Object and cast to Material, so any other item type throws
        // ClassCastException here.
        for (Object image : ad.getImageList()) {
            images.add(((Material) image).getUrl());
        }
        System.out.println(channel + ": " + ad.getTitle() + " | " + ad.getDesc() + " | creative type "
                + ad.getCreativeType() + " | button " + ad.getClickButtonText() + " | images " + images);
        // Each ad gets a fresh root view holding a title, a button and a media slot. Adding the
        // root to screen attaches it to the window before binding.
        NativeAdRootView root = new NativeAdRootView(activity);
        TextView title = new TextView(activity);
        TextView button = new TextView(activity);
        MediaContainerView media = new MediaContainerView(activity);
        root.addView(title);
        root.addView(button);
        root.addView(media);
        screen.addView(root);
        // Captured by every callback below, so each printed event says which ad it belongs to.
        String name = ad.getTitle() + ", type " + ad.getCreativeType();
        ad.setInteractionListener(new NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                System.out.println("  " + name + ": shown");
            }

            @Override
            public void onAdClick() {
                System.out.println("  " + name + ": clicked");
            }

            @Override
            public void onAdError(int code, String msg) {
                System.out.println("  " + name + ": error " + code + " " + msg);
            }
        });
        // Title and button are the views handed to the ad, and they are the same views clicked
        // below. Any onAdClick output therefore comes from this binding.
        ad.bindToView(activity, root, Arrays.<View>asList(title, button));
        ad.bindMediaView(activity, media, new MediaListener() {
            @Override
            public void onVideoStart() {
                System.out.println("  " + name + ": video started");
            }

            @Override
            public void onVideoComplete() {
                System.out.println("  " + name + ": video complete");
            }

            @Override
            public void onVideoError(int code, String msg) {
                System.out.println("  " + name + ": no video (" + code + ")");
            }
        });
        // Idles before clicking, so callbacks posted during binding print before the click
        // results; the idle after the clicks does the same for the click callbacks.
        run(100);
        title.performClick();
        button.performClick();
        run(100);
    }

    /**
     * Sets the public fields of the protocol objects by hand, wraps them in their entity classes,
     * and prints the result, so the output is whatever each toString gives. The two MaterialInfo
     * objects differ in creativeType, and only the second sets a package name and an end page
     * type.
     */
    private static void entities() {
        MaterialInfo image = new MaterialInfo();
        image.creativeType = 3;
        MaterialInfo video = new MaterialInfo();
        video.creativeType = 13;
        video.pkgName = "com.example.game";
        video.videoEndPageType = 1;
        MaterialFile logo = new MaterialFile();
        logo.url = "http://cdn.example.com/logo.png";
        logo.md5 = "0123456789abcdef";
        AdInfo info = new AdInfo();
        info.adId = "ad1";
        info.posId = "100005";
        info.materialList = Arrays.asList(image, video);
        info.logoFile = logo;
        info.showAdLogo = true;
        info.countdown = 5000L;
        info.playMode = AdInfo.PlayMode.PLAY_CACHE;
        info.rewardScene = AdInfo.RewardScene.PLAY_COMPLETE;
        System.out.println("entity: " + new AdEntity(info));

        DownLoadTrackEvent download = new DownLoadTrackEvent();
        download.downLoadTrackType = DownLoadTrackEvent.DownLoadTrackType.DOWNLOAD_COMPLETE;
        download.trackUrls = Arrays.asList("http://track.example.com/d1", "http://track.example.com/d2");
        System.out.println("entity: " + new DownloadTrackEventEntity(download));
        VideoTrackEvent start = new VideoTrackEvent();
        start.videoTrackType = VideoTrackEvent.VideoTrackType.VIDEO_START;
        start.trackUrls = Arrays.asList("http://track.example.com/v1", "http://track.example.com/v2");
        System.out.println("entity: " + new VideoTrackEventEntity(start));

        MaterialFile clip = new MaterialFile();
        clip.url = "http://cdn.example.com/ad.mp4";
        // Keyed by material URL, so two files with the same URL would leave only the last entry.
        ConcurrentHashMap<String, MaterialFileEntity> files = new ConcurrentHashMap<>();
        files.put(logo.url, new MaterialFileEntity(logo));
        files.put(clip.url, new MaterialFileEntity(clip));
        FetchMaterialRequest request = new FetchMaterialRequest();
        request.setDownloadRequestMap(files);
        System.out.println("entity: " + request);
        // Uses the same URL keys as the request, and only the key set is printed.
        FetchMaterialResponse response = new FetchMaterialResponse();
        response.putDownloadResponse(logo.url, new DownloadResponse());
        response.putDownloadResponse(clip.url, new DownloadResponse());
        System.out.println("entity: FetchMaterialResponse holds " + response.getDownloadResponseMap().keySet());
    }

    /**
     * Sets the singleton monitor's context and adds a listener. Each of wifi, mobile and none then
     * sets the shadow ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION, so
     * the listener is called for that state.
     */
    private static void network(Application app) {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.setContext(app);
        monitor.addListener(new NetworkMonitor.NetworkChangeListener() {
            @Override
            public void onDisconnected() {
                System.out.println("  network listener: disconnected");
            }

            @Override
            public void onWifiConnected() {
                System.out.println("  network listener: wifi");
            }

            @Override
            public void onMobileConnected() {
                System.out.println("  network listener: mobile");
            }
        });
        // null stands for no network: passing null to setActiveNetworkInfo leaves no active
        // network at all.
        for (Integer type : Arrays.asList(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, null)) {
            System.out.println("network: " + (type == null ? "none" : type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile"));
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                    : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idles after each broadcast, so the listener's output prints under the matching
            // network line and not after all three.
            run(100);
        }
    }

    /**
     * The list is handed to the monitor; later the task at index 1 is replaced by one whose third
     * argument is 500 instead of 300. The monitor reports the new value only if it reads the list
     * again after the swap.
     */
    private static void progress(File file) throws InterruptedException {
        List<DownloadTask> segments = new ArrayList<>(Arrays.asList(
                new DownloadTask(0, 499, 200), new DownloadTask(500, 999, 300)));
        MultiProgressMonitor monitor = new MultiProgressMonitor(file, 1, segments, new DownloadTask.ProgressListener() {
            @Override
            public void onProgress(long totalReceived) {
                System.out.println("  progress: " + totalReceived + " bytes received");
            }
        });
        System.out.println("download progress of two segments, written to " + file.getName());
        // The monitor runs on its own thread, so the waits below use Thread.sleep in real time;
        // idling the looper would not advance it.
        monitor.start();
        Thread.sleep(700);
        segments.set(1, new DownloadTask(500, 999, 500));
        Thread.sleep(700);
        // requestStop asks the thread to end, and join waits at most 5000 ms for it. The file
        // length is printed after that, so it reflects what the monitor wrote before stopping.
        monitor.requestStop();
        monitor.join(5000);
        System.out.println("  " + file.getName() + " holds " + file.length() + " bytes");
    }
}
