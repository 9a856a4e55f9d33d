/*
 * Single-button tip dialog listener that carries an already mapped error code. Confirming reports
 * that code, with the same message the dialog showed, and closes the activity; the second button
 * does nothing.
 */
package com.ixtavio.mobad.activity;

import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;

final class VideoActivity$3 implements IDialogClickListener {

    @Override
    public final void onFirstButtonClick() {
        this.activity.notifyPlayErrorAndExit(this.errorCode, "暂时没有视频了，稍后再试试吧");
    }

    @Override
    public final void onSecondButtonClick() {
    }

    VideoActivity$3(VideoActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;

    }

      final VideoActivity activity;

    final int errorCode;
}
