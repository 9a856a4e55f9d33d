/*
 * Broadcast receiver tied to one VideoActivity. It passes an install-finished event to the
 * activity's presenter, but only when the package name in the intent's "mPkgName" extra matches
 * the activity's download package name.
 */
package com.ixtavio.mobad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.str.StrTool;

final class VideoActivity$1
        extends BroadcastReceiver {

    final VideoActivity activity;

    VideoActivity$1(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {
            try {
                String pkgname = intent.getStringExtra("mPkgName");
                LogTool.debug("VideoActivity", "install pkgName=" + pkgname);
                String downloadPkgName = this.activity.getDownloadPkgName();
                // An empty download name never matches. So an ad whose first material is not of
                // creative type 2 or 3 ignores every install, and a null intent is ignored
                // entirely.
                if (!StrTool.isNullOrEmpty(downloadPkgName) && downloadPkgName.equals(pkgname)) {
                    LogTool.debug("VideoActivity", "change UI.");
                    if (this.activity.mIRewardVideoPresenter != null) {
                        this.activity.mIRewardVideoPresenter.onInstallCompleted(pkgname);
                    }
                }
            } catch (Exception e) {
                LogTool.debug("VideoActivity", "", e);
            }

        }
    }
}
