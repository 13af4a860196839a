// Stand-in for com.taobao.weex.amap.a_2 (com.taobao.weex.amap.a in the code's own descriptor), a class that the first commit uses and holds in no file of its package, written from its callers: the map chooser popup, a list of map app names shown at the bottom of a screen, each row tagged with its name and handing its tap to the caller's listener.
package com.taobao.weex.amap;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The popup of map apps that {@code MapNavigator} shows: one row per name, whose tag is the name,
 * so that the listener tells which app was picked.
 */
public class a_2 {
    private final Activity activity;
    private final View anchor;
    private final List<?> names;
    private final View.OnClickListener listener;
    private PopupWindow window;

    public a_2(Activity activity, View anchor, List<?> names, View.OnClickListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.names = names;
        this.listener = listener;
    }

    /** Shows the popup at the bottom of the anchor's window, built on the first call. */
    public void a() {
        if (window == null) {
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            float density = activity.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            for (Object name : names) {
                TextView row = new TextView(activity);
                row.setText(String.valueOf(name));
                row.setTag(name);
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(listener);
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!window.isShowing()) {
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Hides the popup. */
    public void b() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
