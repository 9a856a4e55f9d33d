/*
 * Hears taps on a dialog's first and second buttons.
 */
package com.ixtavio.mobad.biz.ui.listener;

public interface IDialogClickListener {

    void onFirstButtonClick();

    void onSecondButtonClick();
}
