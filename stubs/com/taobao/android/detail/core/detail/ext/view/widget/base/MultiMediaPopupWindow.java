// Stand-in for the detail SDK's gallery popup (com.taobao.android.detail.core.detail.ext.view.widget.base.MultiMediaPopupWindow): shows a gallery's view over the whole screen, closed by a tap.
package com.taobao.android.detail.core.detail.ext.view.widget.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class MultiMediaPopupWindow {
    private final Activity activity;
    private PopupWindow window;

    public MultiMediaPopupWindow(Activity activity) {
        this.activity = activity;
    }

    /** Shows the view full screen (width and height -1: the screen's), for the entry the tap came from. */
    public void popGallery(View view, int width, int height, Object entry) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.BLACK);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        window = new PopupWindow(content, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
