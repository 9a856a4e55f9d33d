/*
 * Reads the context's DisplayMetrics afresh on every call to give screen size, aspect ratio and
 * dp-to-pixel conversions, so a rotation shows up on the next call.
 */
package com.ixtavio.cmn.an.syssvc.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics in pixels, as the resources of the given context report them.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The long side over the short side, e.g. 2160 / 1080 = 2.0.
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A zero short side yields 0 rather than a division by zero, and taking max over min gives
        // the same ratio in portrait and landscape.
        return shortSide == 0 ? 0 : longSide / shortSide;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
