/*
 * A FrameLayout that reports exposure to one callback. It reports shown when the callback is set
 * while the view is visible, or when the view attaches while visible, and it reports every window
 * visibility change as a boolean.
 */
package com.ixtavio.mobad.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The slot a native ad's media is put in. It tells its callback when it is shown on screen and
 * when its window's visibility changes.
 */
public class MediaContainerView extends FrameLayout {

    public interface IViewStatisCallback {
        void onViewShown();

        void onVisibilityChanged(boolean visible);
    }

    private IViewStatisCallback callback;

    public MediaContainerView(Context context) {
        super(context);
    }

    public void setIViewStatisCallback(IViewStatisCallback callback) {
        this.callback = callback;
        // Setting the callback on a view that is already on screen reports shown at once, since no
        // attach will follow.
        if (callback != null && isShown()) {
            callback.onViewShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown needs this view and all its ancestors to be visible and attached, so a hidden
        // parent suppresses the report.
        if (callback != null && isShown()) {
            callback.onViewShown();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (callback != null) {
            callback.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
