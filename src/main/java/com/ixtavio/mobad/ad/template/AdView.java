/*
 * A loaded template ad that the app renders, places through getView, tags with an extra and a
 * message, and destroys.
 */
package com.ixtavio.mobad.ad.template;

import android.view.View;

/**
 * One loaded template ad. The extra is free for whoever hands the ad on.
 */
public interface AdView {

    View getView();

    void setExtra(Object extra);

    Object getExtra();

    void setMessage(String msg);

    /**
     * Renders the ad once its view is attached.
     */
    void render();

    void destroy();
}
