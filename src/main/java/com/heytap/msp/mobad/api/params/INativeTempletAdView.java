/*
 * The app's handle to one loaded template ad: its view, render and destroy.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {

    View getAdView();

    /**
     * Renders the ad once its view is attached.
     */
    void render();

    void destroy();
}
