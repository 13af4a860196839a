// Stand-in for the app framework's com.taobao.tao.util.SystemBarDecorator: the status bar's height, from the system's status_bar_height dimension; a screen's status bar made see-through with dark or light text.
package com.taobao.tao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class SystemBarDecorator {
    private final Activity activity;

    public SystemBarDecorator(Activity activity) {
        this.activity = activity;
    }

    /** The content goes under a see-through status bar, whose text is dark when darkText. */
    public void enableImmersiveStatusBar(boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The content goes under the status bar, tinted with the colour (#AARRGGBB) and with dark text
     * when darkText; answers whether the screen is now drawn under the bar.
     */
    public boolean enableImmersiveStatus(String color, boolean fullScreen, boolean darkText) {
        if (!fullScreen) {
            return false;
        }
        enableImmersiveStatusBar(darkText);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
        return true;
    }

    /** The system bars' measures, as the screens ask for them. */
    public static class SystemBarConfig {
        public static int getStatusBarHeight(Context context) {
            return SystemBarDecorator.getStatusBarHeight(context);
        }
    }

    /** The content goes under a see-through status bar, its text as it is. */
    public void enableImmersiveStatusBar() {
        enableImmersiveStatusBar(false);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
