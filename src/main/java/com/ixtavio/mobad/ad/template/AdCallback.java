/*
 * Hears a template load's list of AdViews, then for each view its render result, exposure, click
 * and close.
 */
package com.ixtavio.mobad.ad.template;

import java.util.List;

public interface AdCallback {

    void onAdSuccess(List<AdView> views);

    void onAdFailed(AdErrorInfo error);

    void onRenderSuccess(AdView view);

    void onRenderFail(AdErrorInfo error, AdView view);

    void onAdExpose(AdView view);

    void onAdClick(AdView view);

    void onAdClose(AdView view);
}
