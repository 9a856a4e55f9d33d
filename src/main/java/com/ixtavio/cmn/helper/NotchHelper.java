/*
 * Decides whether a view sits under the top display cutout by comparing the view's on-screen top
 * with the window's safe top inset.
 */
package com.ixtavio.cmn.helper;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class NotchHelper {

    private NotchHelper() {
    }

    /**
     * Whether the view's top edge lies in the display cutout at the top of the screen.
     */
    public static boolean isInNotchArea(Activity activity, View view) {
        // Display cutouts exist in the API only from Android P, so older versions always answer
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, and that case also yields false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] < cutout.getSafeInsetTop();
    }
}
