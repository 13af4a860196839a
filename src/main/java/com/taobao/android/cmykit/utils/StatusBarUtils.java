/*
 * Switches status bar icons between dark and light and makes the status bar transparent.
 * setStatusBarDarkMode picks a route from the int returned by RomUtils.getRomType. The routes are
 * MIUI window extra flags set by reflection, the Meizu layout params field set by reflection, or
 * the platform system UI visibility flags. setTranslucentStatusBar lets content draw under the
 * bar, and getStatusBarHeight reads the bar's height. Every method except the MIUI and Meizu
 * setters checks $ipChange first and forwards its arguments when the hook is set.
 */
package com.taobao.android.cmykit.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static transient volatile IpChange $ipChange;

    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {activity, new Boolean(darkmode)};
            change.ipc$dispatch("a.(Landroid/app/Activity;Z)V", args);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Values 1, 2 and 3 pick the MIUI, Meizu and default routes, and any other value does
            // nothing. The vendor setters' boolean results are dropped, so a failed vendor attempt
            // never falls back to the default route.
            switch (RomUtils.getRomType()) {
                case 1:
                    setMiuiStatusBarDarkMode(activity, darkmode);
                    break;
                case 2:
                    setMeizuStatusBarDarkMode(activity, darkmode);
                    break;
                case 3:
                    setDefaultStatusBarDarkMode(activity, darkmode);
            }
        }
    }

    /**
     * Returns false for a null window or any failure in the first reflection block. Otherwise it
     * returns true, even if the second block throws.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // Both the class and its flag constant are looked up by name; when either is
                // missing, the exception makes the method return false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = 0;
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = (Integer) field.get(layoutParams);
                // Both calls pass the flag as the second argument; the first argument is the flag
                // to turn dark icons on and 0 to clear them.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                return false;
            }
            try {
                // On API 23 and above, when RomUtils.isDarkModeSupported() holds, the platform
                // flags are set as well, using the same pairs as setDefaultStatusBarDarkMode.
                // Errors here are swallowed and do not change the result.
                if (Build.VERSION.SDK_INT >= 23 && RomUtils.isDarkModeSupported()) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 改变魅族的状态栏字体为黑色
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are looked up reflectively on WindowManager.LayoutParams; if either
                // is absent, getDeclaredField throws and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is static, so it is read with a null receiver, while meizuFlags is read
                // from the window's current params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that bit changes and other bits are kept: bit 0x10 on value 0x01 gives
                // 0x11, and clearing gives back 0x01.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params only take effect once they are written back to the window.
                activity.getWindow().setAttributes(lp);

            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    private static void setDefaultStatusBarDarkMode(Activity activity, boolean darkmode) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {activity, new Boolean(darkmode)};
            change.ipc$dispatch("d.(Landroid/app/Activity;Z)V", args);
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        //这个是google提供的方法
        if (darkmode) {
            // setSystemUiVisibility replaces the whole flag set. The light case therefore drops
            // LIGHT_STATUS_BAR and instead sets LAYOUT_FULLSCREEN, so content lays out under the
            // bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {activity};
            change.ipc$dispatch("a.(Landroid/app/Activity;)V", args);
        } else if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // From Lollipop on, the window draws the bar background itself in a fully
                // transparent colour. That needs FLAG_TRANSLUCENT_STATUS cleared, because that
                // flag makes the system draw its own tinted bar. KitKat has only the translucent
                // flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(0x00000000);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }

            }
        }
    }

    public static final int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {context};
            return ((Number) change.ipc$dispatch("a.(Landroid/content/Context;)I", args)).intValue();
        } else {
            // -1 is the result when the dimen is missing or the lookup throws; the logic matches
            // CircleBitmapUtils.getStatusBarHeight.
            int result = -1;

            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Throwable e) {
                ;
            }

            return result;
        }
    }
}
