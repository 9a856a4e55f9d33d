/*
 * Listener for the non-Wi-Fi download prompt; it holds the arguments of the click that triggered
 * the prompt. Both buttons resume playback if the video has not finished, pass the stored click to
 * the host listener and dismiss the dialog. They differ only in the final boolean given to
 * onVideoClick and in recording the download confirmation.
 */
package com.ixtavio.mobad.activity;

import android.view.View;

import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;
import com.ixtavio.mobad.helper.DownloadHelper;

final class VideoActivity$6 implements IDialogClickListener {
    VideoActivity$6(VideoActivity activity, View view, int[] coordinates, AdItemData adItemData,
                    MaterialFileData materialFileData, long currentPosition, AdClickArea clickArea) {
        this.activity = activity;
        this.view = view;
        this.coordinates = coordinates;
        this.adItemData = adItemData;
        this.materialFileData = materialFileData;
        this.currentPosition = currentPosition;
        this.clickArea = clickArea;
    }

    @Override
    public final void onFirstButtonClick() {
        // This undoes the pause onVideoClick applied before showing the prompt. It is skipped
        // after completion, just as that pause was.
        if (!this.activity.mHasPlayCompleted) {
            this.activity.mIRewardVideoPresenter.resume();
        }

        this.activity.getProxyIRewardVideoWidgetListener().onVideoClick(this.view, this.coordinates, this.adItemData, this.materialFileData, this.currentPosition, this.clickArea, false);
        this.activity.dismissNormalConfirmTextDialog();
        // Only this button records the mobile download confirmation with DownloadHelper; the other
        // button passes the click on with true and records nothing.
        DownloadHelper.onMobileDownloadConfirmed();
    }

    @Override
    public final void onSecondButtonClick() {
        if (!this.activity.mHasPlayCompleted) {
            this.activity.mIRewardVideoPresenter.resume();
        }

        this.activity.getProxyIRewardVideoWidgetListener().onVideoClick(this.view, this.coordinates, this.adItemData, this.materialFileData, this.currentPosition, this.clickArea, true);
        this.activity.dismissNormalConfirmTextDialog();
    }

     final VideoActivity activity;
     final View view;

     final int[] coordinates;

    final AdItemData adItemData;

     final MaterialFileData materialFileData;

    final long currentPosition;

     final AdClickArea clickArea;
}
