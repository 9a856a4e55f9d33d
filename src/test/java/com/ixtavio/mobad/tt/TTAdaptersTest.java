/*
 * Drives the TT reward video, splash and feed adapters under Robolectric against the com.bytedance
 * classes on the test classpath. Those classes post every load and timer to the main looper, and
 * they pick the failure and interaction type from the code id, so each test chooses its code id to
 * pick a case. Each test then idles the looper and clicks the views the ads add. It checks the
 * callbacks the adapter forwarded to a recording listener and the report events filed under the
 * adapter's key.
 */
package com.ixtavio.mobad.tt;

import static com.ixtavio.TestSupport.awaitEventNames;
import static com.ixtavio.TestSupport.awaitEvents;
import static com.ixtavio.TestSupport.idle;
import static com.ixtavio.TestSupport.idleFor;
import static com.ixtavio.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.TestSupport.Recorder;
import com.ixtavio.mobad.ad.AdLoadRequest;
import com.ixtavio.mobad.ad.nativead.Material;
import com.ixtavio.mobad.ad.nativead.MediaContainerView;
import com.ixtavio.mobad.ad.nativead.MediaListener;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdRootView;
import com.ixtavio.mobad.ad.reward.VideoAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdParams2;
import com.ixtavio.mobad.service.event.AdReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdaptersTest {

    private Activity activity;
    private TTAdNative adNative;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdReportManager.getInstance().init(activity);
        // TTAdNative keeps only the application context and loads nothing until the test idles the
        // main looper.
        adNative = new TTAdNative(activity);
    }

    /**
     * The splash adapter starts loading when it is built, so callers idle straight after this
     * without calling any load method.
     */
    private TTSplashAdImpl splash(String key, String codeId, SplashAdCallback listener) {
        SplashAdParams2 params = new SplashAdParams2();
        params.fetchTimeout = 3000;
        return new TTSplashAdImpl(activity, key, codeId, true, params, adNative, listener);
    }

    /**
     * The adapter's container is the last child of the content view; in it, child 0 is the TT
     * splash view (red panel, then skip mark) and child 1 is the logo.
     */
    private ViewGroup splashContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardVideoPlaysItsCourseAndIsIdleAfterClose() throws Exception {
        Recorder<VideoAdCallback> listener = record(VideoAdCallback.class);
        TTRewardVideoAdImpl ad = new TTRewardVideoAdImpl(activity, "ttReward", "code1", true, adNative, listener.proxy);
        ad.loadAd(new AdLoadRequest());
        idle();
        assertTrue(ad.isReady());
        ad.showAd();
        idle();
        // Fires an unverified reward early on the listener the adapter set on its TTRewardVideoAd;
        // since only one onReward is expected, a false verify must forward nothing.
        Field sdkListener = TTRewardVideoAd.class.getDeclaredField("listener");
        sdkListener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) sdkListener.get(ad.rewardVideoAd)).onRewardVerify(false, 1, "reward");
        // Child 0 is the video panel, whose click is a bar click; 3000 ms lets the video complete
        // and grant the reward; child 1 is the close mark, whose dismiss gives the close.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(0).performClick();
        idleFor(3000);
        content.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("onAdSuccess", "onVideoPlayStart", "onAdClick:0", "onVideoPlayComplete", "onReward",
                "onVideoPlayClose:0"), listener.calls);
        assertFalse(ad.isReady());
        // Report names are expected in alphabetical order, with loadSuccess last although it
        // happened first.
        assertEquals(Arrays.asList("click true", "exposure true", "loadSuccess"), awaitEventNames("ttReward", 3));
    }

    @Test
    public void splashLaysItsViewAndLogoAndDismissesOnSkipAndTimeOver() throws Exception {
        Recorder<SplashAdCallback> skipped = record(SplashAdCallback.class);
        TTSplashAdImpl ad = splash("ttSplash", "code2", skipped.proxy);
        idle();
        ViewGroup container = splashContainer();
        ViewGroup splashView = (ViewGroup) container.getChildAt(0);
        assertNotNull(container.getChildAt(1).getBackground());
        // Child 1 of the splash view is the skip mark, and skipping dismisses at once.
        splashView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("onAdShow", "onAdDismissed"), skipped.calls);
        ad.destroyAd();
        assertEquals(null, container.getParent());

        Recorder<SplashAdCallback> timedOut = record(SplashAdCallback.class);
        splash("ttSplash", "code2", timedOut.proxy);
        idleFor(5000);
        assertEquals(Arrays.asList("onAdShow", "onAdDismissed"), timedOut.calls);
        // There is one load and one exposure per splash but a single skip, so the time-over ending
        // files no event of its own.
        assertEquals(Arrays.asList("exposure true", "exposure true", "loadSuccess", "loadSuccess", "skip"),
                awaitEventNames("ttSplash", 5));
    }

    @Test
    public void splashDismissesHalfASecondAfterAClick() {
        Recorder<SplashAdCallback> listener = record(SplashAdCallback.class);
        splash("ttClickedSplash", "code3", listener.proxy);
        idle();
        ((ViewGroup) splashContainer().getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdClick"), listener.calls);
        idleFor(500);
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdDismissed"), listener.calls);
    }

    @Test
    public void feedDataBindsAndReportsOneExposureAndItsClicks() throws Exception {
        // Image mode 5 is a video ad, reported as creative type 13.
        TTNativeAdData data = new TTNativeAdData(new TTFeedAd(activity, "code4", 5), "ttFeed", null);
        assertEquals("TT feed code4", data.getTitle());
        assertEquals("http://tt.stub/code4/image.png", ((Material) data.getImageList().get(0)).getUrl());
        assertEquals(13, data.getCreativeType());
        Recorder<MediaListener> media = record(MediaListener.class);
        MediaContainerView slot = new MediaContainerView(activity);
        // Bound before the ad is on screen, the media view is expected to report error 10210
        // instead of playing.
        data.bindMediaView(activity, slot, media.proxy);
        idle();
        assertEquals(Collections.singletonList("onVideoError:10210"), media.calls);

        Recorder<NativeAdInteractionListener> listener = record(NativeAdInteractionListener.class);
        NativeAdRootView root = new NativeAdRootView(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        root.addView(slot);
        activity.setContentView(root);
        data.setInteractionListener(listener.proxy);
        // The list is a mutable copy because it holds only the title, yet the slot's click is also
        // expected, as a creative click ("click true") against the title's plain "click false".
        List<View> clickViews = new ArrayList<>(Collections.singletonList(title));
        data.bindToView(activity, root, clickViews);
        data.bindMediaView(activity, slot, media.proxy);
        // 5000 ms covers TTFeedAd's five-second play, so both start and complete have arrived.
        idleFor(5000);
        assertEquals(1, slot.getChildCount());
        title.performClick();
        slot.performClick();
        idle();
        assertEquals(Arrays.asList("onVideoError:10210", "onVideoStart", "onVideoComplete"), media.calls);
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdClick"), listener.calls);
        assertEquals(Arrays.asList("click false", "click true", "exposure true"), awaitEventNames("ttFeed", 3));
    }

    @Test
    public void emptyCodeIdFailsWithTheMappedCode() throws Exception {
        Recorder<VideoAdCallback> reward = record(VideoAdCallback.class);
        // An empty code id gets no fill (20001); callbacks are expected to carry the mapped 10003,
        // while the report keeps the raw 20001.
        new TTRewardVideoAdImpl(activity, "ttEmptyReward", "", true, adNative, reward.proxy).loadAd(new AdLoadRequest());
        Recorder<SplashAdCallback> splash = record(SplashAdCallback.class);
        splash("ttEmptySplash", "", splash.proxy);
        idle();
        assertEquals(Collections.singletonList("onAdFailed:10003"), reward.calls);
        assertEquals(Collections.singletonList("onAdFailed:10003"), splash.calls);
        assertEquals(Collections.singletonList("loadFail 20001"), awaitEventNames("ttEmptyReward", 1));
        assertEquals(Collections.singletonList("loadFail 20001"), awaitEventNames("ttEmptySplash", 1));
        assertEquals(-1, ErrorCodeMapper.toAdErrorCode(1234));
    }

    /**
     * The stand-in gives code ids ending in 2 a download and in 3 a phone call.
     */
    @Test
    public void clicksReportTheActionAndTargetOfTheirAdsInteractionType() throws Exception {
        // TTAdNative's type is 2 plus the last character's value mod 4: '2' is 50, and 50 mod 4 =
        // 2 gives type 4 (download); '3' is 51, which gives call3 type 5 (phone call).
        TTRewardVideoAdImpl reward = new TTRewardVideoAdImpl(activity, "ttDownloadReward", "dl2", true, adNative,
                record(VideoAdCallback.class).proxy);
        reward.loadAd(new AdLoadRequest());
        idle();
        reward.showAd();
        idle();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0).performClick();
        splash("ttCallSplash", "call3", record(SplashAdCallback.class).proxy);
        idle();
        ((ViewGroup) splashContainer().getChildAt(0)).getChildAt(0).performClick();
        // Download clicks expect action 2 and call clicks action 3, both with an empty target.
        assertEquals("2/", clickOf("ttDownloadReward", 3));
        assertEquals("3/", clickOf("ttCallSplash", 3));
        // web0 ends in '0' (48 mod 4 = 0), which gives type 2 and the default button text.
        assertEquals(Arrays.asList("立即下载", "立即拨打", "查看详情"), Arrays.asList(
                new TTNativeAdData(new TTFeedAd(activity, "dl2", 3), "k", null).getClickButtonText(),
                new TTNativeAdData(new TTFeedAd(activity, "call3", 3), "k", null).getClickButtonText(),
                new TTNativeAdData(new TTFeedAd(activity, "web0", 3), "k", null).getClickButtonText()));
    }

    /**
     * Returns "action/target" of the first click among the count events awaited for the key, and
     * fails the test when none is a click.
     */
    private static String clickOf(String key, int count) throws Exception {
        for (JSONObject event : awaitEvents(key, count)) {
            if (event.getString("event").equals("click")) {
                return event.getString("action") + "/" + event.getString("target");
            }
        }
        throw new AssertionError("no click under " + key);
    }

    @Test
    public void imageModesMapToCreativeTypes() {
        // Indexed by mode - 1: 2 small image gives 7, 3 large image 6, 4 image group 8, 5 video
        // 13, and the unlisted mode 1 gives 0.
        int[] expected = {0, 7, 6, 8, 13};
        for (int mode = 1; mode <= 5; mode++) {
            assertEquals(expected[mode - 1], new TTNativeAdData(new TTFeedAd(activity, "c", mode), "k", null).getCreativeType());
        }
    }
}
