/*
 * Decides whether tapping a download ad needs a mobile-data confirmation first. It goes by the
 * ad's first material, the current network and a process-wide flag.
 */
package com.ixtavio.mobad.helper;

import android.content.Context;

import com.ixtavio.cmn.an.syssvc.net.NetTool;
import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialData;

import java.util.List;

public final class DownloadHelper {

    /**
     * Once the user agrees to download over mobile data, the process does not ask again.
     */
    private static volatile boolean mobileDownloadConfirmed;

    private DownloadHelper() {
    }

    /**
     * A download ad: its first material is of creative type 2 or 3.
     */
    public static boolean isDownloadAd(AdItemData adItemData) {
        List<MaterialData> materials = adItemData == null ? null : adItemData.getMaterialDataList();
        // A null ad, a null list or an empty list all count as no material, so the method returns
        // false instead of throwing.
        MaterialData material = materials == null || materials.isEmpty() ? null : materials.get(0);
        return material != null && (material.getCreativeType() == 2 || material.getCreativeType() == 3);
    }

    /**
     * Whether a click on a download ad must be confirmed first: it is on a mobile network, and the
     * user has not agreed yet.
     */
    public static boolean needShowMobileDownloadDialog(Context context, AdItemData adItemData, AdClickArea clickArea) {
        // isDownloadAd runs first, so other ads never query the network, and with no network at
        // all the result is false. For example, a type 2 ad on mobile data gives true until
        // onMobileDownloadConfirmed runs.
        return isDownloadAd(adItemData) && !mobileDownloadConfirmed && NetTool.isNetworkAvailable(context)
                && !NetTool.isWifiConnected(context);
    }

    public static void onMobileDownloadConfirmed() {
        mobileDownloadConfirmed = true;
    }
}
