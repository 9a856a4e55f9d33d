/*
 * A banner the app loads, listens to, places through its view and destroys.
 */
package com.ixtavio.mobad.ad.banner;

import android.view.View;

public interface BannerAd {

    void loadAd();

    void setListener(BannerAdListener listener);

    /**
     * The container the banner shows in.
     */
    View getView();

    void destroy();
}
