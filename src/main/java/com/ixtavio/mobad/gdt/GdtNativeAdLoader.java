/*
 * Loads native ads through the SDK's NativeUnifiedAD, loadCount (1) item per request, and wraps
 * each returned item in a GdtNativeAdData. The constructor configures the SDK object once, with
 * this loader as its listener. doLoad records the request key and calls loadData, and the SDK
 * answers through onADLoaded or onNoAD. Both report to AdReportManager under that key before
 * calling BaseNativeAdLoader's notify methods.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.syssvc.net.NetTool;
import com.ixtavio.mobad.ad.nativead.BaseNativeAdLoader;
import com.ixtavio.mobad.ad.nativead.Material;
import com.ixtavio.mobad.ad.nativead.MaterialImpl;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdLoader;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GdtNativeAdLoader extends BaseNativeAdLoader implements NativeAdLoader, NativeADUnifiedListener {
    private final int maxVideoDuration = 60;  // 视频素材最大时长
    private final int mobilePlayPolicy = 2;
    private final int videoRenderMode = 1;
    private final int loadCount = 1;  // 一次拉取广告的数量；
    private NativeUnifiedAD nativeAd;
    private Context context;
    /**
     * Overwritten by each doLoad, so both callbacks report under the key of the most recent load.
     */
    private String requestKey;
    private String adKey;
    private String posId;
    private Material placeholderMaterial;

    public GdtNativeAdLoader(Context context, String appId, String adKey, String posId, String logoUrl, NativeAdListener listener) {
        super(listener);
        this.context = context;
        this.adKey = adKey;
        this.posId = posId;
        this.nativeAd = new NativeUnifiedAD(context, appId, posId, this);
        this.nativeAd.setMaxVideoDuration(maxVideoDuration);
        // The play policy is chosen once at construction: 1 on Wi-Fi, otherwise mobilePlayPolicy
        // (2); a later network change does not update it.
        boolean isAutoPlay = NetTool.isWifiConnected(context);
        nativeAd.setVideoPlayPolicy(isAutoPlay ? 1 : mobilePlayPolicy);
        nativeAd.setVideoADContainerRender(videoRenderMode);
        // A null or empty logoUrl becomes an empty URL. This single material is shared as the logo of
        // every loaded ad.
        this.placeholderMaterial = new MaterialImpl(TextUtils.isEmpty(logoUrl) ? "" : logoUrl, "");
    }

    @Override
    public final void destroy() {
        super.destroy();
        // doLoad uses nativeAd without a check, so no load may follow destroy.
        nativeAd = null;
    }

    @Override
    public final boolean doLoad(String requestKey) {
        this.requestKey = requestKey;
        nativeAd.loadData(loadCount);
        return true;
    }

    @Override
    public final int getEcpm() {
        return 0;
    }

    @Override
    public final void onADLoaded(List<NativeUnifiedADData> list) {
        // Success is reported before the list is checked; a null list reaches notifyLoaded as
        // null, and an empty one as an empty list.
        AdReportManager.getInstance().reportLoadSuccess(adKey, "gdt", requestKey);
        List<NativeAdData> resultList = null;
        if (list != null) {
            resultList = new ArrayList<>();
            for (NativeUnifiedADData data : list) {
                GdtNativeAdData nativeAdData = new GdtNativeAdData(this.context, data, adKey, placeholderMaterial);
                resultList.add(nativeAdData);
            }
        }
        // The Callable has no side effects and returns true.
        notifyLoaded(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        }, resultList);
    }

    @Override
    public final void onNoAD(AdError adError) {
        AdReportManager.getInstance().reportLoadFail(adKey, "gdt", requestKey, adError.getErrorCode());
        notifyLoadFailed(GdtErrorCode.convert(adError.getErrorCode()), "gdt error msg:" + adError.getErrorMsg());
    }
}
