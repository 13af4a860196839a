package com.taobao.homeai.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Told when a CustomDialog shows, with its content view, so the caller can bind the view.
 */
public interface DialogViewCallback {

    void onShow(Dialog dialog, View view);
}
