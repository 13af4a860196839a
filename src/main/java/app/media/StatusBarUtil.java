package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式工具类
 */
public class StatusBarUtil {
    /**
     * dark gives a transparent status bar over a full-screen layout with a black navigation bar.
     * Otherwise the status bar is black and the bars are hidden in sticky immersive mode. Does
     * nothing for a null activity or below API 21, where setStatusBarColor is unavailable.
     */
    public static void setStatusBarStyle(Activity activity,
                                         boolean dark) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = activity.getWindow();
        if (dark) {
            // The translucent flag must be cleared, or the status bar color set below has no
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置Activity为全屏布局
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // 设置状态栏为透明色
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        } else {
            window.setStatusBarColor(Color.BLACK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else {
                    // For other android device
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        }
    }

    /**
     * Whether screens can draw under a translucent status bar (Android 4.4 and later), the editor
     * then laying its pages out to the bottom edge.
     */
    public static boolean isTranslucentEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The local broadcast that tells the picker's caller the gallery was left without a pick. */
    public static final String ACTION_GALLERY_CANCEL = "com.taobao.taopai.image.GALLERY_CANCEL";

    /** The screen's size, which the gallery's album list is fitted under. */
    public static Point getScreenPoint(Context context) {
        return app.core.DisplayUtils5.getScreenSize(context);
    }

    public static void onGalleryCancel(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_GALLERY_CANCEL));
    }
}
