/*
 * Drives VideoActivity under Robolectric. Each test builds an ad and its video file data,
 * registers a Recorder under play id "play1", and starts the activity with these as extras. It
 * then clicks views and dialog buttons and checks the listener's calls, the dialogs and the events
 * stored for position "videoPos". The shadow ConnectivityManager supplies the network, and play
 * time passes only through idle and idleFor.
 */
package com.ixtavio.mobad.activity;

import static com.ixtavio.TestSupport.awaitEventNames;
import static com.ixtavio.TestSupport.idle;
import static com.ixtavio.TestSupport.idleFor;
import static com.ixtavio.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavio.TestSupport.Recorder;
import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IRewardVideoWidgetListener;
import com.ixtavio.mobad.helper.RewardListenerManager;
import com.ixtavio.mobad.service.event.AdReportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static final String URL = "http://cdn.example.com/ad.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    private Recorder<IRewardVideoWidgetListener> listener;

    @Before
    public void setUp() {
        network(ConnectivityManager.TYPE_WIFI);
        // A static flag, so it is set before every test and each test starts from the same value.
        VideoActivity.sPlayRemindAtCellular = true;
        // Gives the manager its context, as the SDK init would, so events can be stored.
        AdReportManager.getInstance().init(app);
        // The media info gives a duration of 3000 ms and no preparation delay; the shadow player
        // plays only sources it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private void network(Integer type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static AdItemData ad(long expireTime, int closeConfirmType, int creativeType, int endPageType) {
        List<MaterialData> materials = Collections.singletonList(
                new MaterialData(creativeType, "com.example.app", endPageType, "", "Example", "An example app"));
        // All ads share position "videoPos", ad id "ad1" and trace id "trace1". The single
        // material names package com.example.app, which the install test later broadcasts.
        return new AdItemData("videoPos", "ad1", "trace1", expireTime, true, closeConfirmType, materials);
    }

    private static AdItemData ad(int closeConfirmType, int creativeType) {
        // The ad expires a minute from now and uses end page type 1. Creative type 2 makes it a
        // download ad for DownloadHelper.isDownloadAd; type 1 does not.
        return ad(System.currentTimeMillis() + 60000, closeConfirmType, creativeType, 1);
    }

    /**
     * Puts a video in the cache, as the SDK's download would, and gives its file data.
     */
    private MaterialFileData cachedVideo() throws Exception {
        File file = CacheFileTool.getCacheFile(app, URL);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("video".getBytes());
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The digest is of the exact bytes written, so the file data matches the cached copy. The
        // second media info lets the player open the file's path.
        return new MaterialFileData(URL, md5("video"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private VideoActivity start(AdItemData ad, MaterialFileData file, int playMode) {
        listener = record(IRewardVideoWidgetListener.class);
        // Each call makes a fresh recorder, so after a second start listener.calls holds only the
        // new activity's calls. Registering "play1" again replaces the earlier listener.
        RewardListenerManager.register("play1", listener.proxy);
        Intent intent = new Intent(app, VideoActivity.class).putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, 1)
                .putExtra(VideoActivity.EXTRA_KEY_PLAY_ID, "play1").putExtra(VideoActivity.EXTRA_KEY_VIDEO_PLAY_MODE, playMode)
                .putExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA, ad).putExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA, file);
        // setup runs create, start and resume and makes the activity visible; idle then runs what
        // those steps posted.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The player's views: video, end page, volume mark, close mark, action button.
     */
    private static View control(VideoActivity activity, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(index);
    }

    private static void pressDialogButton(int which) {
        // Idling after the click runs the work the button posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void aCachedVideoPlaysAndTheListenerHearsItsCourse() throws Exception {
        VideoActivity activity = start(ad(0, 1), cachedVideo(), 1);
        // 3500 ms carries play past the 3000 ms duration, so completion is reached.
        idleFor(3500);
        assertEquals(Arrays.asList("onVideoPlayStart", "onVideoPlayProcess", "onVideoPlayProcess", "onVideoPlayComplete"),
                listener.calls);
        // The later of the two progress calls carries 2000 as its fourth argument.
        assertEquals(2000L, listener.argsOf("onVideoPlayProcess")[3]);
        // The end page, at index 1, is shown once play completes, and the activity stays open.
        assertEquals(View.VISIBLE, control(activity, 1).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(Collections.singletonList("3"), awaitEventNames("videoPos", 1));
    }

    @Test
    public void closingEarlyAsksFirst() throws Exception {
        VideoActivity activity = start(ad(1, 1), cachedVideo(), 1);
        // closeConfirmType 1 makes an early close ask first: the click pauses play and opens a
        // confirm dialog.
        control(activity, 3).performClick();
        assertEquals("关闭视频", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The positive button resumes play. The second of play that follows gives one progress
        // call before the next close click pauses again.
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        idleFor(1000);
        control(activity, 3).performClick();
        // The negative button leads to onVideoClose and finishes the activity.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onVideoPlayStart", "onVideoPlayPause", "onVideoPlayProcess", "onVideoPlayPause",
                "onVideoClose"), listener.calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void streamingOnMobileDataAsksOncePerProcess() {
        network(ConnectivityManager.TYPE_MOBILE);
        // No file is cached for URL, so play mode 2 streams it; on mobile data nothing plays until
        // the prompt is answered.
        start(ad(0, 1), new MaterialFileData(URL, ""), 2);
        assertEquals(Collections.emptyList(), listener.calls);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("onVideoPlayStart"), listener.calls);

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        start(ad(0, 1), new MaterialFileData(URL, ""), 2);
        // No new dialog was shown, and the new recorder heard onVideoPlayStart at once, so the
        // earlier answer still holds.
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.singletonList("onVideoPlayStart"), listener.calls);
    }

    @Test
    public void eachUnplayableAdShowsATipThatReportsItsCodeAndCloses() throws Exception {
        MaterialFileData file = new MaterialFileData(URL, "");
        // Each case gives the ad, the play mode and the expected code: an expired ad gives 10404,
        // no ad 10402, an uncached file in mode 1 10408, mode 3 10407, and no network 10403.
        Object[][] cases = {
                {ad(System.currentTimeMillis() - 1, 0, 1, 1), 1, 10404},
                {null, 1, 10402},
                {ad(0, 1), 1, 10408},
                {ad(0, 1), 3, 10407},
                {ad(0, 1), 1, 10403},
        };
        for (Object[] c : cases) {
            if ((int) c[2] == 10403) {
                // The network is not restored inside the loop, so this case must stay last.
                network(null);
            }
            VideoActivity activity = start((AdItemData) c[0], file, (int) c[1]);
            pressDialogButton(AlertDialog.BUTTON_POSITIVE);
            // After the tip's button the listener has heard only the error, with the code as its
            // first argument.
            assertEquals(Collections.singletonList("onVideoPlayError:" + c[2]), listener.calls);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void downloadClicksInstallsAndVolumeKeysReachThePlayer() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // Mobile data plus creative type 2 make the first download click ask before anything
        // starts.
        VideoActivity activity = start(ad(0, 2), cachedVideo(), 1);
        TextView button = (TextView) control(activity, 4);
        assertEquals("立即下载", button.getText().toString());
        button.performClick();
        assertEquals("下载", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // In this dialog the negative button agrees to download. The next click below opens no new
        // dialog, and both clicks reach the listener.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, Collections.frequency(listener.calls, "onVideoClick"));

        // Listeners are matched by package, so only com.example.app, the material's own package,
        // changes the button's text.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        idle();
        assertEquals("立即下载", button.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        idle();
        assertEquals("打开应用", button.getText().toString());

        TextView volume = (TextView) control(activity, 2);
        // Music volume is set to 1 first. The down and up keys, sent straight to onKeyDown, then
        // switch the volume mark's text each time.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("已静音", volume.getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("声音开", volume.getText().toString());
        // Clicking the volume mark reports onVolumeSwitchClick as the latest call.
        volume.performClick();
        assertEquals("onVolumeSwitchClick", listener.calls.get(listener.calls.size() - 1));
    }
}
