package com.taobao.taopai.business.image.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.media.ScreenUtils2;

/**
 * The image preview's window helpers: the status bar's height, which its toolbar is moved below,
 * and hiding or showing the status bar as the preview's bars fold away or come back.
 */
public class ActivityUtils2 {

    public static int getStatusBarHeight(Activity activity) {
        return ScreenUtils2.getStatusBarHeight(activity);
    }

    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
