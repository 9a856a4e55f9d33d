/*
 * Listener for the confirm-before-close dialog. It holds the arguments of the close event that
 * opened the dialog so they can be forwarded unchanged if the user chooses to close.
 */
package com.ixtavio.mobad.activity;

import android.view.View;

import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;

final class VideoActivity$4 implements IDialogClickListener {
    @Override
    public final void onFirstButtonClick() {

        // The steps run in this order: report the close to the host listener, dismiss the dialog,
        // then release the player and finish the activity.
        this.activity.getProxyIRewardVideoWidgetListener().onVideoClose(this.view, this.coordinates, this.adItemData, this.materialFileData, this.currentPosition);
        this.activity.dismissNormalConfirmTextDialog();
        this.activity.destroy();
    }

    @Override
    public final void onSecondButtonClick() {

        // Playback resumes only when the video has not finished, matching the pause that
        // onVideoClose skips once playback is complete.
        if (!this.activity.mHasPlayCompleted) {
            this.activity.mIRewardVideoPresenter.resume();
        }
        this.activity.dismissNormalConfirmTextDialog();
    }

    VideoActivity$4(VideoActivity activity, View view, int[] coordinates, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {

        this.view = view;
        this.coordinates = coordinates;
        this.adItemData = adItemData;
        this.materialFileData = materialFileData;
        this.currentPosition = currentPosition;
        this.activity = activity;
    }

 final VideoActivity activity;
   final View view;

    final int[] coordinates;

    final AdItemData adItemData;

    final MaterialFileData materialFileData;

    final long currentPosition;
}
