// Stand-in for the scan module's popup helper (com.taobao.scancode.ui.PopupHelper): shows a view in a popup over a screen and closes the popup that holds a view.
package com.taobao.scancode.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.Map;
import java.util.WeakHashMap;

public class PopupHelper {
    private static final Map<View, PopupWindow> sShowing = new WeakHashMap<View, PopupWindow>();

    public interface OnDismissListener {
        void onDismiss();
    }

    public static void show(Activity activity, final View view, final OnDismissListener listener) {
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sShowing.remove(view);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        sShowing.put(view, popup);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void dismiss(View view) {
        PopupWindow popup = sShowing.get(view);
        if (popup != null) {
            popup.dismiss();
        }
    }
}
