/*
 * Finds the most recently added window and, if it belongs to a showing Dialog, returns that
 * dialog's decor view; otherwise returns null. The window list is read once by reflection at class
 * load, and only on API 23 and above.
 */
package app.media;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.List;

public class TopDialogFinder {
    private static List<Object> windowViews;

    static {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API level 23
                Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
                // Holds the object read from the mViews field of the global window manager, which
                // the code treats as the list of window root views.
                Object object = ReflectUtil2.on(cls).field("sDefaultWindowManager").field("mViews").get();
                windowViews = (List<Object>) object;
            }
        } catch (Throwable ignore) {
            windowViews = null;
        }
    }

    private static Dialog getTopDialog() throws Throwable {
        if (windowViews != null && windowViews.size() != 0) {
            // The last index is taken as the topmost window; with three entries, for example, that
            // is index 2.
            int lastIndex = windowViews.size() - 1;
            Object mWindow = windowViews.get(lastIndex);
            ReflectUtil2 aClass = ReflectUtil2.on(mWindow);
            Window.Callback callback;
            Window window;
            // The Window is held in a field named mWindow above API 23. At API 23 it is read
            // through the outer-instance field this$0.
            if (Build.VERSION.SDK_INT > 23) {
                window = (Window) aClass.field("mWindow").get();
            } else { // 23
                window = (Window) aClass.field("this$0").get();
            }
            callback = window.getCallback();
            if (callback instanceof Dialog) {
                return (Dialog) callback;
            }
        }
        return null;
    }

    /**
     * 获取顶层DecorView
     *
     * @return View
     */
    public static View getDecorView() {
        try {
            Dialog topDialog = getTopDialog();
            if (topDialog == null) {
                return null;
            }
            if (topDialog.isShowing()) {
                Window window = topDialog.getWindow();
                if (window == null) {
                    return null;
                }
                return window.getDecorView();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

}
