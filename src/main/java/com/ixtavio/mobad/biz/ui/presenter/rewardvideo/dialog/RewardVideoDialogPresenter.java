/*
 * Keeps at most one AlertDialog on screen for a reward video player and passes its button clicks
 * to an IDialogClickListener. Both show methods build a dialog and hand it to show, which first
 * dismisses the dialog it holds, so a new dialog always replaces the old one. dismiss keeps the
 * reference; destroy also drops it.
 */
package com.ixtavio.mobad.biz.ui.presenter.rewardvideo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;

/**
 * Shows the player's dialogs, one at a time; they can only be left through their buttons.
 */
public class RewardVideoDialogPresenter implements IRewardVideoDialogPresenter {

    private final Activity activity;
    private AlertDialog dialog;

    public RewardVideoDialogPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * firstText goes on the negative button and secondText on the positive one. A click calls the
     * matching listener method, and the platform then closes the dialog.
     */
    @Override
    public void showConfirmDialog(String text, String firstText, String secondText, IDialogClickListener listener) {
        show(new AlertDialog.Builder(activity).setMessage(text)
                .setNegativeButton(firstText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onFirstButtonClick();
                    }
                })
                .setPositiveButton(secondText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSecondButtonClick();
                    }
                }));
    }

    /**
     * The single button is the positive one, yet it reports onFirstButtonClick, the same method as
     * the confirm dialog's first button.
     */
    @Override
    public void showTipDialog(String text, String buttonText, IDialogClickListener listener) {
        show(new AlertDialog.Builder(activity).setMessage(text)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onFirstButtonClick();
                    }
                }));
    }

    private void show(AlertDialog.Builder builder) {
        // Closing the old dialog from code calls none of its button listeners.
        dismiss();
        dialog = builder.setCancelable(false).show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void destroy() {
        dismiss();
        dialog = null;
    }
}
