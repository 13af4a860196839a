/*
 * Base activity that gives subclasses status bar styling and page metadata. onCreate does not call
 * initStatusBar, so a subclass calls it itself, after setContentView, because it looks up a root
 * view to pad. initStatusBar asks isDarkStatusBar and the two color getters, which subclasses may
 * override. It then tries the MIUI and Meizu reflection helpers, which fail quietly on other
 * devices, and then sets the standard system UI flags and bar color. The page title and URL are
 * plain fields set through setPageInfo.
 */
package com.taobao.homeai.totalk.core.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";
    public static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static transient volatile IpChange $ipChange;
    public String pageTitle = "";
    public String pageUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void initStatusBar() {
        // 适配MIUI和魅族系统
        setMiuiDarkStatusBarIcon(getWindow(), isDarkStatusBar());
        setMeizuDarkStatusBarIcon(getWindow(), isDarkStatusBar());

        // setSystemUiVisibility()是原生Android（api >= 23）设置黑色字体的方法
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDarkStatusBar() ? 13058 : 4866);

        // 深色字体使用浅色背景，反之使用深色背景
        getWindow().setStatusBarColor(isDarkStatusBar() ? getLightStatusBarColor() : getDarkStatusBarColor());

        // If the current layout has no view with rootview_activity, the lookup returns null and
        // nothing is padded. If it has one, its left, right and bottom padding are reset to zero
        // and its top padding becomes the bar height, for example 72 px where the dimen is 72.
        View rootView = findViewById(R.id.rootview_activity);
        if (rootView != null) {
            rootView.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * 获取status bar高度
     */
    public static final int getStatusBarHeight(Context context)
    {
        // Stays 0 if the platform has no status_bar_height dimen (identifier 0) or any lookup
        // throws, so callers get zero padding instead of an error.
        int height = 0;

        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {}

        return height;
    }


    /** 设置status bar字为暗色
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏文字及图标颜色设置为暗色
     * @return 设置成功或失败
     */
    public static boolean setMiuiDarkStatusBarIcon(Window window, boolean dark) {
        if (window != null) {
            Class clazz = window.getClass();

            try {
                // On builds without this class, Class.forName throws and control goes to the
                // catch, which returns false; a missing flag field or setExtraFlags method ends
                // the same way.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method method = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);

                // The second argument is always the flag; the first is the flag to turn dark icons
                // on, or 0 to turn them off.
                if (dark) {
                    method.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    method.invoke(window, 0, darkModeFlag);
                }

                return true;
            } catch (Exception e) {
            }
        }

        return false;
    }

    /** 设置status bar字为暗色
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏文字及图标颜色设置为暗色
     * @return 设置成功或失败
     */
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on the framework LayoutParams class; where they do not
                // exist, getDeclaredField throws, the catch swallows it and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                // Only the dark-icon bit changes: with value 0b0110 and bit 0b0001, dark gives
                // 0b0111 and light gives 0b0110.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(lp, value);
                // Writing the field only edits the params object; setAttributes is what applies it
                // to the window.
                window.setAttributes(lp);

                return true;
            } catch (Exception e) {}
        }

        return false;
    }

    /**
     * Both fields are overwritten as given, null included; until this is called they are empty
     * strings.
     */
    public void setPageInfo(String title, String url) {
        pageTitle = title;
        pageUrl = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * @return 状态栏字体是否是深色
     */
    public boolean isDarkStatusBar() {
        // Default is dark text on a light bar; overriding to return false also makes initStatusBar
        // use getDarkStatusBarColor.
        return true;
    }

    /**
     * @return 状态栏字体为深色时状态栏的背景色，默认为白色
     */
    public int getLightStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * @return 状态栏字体为浅色时状态栏的背景色，默认为黑色
     */
    public int getDarkStatusBarColor() {
        return Color.BLACK;
    }
}
