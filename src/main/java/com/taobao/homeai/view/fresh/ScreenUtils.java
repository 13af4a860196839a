/*
 * Converts design units to pixels and measures the screen, caching each display value in a static
 * field the first time it is read. rpxToPx scales a value by the screen's short side over a
 * 750-unit width and rounds it through roundByMode, while dpToPx scales by display density.
 * getScreenHeight chooses between the usable and the real display height, consulting
 * hasNavigationBar on API 17 and above. The -1 sentinels mean nothing is recomputed later, so
 * values taken from the first Context used are kept for the process's lifetime.
 */
package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    private static int shortSide = -1;
    private static int screenHeight = -1;
    private static float density = -1.0f;

    /**
     * 将指定的rpx值转成px值
     */
    public static int rpxToPx(Context context, int value) {
        float r = 0;
        String roundMode = "";
        // Example: value 75 on a short side of 1080 gives 75 / 750 = 0.1, times 1080 = 108 pixels.
        r = Float.parseFloat("" + value) / 750f;
        r = getShortSide(context) * r;
        // roundMode is empty here, so roundByMode falls back to mode 0 and rounds to the nearest
        // integer.
        return (int) roundByMode(roundMode, r);
    }

    /**
     * 将指定的dp值转成px值
     */
    public static int dpToPx(Context context, float value) {
        if (density < 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (value * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight < 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                Display display = windowManager.getDefaultDisplay();
                Point outPoint = new Point();
                Point realPoint = new Point();
                display.getSize(outPoint);

                if (Build.VERSION.SDK_INT >= 17) {
                    display.getRealSize(realPoint);
                    // Real and usable heights differ when system bars are excluded from the usable
                    // size; the real height is used only if hasNavigationBar reports true.
                    if (realPoint.y != outPoint.y) {
                        if (hasNavigationBar(context)) {
                            screenHeight = realPoint.y;
                        } else {
                            screenHeight = outPoint.y;
                        }
                    } else {
                        screenHeight = realPoint.y;
                    }

                } else {
                    screenHeight = outPoint.y;
                }

            }
        }
        return screenHeight;
    }

    public static int getShortSide(Context context) {
        if (shortSide < 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        return shortSide;
    }

    private static float roundByMode(String roundMode, float value) {
        if (TextUtils.isEmpty(roundMode)) {
            roundMode = "0";//默认做四舍五入
        }
        int rm = 0;
        try {
            rm = Integer.valueOf(roundMode);
        } catch (NumberFormatException e) {
        }
        // Example for 2.3: mode 0 gives 2, mode 2 gives 2, mode 3 gives 3 and mode 4 gives 2.5.
        // Unknown codes give 0, and an unparseable string stays mode 0.
        switch (rm) {
            case 0:
                value = Math.round(value);
                break;
            case 1:
                break;
            case 2:
                value = (int) value;
                break;
            case 3:
                value = (int) (1.0f + value);
                break;
            case 4:
                value = 0.5f + (int) value;
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean hasNavigationBar(Context context) {
        boolean hasSoftwareKeys = true;
        // Only devices from this manufacturer with this global setting nonzero return true; every
        // other device returns false.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            hasSoftwareKeys =
                    Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
        } else {
            hasSoftwareKeys = false;
        }
        return hasSoftwareKeys;
    }
}
