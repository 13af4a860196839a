package com.taobao.homeai.totalk.modules.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

/** Shows and hides the one floating window of a minimized talk room, and remembers the room's url. */
public class FloatWindowController {
    private static final FloatWindowController INSTANCE = new FloatWindowController();

    private WindowManager windowManager;
    private AVCallFloatView floatView;
    private String url;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system screen where the user lets the app draw over other apps. */
    public void requestOverlayPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Replaces any window shown with one for this room. */
    public void showFloatWindow(Context context, String iconUrl, String url, AVCallFloatView.OnMaximizeListener listener) {
        hideFloatWindow();
        this.url = url;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = new AVCallFloatView(context, iconUrl, listener);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatView, params);
    }

    public void hideFloatWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public String getUrl() {
        return url;
    }
}
