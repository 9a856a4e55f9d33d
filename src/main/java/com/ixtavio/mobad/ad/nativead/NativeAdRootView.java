/*
 * A plain FrameLayout with no added behaviour; its type marks the root the app passes to
 * bindToView.
 */
package com.ixtavio.mobad.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app's root view of one native ad; the ad SDK watches it for exposure.
 */
public class NativeAdRootView extends FrameLayout {

    public NativeAdRootView(Context context) {
        super(context);
    }
}
