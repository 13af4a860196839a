/*
 * Creates a single cached close icon for the title bar and lets callers replace what a tap does.
 * createView builds the icon on its first call, sizes and pads it, and installs a default listener
 * that finishes the host Activity. setOnClickListener swaps that listener out, but only after
 * createView has created the icon.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import app.core.AppUtils;
import app.core.NavBarAction;

public class CloseAction extends NavBarAction implements com.alibaba.triver.kit.api.widget.action.ICloseAction {
    private ImageView closeIcon;

    public CloseAction() {
    }

    @Override
    public View createView(Context context) {
        // Later calls return the first icon, and its default listener keeps the context from that
        // first call.
        if (closeIcon == null) {
            closeIcon = new ImageView(context);
            closeIcon.setImageResource(R.drawable.triver_loading_close);
            // The 42×20 dp box minus 16 dp of padding on each side and 5 dp above and below leaves
            // a 10×10 dp area for the image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(context, 42), AppUtils.dpToPx(context, 20));
            layoutParams.setMargins(0, 0, AppUtils.dpToPx(context, 12), 0);
            closeIcon.setPadding(
                    AppUtils.dpToPx(context, 16),
                    AppUtils.dpToPx(context, 5),
                    AppUtils.dpToPx(context, 16),
                    AppUtils.dpToPx(context, 5));
            closeIcon.setLayoutParams(layoutParams);
            // The default click finishes the host only when the creating context is an Activity.
            // Otherwise a tap does nothing until setOnClickListener is called.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
        return closeIcon;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A listener passed in before createView is dropped, and the icon created afterwards keeps
        // its default listener.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(listener);
        }
    }
}
