/*
 * Shows modal prompts over the reward video, with one or two buttons that report to an
 * IDialogClickListener.
 */
package com.ixtavio.mobad.biz.ui.presenter.rewardvideo.dialog;

import com.ixtavio.mobad.biz.ui.listener.IDialogClickListener;

public interface IRewardVideoDialogPresenter {

    /**
     * Two buttons: the first says firstText and calls onFirstButtonClick, the second says
     * secondText and calls onSecondButtonClick.
     */
    void showConfirmDialog(String text, String firstText, String secondText, IDialogClickListener listener);

    /**
     * One button, calling onFirstButtonClick.
     */
    void showTipDialog(String text, String buttonText, IDialogClickListener listener);

    /**
     * Closes any dialog that is showing.
     */
    void dismiss();

    /**
     * Ends the presenter for good.
     */
    void destroy();
}
