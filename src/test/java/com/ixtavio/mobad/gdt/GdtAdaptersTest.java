/*
 * Drives each GDT adapter (banner, interstitial, native template, reward video, splash and native
 * feed) in a Robolectric activity. Each adapter reports to a recording proxy listener, and the
 * expected call lists fix the order of callbacks. Clicks are made on child views by position, so
 * any change to an adapter's view tree breaks these lookups. Report events are read back by the
 * adapter's key to check what went to AdReportManager, which setUp initialises before any adapter
 * is built. The cases also cover repeated loads, destroy or release followed by a new load,
 * expiry, and failure codes for an empty position.
 */
package com.ixtavio.mobad.gdt;

import static com.ixtavio.TestSupport.awaitEventNames;
import static com.ixtavio.TestSupport.awaitEvents;
import static com.ixtavio.TestSupport.idle;
import static com.ixtavio.TestSupport.idleFor;
import static com.ixtavio.TestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavio.TestSupport.Recorder;
import com.ixtavio.cmn.an.syssvc.display.DisplayUtil;
import com.ixtavio.mobad.ad.AdLoadRequest;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.nativead.Material;
import com.ixtavio.mobad.ad.nativead.MediaContainerView;
import com.ixtavio.mobad.ad.nativead.MediaListener;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdRootView;
import com.ixtavio.mobad.ad.reward.VideoAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdCallback;
import com.ixtavio.mobad.ad.splash.SplashAdParams2;
import com.ixtavio.mobad.ad.template.AdCallback;
import com.ixtavio.mobad.ad.template.AdErrorInfo;
import com.ixtavio.mobad.ad.template.AdRequest;
import com.ixtavio.mobad.ad.template.AdSizeConfig;
import com.ixtavio.mobad.ad.template.AdView;
import com.ixtavio.mobad.service.event.AdReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each case gets a fresh activity, so views and dialogs from an earlier case are not
        // reused.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised before any adapter exists, so the reports the adapters make are stored and
        // can be read back by key.
        AdReportManager.getInstance().init(activity);
    }

    private static ViewGroup dialogContent() {
        // Takes the newest dialog's content root and returns its first child. In the dialog
        // layouts used here, child 0 is the ad body and child 1 is the close control.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup child(View parent, int index) {
        // Casts both the parent and the child; a child that is not a ViewGroup throws
        // ClassCastException.
        return (ViewGroup) ((ViewGroup) parent).getChildAt(index);
    }

    @Test
    public void bannerLoadsOnceAtATimeShowsClicksAndClosesAtFullWidth() throws Exception {
        Recorder<BannerAdListener> listener = record(BannerAdListener.class);
        GdtBannerAd banner = new GdtBannerAd(activity, "app", "banner", "pos1", listener.proxy);
        activity.setContentView(banner.getView());
        banner.loadAd();
        // A second load while the first is still pending adds nothing: only one onAdReady and one
        // onAdShow follow.
        banner.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdReady", "onAdShow"), listener.calls);
        ViewGroup.LayoutParams params = banner.bannerView.getLayoutParams();
        // The banner takes the full screen width and a fixed height of 57 dp, converted to pixels.
        assertEquals(DisplayUtil.getScreenWidth(activity), params.width);
        assertEquals(DisplayUtil.dip2px(activity, 57), params.height);

        // Both clicks reach onAdClick, but only the first is reported as a first click ("click
        // true"); the repeat is "click false".
        banner.bannerView.getChildAt(0).performClick();
        banner.bannerView.getChildAt(0).performClick();
        // The close control is the second child of the banner's first child. Closing also hides
        // the whole banner view.
        child(banner.getView(), 0).getChildAt(1).performClick();
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClick", "onAdClick", "onAdClose"), listener.calls);
        assertEquals(View.GONE, banner.getView().getVisibility());
        // The word after each event name matches the "first" flag checked in the report test, so
        // one first click, one repeat click and one first exposure are expected.
        assertEquals(Arrays.asList("click false", "click true", "close", "exposure true", "loadSuccess"),
                awaitEventNames("banner", 5));
    }

    @Test
    public void bannerInTheNotchAndDestroyedBannerFail() {
        Recorder<BannerAdListener> listener = record(BannerAdListener.class);
        // exposedKeys is static, so this key stays in it for the rest of the process. A banner
        // whose key is already in it fails with 11004 instead of loading.
        GdtBannerAd.exposedKeys.add("notched");
        GdtBannerAd banner = new GdtBannerAd(activity, "app", "notched", "pos1", listener.proxy);
        banner.loadAd();
        // After destroy, a load fails with 11001, and neither load ever reaches onAdReady.
        banner.destroy();
        banner.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdFailed:11004", "onAdFailed:11001"), listener.calls);
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() throws Exception {
        Recorder<InterstitialAdListener> listener = record(InterstitialAdListener.class);
        GdtInterstitialAd ad = new GdtInterstitialAd(activity, "app", "inter", "pos2", 2, listener.proxy);
        // showAd before any load gives no callback and no dialog.
        ad.showAd();
        ad.loadAd();
        idle();
        ad.showAd();
        idle();
        dialogContent().getChildAt(0).performClick();
        // Clicking the close child dismisses the dialog and reports onAdClose.
        dialogContent().getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdClick", "onAdClose"), listener.calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("click true", "close", "exposure true", "loadSuccess"),
                awaitEventNames("inter", 4));

        // A second load of the same ad reports its own loadSuccess.
        ad.loadAd();
        idle();
        Set<String> requestIds = new HashSet<>();
        for (JSONObject event : awaitEvents("inter", 5)) {
            if (event.has("requestId")) {
                requestIds.add(event.getString("requestId"));
            }
        }
        // Five events are the four from the first round plus the new loadSuccess. Two distinct
        // requestIds show each load gets a fresh id.
        assertEquals(2, requestIds.size());
    }

    @Test
    public void nativeTemplateRendersAtTheConfiguredSize() throws Exception {
        Recorder<AdCallback> listener = record(AdCallback.class);
        // The size is in dp; the panel's layout params are checked after conversion to pixels.
        GdtNativeTempletAd ad = new GdtNativeTempletAd(activity, new AdSizeConfig(320, 180), "app", "tpl", "pos3", listener.proxy);
        ad.loadAd(new AdRequest());
        idle();
        // onAdSuccess delivers a list of AdView, one per ad; here it holds one.
        List<?> views = (List<?>) listener.argsOf("onAdSuccess")[0];
        assertEquals(1, views.size());
        AdView view = (AdView) views.get(0);
        activity.setContentView(view.getView());
        // Rendering after the view is attached is what fires onRenderSuccess and onAdExpose.
        view.render();
        idle();
        ViewGroup panel = child(view.getView(), 0);
        // The delta of one pixel allows for rounding when dp is converted to px.
        assertEquals(DisplayUtil.dip2px(activity, 320), panel.getLayoutParams().width, 1);
        assertEquals(DisplayUtil.dip2px(activity, 180), panel.getLayoutParams().height, 1);
        panel.getChildAt(0).performClick();
        panel.getChildAt(1).performClick();
        assertEquals(Arrays.asList("onAdSuccess", "onRenderSuccess", "onAdExpose", "onAdClick", "onAdClose"), listener.calls);
        // onAdClose hands back the same AdView that was closed.
        assertEquals(view, listener.argsOf("onAdClose")[0]);
        assertEquals(Arrays.asList("click true", "close", "exposure true", "loadSuccess"),
                awaitEventNames("tpl", 4));
    }

    @Test
    public void rewardVideoPlaysItsCourseAndIsIdleAfterClose() throws Exception {
        Recorder<VideoAdCallback> listener = record(VideoAdCallback.class);
        // 600000 is the validity window in milliseconds; the expiry case below shows the ad is no
        // longer ready 600001 ms after loading.
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, "app", "reward", "pos4", 600000, listener.proxy);
        ad.loadAd(new AdLoadRequest());
        idle();
        assertTrue(ad.isReady());
        ad.showAd();
        idle();
        dialogContent().getChildAt(0).performClick();
        // After 3000 ms of play, onReward and onVideoPlayComplete have both arrived. The click is
        // reported with 0, as is the close.
        idleFor(3000);
        dialogContent().getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("onAdSuccess", "onVideoPlayStart", "onAdClick:0", "onReward", "onVideoPlayComplete",
                "onVideoPlayClose:0"), listener.calls);
        // Closing uses up the loaded ad, so a new load is needed before the next show.
        assertFalse(ad.isReady());
        // Unlike the other formats, the reward video reports no close event.
        assertEquals(Arrays.asList("click true", "exposure true", "loadSuccess"),
                awaitEventNames("reward", 3));
    }

    @Test
    public void aLoadedVideoExpiresAndADestroyedOneDropsItsEventsUntilItLoadsAnew() {
        Recorder<VideoAdCallback> listener = record(VideoAdCallback.class);
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, "app", "expiring", "pos4", 600000, listener.proxy);
        ad.loadAd(new AdLoadRequest());
        idle();
        // One millisecond past the window, so isReady turns false without any call on the ad.
        idleFor(600001);
        assertFalse(ad.isReady());
        ad.loadAd(new AdLoadRequest());
        // destroyAd before the pending load finishes drops that load's onAdSuccess.
        ad.destroyAd();
        idle();
        assertEquals(Collections.singletonList("onAdSuccess"), listener.calls);
        // A load after destroy works again and the ad can be shown.
        ad.loadAd(new AdLoadRequest());
        idle();
        ad.showAd();
        idle();
        assertEquals(Arrays.asList("onAdSuccess", "onAdSuccess", "onVideoPlayStart"), listener.calls);
    }

    @Test
    public void aReleasedInterstitialAndTemplateLoadAnewAndShow() {
        Recorder<InterstitialAdListener> inter = record(InterstitialAdListener.class);
        GdtInterstitialAd interstitial = new GdtInterstitialAd(activity, "app", "inter2", "pos2", 2, inter.proxy);
        interstitial.loadAd();
        idle();
        // After destroy, a new load and show still deliver onAdReady and onAdShow.
        interstitial.destroy();
        interstitial.loadAd();
        idle();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("onAdReady", "onAdReady", "onAdShow"), inter.calls);

        Recorder<AdCallback> template = record(AdCallback.class);
        GdtNativeTempletAd ad = new GdtNativeTempletAd(activity, new AdSizeConfig(320, 180), "app", "tpl2", "pos3", template.proxy);
        ad.loadAd(new AdRequest());
        idle();
        // Released the same way, the template ad loads and renders again.
        ad.release();
        ad.loadAd(new AdRequest());
        idle();
        AdView view = (AdView) ((List<?>) template.argsOf("onAdSuccess")[0]).get(0);
        activity.setContentView(view.getView());
        view.render();
        idle();
        assertEquals(Arrays.asList("onAdSuccess", "onAdSuccess", "onRenderSuccess", "onAdExpose"), template.calls);
    }

    @Test
    public void splashShowsWithBottomBarAndCountsDownToDismiss() throws Exception {
        Recorder<SplashAdCallback> listener = record(SplashAdCallback.class);
        SplashAdParams2 params = new SplashAdParams2();
        params.title = "My Game";
        params.desc = "Play now";
        params.fetchTimeout = 3000;
        // The constructor starts the splash itself; there is no separate load call.
        GdtSplashAd splash = new GdtSplashAd(activity, "app", "splash", "pos5", params, listener.proxy);
        idle();
        // The splash container is placed as the first child of the activity's content. Its first
        // child is the bottom bar, whose first TextView shows the title.
        ViewGroup container = child(activity.findViewById(android.R.id.content), 0);
        assertEquals("My Game", ((TextView) child(container, 0).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, splash.skipView.getVisibility());
        // The skip label counts down from 5, one step per second. After 5 seconds in all, the
        // splash is dismissed.
        assertEquals("跳过 5", splash.skipView.getText().toString());
        idleFor(1000);
        assertEquals("跳过 4", splash.skipView.getText().toString());
        idleFor(4000);
        assertEquals(Arrays.asList("onAdShow", "onAdDismissed"), listener.calls);
        // Only close and exposure are reported, because no click was made.
        assertEquals(Arrays.asList("close", "exposure true"),
                awaitEventNames("splash", 2));

        Recorder<SplashAdCallback> skipped = record(SplashAdCallback.class);
        GdtSplashAd second = new GdtSplashAd(activity, "app", "splash", "pos5", params, skipped.proxy);
        idle();
        // Skipping dismisses the splash at once. destroyAd and the rest of the countdown add no
        // second onAdDismissed.
        second.skipView.performClick();
        second.destroyAd();
        idleFor(5000);
        assertEquals(Arrays.asList("onAdShow", "onAdDismissed"), skipped.calls);
    }

    @Test
    public void nativeDataComesFromTheAdAndReportsOneExposureAndItsClicks() throws Exception {
        Recorder<NativeAdListener> loaded = record(NativeAdListener.class);
        GdtNativeAdLoader loader = new GdtNativeAdLoader(activity, "app", "feed", "pos6", "http://logo", loaded.proxy);
        loader.loadAd();
        idle();
        NativeAdData data = ((List<NativeAdData>) loaded.argsOf("onAdSuccess")[0]).get(0);
        // The title and image URL are built from the position id; "0" in the path is the ad's
        // index in the load.
        assertEquals("GDT native pos6", data.getTitle());
        assertEquals("http://gdt.stub/pos6/0/image.png", ((Material) data.getImageList().get(0)).getUrl());
        assertEquals(3, data.getCreativeType());
        assertEquals("点击查看", data.getClickButtonText());

        Recorder<NativeAdInteractionListener> listener = record(NativeAdInteractionListener.class);
        NativeAdRootView root = new NativeAdRootView(activity);
        TextView button = new TextView(activity);
        root.addView(button);
        activity.setContentView(root);
        data.setInteractionListener(listener.proxy);
        // Binding the same data to the same root twice reports a single onAdShow.
        data.bindToView(activity, root, Collections.singletonList(button));
        idle();
        data.bindToView(activity, root, Collections.singletonList(button));
        idle();
        button.performClick();
        button.performClick();
        // Each click on the bound button reports onAdClick, the first as a first click and the
        // second as a repeat.
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdClick"), listener.calls);
        assertEquals(Arrays.asList("click false", "click true", "exposure true", "loadSuccess"),
                awaitEventNames("feed", 4));
    }

    @Test
    public void nativeLoadsOfEachKindMapToTheirCreativeTypesAndADestroyedLoaderStaysSilent() {
        Recorder<NativeAdListener> loaded = record(NativeAdListener.class);
        GdtNativeAdLoader loader = new GdtNativeAdLoader(activity, "app", "kinds", "pos7", null, loaded.proxy);
        List<NativeAdData> ads = new ArrayList<>();
        // Each load yields the next kind of ad. Each round's ad is read right after its own load.
        for (int i = 0; i < 4; i++) {
            loader.loadAd();
            idle();
            ads.add(((List<NativeAdData>) loaded.argsOf("onAdSuccess")[0]).get(0));
        }
        loader.destroy();
        loader.loadAd();
        idle();
        // The load after destroy adds no callback, so the count stays at four.
        assertEquals(4, loaded.calls.size());
        List<Integer> types = new ArrayList<>();
        for (NativeAdData ad : ads) {
            types.add(ad.getCreativeType());
        }
        // The kinds cycle through creative types 3, 13 and 8, then 3 again. The third kind carries
        // three images, and the fourth has the download button text.
        assertEquals(Arrays.asList(3, 13, 8, 3), types);
        assertEquals(3, ads.get(2).getImageList().size());
        assertEquals("点击下载", ads.get(3).getClickButtonText());

        NativeAdData video = ads.get(1);
        Recorder<MediaListener> media = record(MediaListener.class);
        // A null container fails with onVideoError:10210 rather than throwing, and the later bind
        // with a real slot still plays.
        video.bindMediaView(activity, null, media.proxy);
        MediaContainerView slot = new MediaContainerView(activity);
        video.bindMediaView(activity, slot, media.proxy);
        // Within 5000 ms, the slot holds one media child and the video has started and completed.
        idleFor(5000);
        assertEquals(1, slot.getChildCount());
        assertEquals(Arrays.asList("onVideoError:10210", "onVideoStart", "onVideoComplete"), media.calls);
    }

    @Test
    public void anEmptyPositionFailsEachAdWithTheConvertedCode() {
        Recorder<BannerAdListener> banner = record(BannerAdListener.class);
        // Every adapter gets an empty position string, and all failures are collected after one
        // idle.
        new GdtBannerAd(activity, "app", "k", "", banner.proxy).loadAd();
        Recorder<InterstitialAdListener> inter = record(InterstitialAdListener.class);
        new GdtInterstitialAd(activity, "app", "k", "", 2, inter.proxy).loadAd();
        Recorder<AdCallback> template = record(AdCallback.class);
        new GdtNativeTempletAd(activity, null, "app", "k", "", template.proxy).loadAd(new AdRequest());
        Recorder<VideoAdCallback> reward = record(VideoAdCallback.class);
        new GdtRewardVideoAd(activity, "app", "k", "", 600000, reward.proxy).loadAd(new AdLoadRequest());
        Recorder<SplashAdCallback> splash = record(SplashAdCallback.class);
        new GdtSplashAd(activity, "app", "k", "", new SplashAdParams2(), splash.proxy);
        Recorder<NativeAdListener> feed = record(NativeAdListener.class);
        new GdtNativeAdLoader(activity, "app", "k", "", null, feed.proxy).loadAd();
        idle();
        for (Recorder<?> failed : Arrays.asList(banner, inter, reward, splash, feed)) {
            // All but the template fail through onAdFailed with 10003. The template reports an
            // AdErrorInfo with code 5004 instead.
            assertEquals(Collections.singletonList("onAdFailed:10003"), failed.calls);
        }
        assertEquals(5004, ((AdErrorInfo) template.argsOf("onAdFailed")[0]).code);
        // convert keeps a known code such as 11004 as it is and maps an unknown one, such as 1234,
        // to -1.
        assertEquals(11004, GdtErrorCode.convert(11004));
        assertEquals(-1, GdtErrorCode.convert(1234));
    }
}
