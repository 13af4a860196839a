/*
 * Sets a dialog's content from a layout resource and then positions its window by writing gravity,
 * width, height and x/y offsets into the window's layout attributes. showWithGravity passes
 * through to showAtPosition with zero offsets, and showAtPosition always sets the content view
 * before changing the window attributes.
 */
package com.taobao.homeai.trade.cart.clean.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class CleanDialog extends Dialog {

    public CleanDialog(Context context) {
        super(context);
    }

    public CleanDialog(Context context, int style) {
        super(context, style);
    }

    public void showWithGravity(int layoutResId, int width, int height, int grary) {
        showAtPosition(layoutResId, width, height, grary, 0, 0);
    }

    public void showAtPosition(int layoutResId, int width, int height, int grary, int x, int y) {
        setContentView(layoutResId);

        applyWindowParams(width, height, grary, x, y);
    }

    private void applyWindowParams(int width, int height, int grary, int x, int y) {
        final Window window = this.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = grary;
        lp.width = width;
        lp.height = height;
        lp.x = x;
        lp.y = y;
        // Writing the edited attributes back with setAttributes is what makes the window take the
        // new gravity, size and offsets.
        window.setAttributes(lp);
    }
}
