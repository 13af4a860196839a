/*
 * Runnable that asks the input method service to show the soft keyboard for one view;
 * FaceInputUserInfo posts it with a delay after focusing its name field.
 */
package com.alipay.module.face.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class ShowInputMethodRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FaceInputUserInfo activity;
    public final View              view;

    public ShowInputMethodRunnable(FaceInputUserInfo activity, View view) {
        this.activity = activity;
        this.view = view;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The service is taken from the view's own context when the task runs, not from the stored
        // activity.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        imm.showSoftInput(view, 0);
    }
}
