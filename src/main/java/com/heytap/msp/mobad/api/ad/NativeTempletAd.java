/*
 * Adapts GdtNativeTempletAd to this package's listener and view types. Bridge receives the
 * loader's AdCallback events and passes them on to the app's INativeTempletAdListener. In
 * onAdSuccess it wraps each AdView and stores the wrapper as the view's extra. Every later event
 * reads that extra back, so the app gets the same wrapper object from load to close.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.ixtavio.mobad.MobAdSdk;
import com.ixtavio.mobad.ad.template.AdCallback;
import com.ixtavio.mobad.ad.template.AdErrorInfo;
import com.ixtavio.mobad.ad.template.AdRequest;
import com.ixtavio.mobad.ad.template.AdSizeConfig;
import com.ixtavio.mobad.ad.template.AdView;
import com.ixtavio.mobad.gdt.GdtNativeTempletAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A native template, served by GDT. Each loaded AdView is handed to the app wrapped in an
 * INativeTempletAdView, kept as the AdView's extra so later events give the app the same object.
 */
public class NativeTempletAd {

    private final GdtNativeTempletAd ad;

    public NativeTempletAd(Activity activity, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        MobAdSdk.Position position = MobAdSdk.position(posId);
        // The NativeAdSize dp values are copied into an AdSizeConfig, with the 0 meanings
        // described on NativeAdSize left for the loader to apply. The listener reaches the loader
        // only through Bridge.
        ad = new GdtNativeTempletAd(activity, new AdSizeConfig(size.widthInDp, size.heightInDp), position.appId,
                posId, position.unitId, new Bridge(listener));
    }

    public void loadAd() {
        ad.loadAd(new AdRequest());
    }

    /**
     * Thin view handle: getAdView, render and destroy call the wrapped AdView with no state of
     * their own.
     */
    private static final class TempletAdView implements INativeTempletAdView {
        private final AdView view;

        TempletAdView(AdView view) {
            this.view = view;
        }

        @Override
        public View getAdView() {
            return view.getView();
        }

        @Override
        public void render() {
            view.render();
        }

        @Override
        public void destroy() {
            view.destroy();
        }
    }

    /**
     * Converts loader events into listener calls. Every view argument goes through wrapped, and
     * every error goes through error.
     */
    private static final class Bridge implements AdCallback {
        private final INativeTempletAdListener listener;

        Bridge(INativeTempletAdListener listener) {
            this.listener = listener;
        }

        /**
         * Returns the wrapper stored by onAdSuccess, or null when view is null. A view whose extra
         * was never set that way gives its extra as is, so anything other than an
         * INativeTempletAdView makes the cast throw.
         */
        private static INativeTempletAdView wrapped(AdView view) {
            return view == null ? null : (INativeTempletAdView) view.getExtra();
        }

        /**
         * Copies code and msg into a new NativeAdError on every call, so each event gets its own
         * error object.
         */
        private static NativeAdError error(AdErrorInfo error) {
            return new NativeAdError(error.code, error.msg);
        }

        @Override
        public void onAdSuccess(List<AdView> views) {
            List<INativeTempletAdView> wrappedViews = new ArrayList<>();
            for (AdView view : views) {
                // The extra must be set before wrapped reads it back; with the steps swapped, the
                // list would hold nulls.
                view.setExtra(new TempletAdView(view));
                wrappedViews.add(wrapped(view));
            }
            listener.onAdSuccess(wrappedViews);
        }

        @Override
        public void onAdFailed(AdErrorInfo error) {
            listener.onAdFailed(error(error));
        }

        @Override
        public void onRenderSuccess(AdView view) {
            listener.onRenderSuccess(wrapped(view));
        }

        @Override
        public void onRenderFail(AdErrorInfo error, AdView view) {
            // The two interfaces take their arguments in different orders: AdCallback gives the
            // error and then the view, and the listener is called the same way.
            listener.onRenderFailed(error(error), wrapped(view));
        }

        @Override
        public void onAdExpose(AdView view) {
            // An expose event from the loader reaches the app as onAdShow.
            listener.onAdShow(wrapped(view));
        }

        @Override
        public void onAdClick(AdView view) {
            listener.onAdClick(wrapped(view));
        }

        @Override
        public void onAdClose(AdView view) {
            listener.onAdClose(wrapped(view));
        }
    }
}
