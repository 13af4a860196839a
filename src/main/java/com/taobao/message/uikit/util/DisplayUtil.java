package com.taobao.message.uikit.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.taobao.message.kit.util.Env;

import app.core.ScreenUtils2;

/**
 * The screen's size in pixels and dp to pixels, read from the app's display metrics.
 */
public class DisplayUtil {
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int dip2px(float dp) {
        return dip2px(Env.getApplication(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils2.getStatusBarHeight(context);
    }

    /** The height of the theme's action bar, in pixels, resolved once (ViewUtils4 keeps it). */
    public static int getActionBarHeight() {
        return app.core.ViewUtils4.getActionBarSize(Env.getApplication());
    }

    /** The bounds of a text drawn at the given size, in pixels. */
    public static void getTextBounds(float textSize, String text, Rect bounds) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
    }

    /** The width, in pixels, that a text takes in the given view's paint. */
    public static float measureTextWidth(String text, android.widget.TextView view) {
        return text == null ? 0 : view.getPaint().measureText(text);
    }

    /** Pixels in the units of a 750-wide screen, which Weex pages measure in. */
    public static int px2w750(Context context, int px) {
        return Math.round(px * 750f / context.getResources().getDisplayMetrics().widthPixels);
    }

    private static DisplayMetrics metrics() {
        return Env.getApplication().getResources().getDisplayMetrics();
    }
}
