/*
 * Sets a dialog's content from a layout resource and places its window by gravity, size and
 * offset. showAt passes through to showWithContent with zero offsets; showWithContent sets the
 * content view, then hands the geometry to applyWindowParams, which writes it into the window's
 * layout attributes.
 */
package com.taobao.homeai.trade.cart.clean.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 指定位置显示的对话框
 */
public class PositionDialog extends Dialog {
    public PositionDialog(Context context) {
        super(context);
    }

    public PositionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showAt(int contentId, final int width, final int height, final int gravity) {
        showWithContent(contentId, width, height, gravity, 0, 0);
    }

    public void showWithContent(int contentId, final int width, final int height, final int gravity, int x, int y) {
        setContentView(contentId);
        applyWindowParams(width, height, gravity, x, y);
    }

    private void applyWindowParams(final int width, final int height, final int gravity, int x, int y) {
        final Window win = getWindow();
        final WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = height;
        lp.x = x;
        lp.y = y;
        // Writing the edited attributes back is what makes the window take up the new values.
        win.setAttributes(lp);
    }

}
