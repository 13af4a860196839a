package app.core;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

/**
 * The player's window helpers.
 */
public class WindowUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Hides the status and navigation bars (a full-screen page) and hands back the flags the window had, for restoreSystemUi. */
    public static int hideSystemUi(Window window) {
        int saved = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(saved
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return saved;
    }

    /** Gives the window back the flags hideSystemUi handed out. */
    public static void restoreSystemUi(Window window, int flags) {
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Puts the full-screen player's window back: no status or navigation bar, the content under them. */
    public static void restoreWindow(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
