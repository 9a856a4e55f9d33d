/*
 * Static helper that sets a drawable as the skip view's background when one is given.
 */
package com.ixtavio.mobad.biz.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class SkipViewStyler {

    private SkipViewStyler() {
    }

    /**
     * Gives the skip button its background image; a missing image leaves it as it is.
     */
    public static void applyBackground(View skipView, Drawable background) {
        if (background != null) {
            skipView.setBackground(background);
        }
    }
}
