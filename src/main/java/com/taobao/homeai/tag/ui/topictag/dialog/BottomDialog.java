/*
 * Base dialog fragment that docks its window to the bottom of the screen at full width and two
 * thirds of the display height, on a white background, with the BottomDialog style. The layout
 * values are applied in onStart, after the dialog has been created, and both topic-tag dialog
 * fragments extend this class. Checked methods forward to $ipChange when it is set, and ipc$super
 * reaches only the parent's onStart.
 */
package com.taobao.homeai.tag.ui.topictag.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class BottomDialog extends DialogFragment {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
        // The window attributes are copied out, changed and written back with setAttributes, so
        // the new gravity and size take effect together.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer arithmetic on the full display height: a 1920-pixel display gives 1920 * 2 / 3 =
        // 1280 pixels.
        wlp.height = getWindowHeigh() * 2 / 3;
        window.setAttributes(wlp);
    }

    private int getWindowHeigh() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getWindowHeigh.()I", new Object[]{this})).intValue();
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        // Height of the default display in pixels, read from the Display rather than from the
        // dialog's own window.
        return disp.getHeight();
    }

    public void show(FragmentManager manager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("show.(Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, manager});
            return;
        }
        // Uses the class name as the fragment tag.
        show(manager, this.getClass().getName());
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }

    public static Object ipc$super(BottomDialog dialog, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/topictag/dialog/BottomDialog"));
        }
        dialog.super$onStart();
        return null;
    }

    private void super$onStart() {
        super.onStart();
    }

}
