/*
 * Listener for the cellular play prompt. The first button dismisses the prompt and closes the
 * activity; the second starts streaming and clears the process-wide prompt flag, so later plays
 * skip the prompt.
 */
package com.ixtavio.mobad.activity;

import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;

final class VideoActivity$5 implements IDialogClickListener {
    VideoActivity$5(VideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFirstButtonClick() {
        this.activity.dismissNormalConfirmTextDialog();
        this.activity.destroy();
    }

    @Override
    public final void onSecondButtonClick() {
        this.activity.playStreamVideo();
        this.activity.dismissNormalConfirmTextDialog();
    VideoActivity.sPlayRemindAtCellular = false;

    }
  final VideoActivity activity;
}
