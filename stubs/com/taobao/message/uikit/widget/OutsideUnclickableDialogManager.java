// Stand-in for com.taobao.message.uikit.widget.OutsideUnclickableDialogManager, a class that the first commit uses and holds in no file of its package, written from its callers: Shows a page's dialogs over a clear cover that takes the touches outside them, so that the page under a dialog can't be tapped until the cover is taken away.
package com.taobao.message.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a page's dialogs over a clear cover that takes the touches outside them, so that the page
 * under a dialog can't be tapped until the cover is taken away.
 */
public class OutsideUnclickableDialogManager {

    private final Activity activity;
    private PopupWindow mPopupWindow;

    public OutsideUnclickableDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        mPopupWindow = new PopupWindow(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Covers the page, then shows the dialog over it. */
    public void showDialog(Dialog dialog) {
        if (!activity.isFinishing()) {
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            dialog.show();
        }
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Takes the cover away. */
    public void dismissmPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
