/*
 * Reads the screen size, converts dp to pixels, keeps a first-launch flag in private
 * SharedPreferences and sets a ConstraintLayout ratio on a view. Screen width and height come from
 * the default display's metrics through the WindowManager, while getContentWidth reads the
 * activity's resource metrics instead. resize hands its params to applyAspectRatio and then sets
 * them back on the view. Methods with an $ipChange check pass their arguments to ipc$dispatch when
 * that field holds an IpChange.
 */
package com.taobao.taopai.business.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 显示工具类
 *
 */
public class DisplayUtils2 {

    public static volatile transient IpChange $ipChange;

    /**
     * Name of the private SharedPreferences file that isFirstLaunch reads and writes.
     */
    public static final String SHARE_APP_TAG = "TAOPAI_TAG";


    /**
     * 获得屏幕宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        IpChange $ipChange = DisplayUtils2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        IpChange $ipChange = DisplayUtils2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Deprecated
    public static int dpToPx(Context context, float dpValue) {
        IpChange $ipChange = DisplayUtils2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dpValue)})).intValue();
        }
        // Scale is the logical display density. For example, density 3.0 means 10 dp becomes 30
        // px after rounding.
        float scale = context.getResources().getDisplayMetrics().density;
        // Math.round rounds half up, so 1.5 dp at density 1.0 (1.5 px) becomes 2.
        return Math.round(dpValue * scale);
    }

    /**
     * 判断当前是不是第一次，如果是第一次，就将变量重置，并且返回true，之后返回false
     */
    @SuppressLint("ApplySharedPref")
    public static boolean isFirstLaunch(Context context) {
        IpChange $ipChange = DisplayUtils2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("c.(Landroid/content/Context;)Z", new Object[]{context});
        }
        SharedPreferences settings = context.getSharedPreferences(SHARE_APP_TAG,
                Activity.MODE_PRIVATE);
        // The default of true applies while the FIRST key has never been written, so the first
        // call on a fresh preferences store sees true.
        Boolean isFirstOpen = settings.getBoolean("FIRST", true);
        if (isFirstOpen) {
            SharedPreferences.Editor pre = settings.edit();
            // commit writes synchronously, which is why the ApplySharedPref lint is suppressed.
            // Once false is stored, every later call returns false until the preferences are
            // cleared.
            pre.putBoolean("FIRST", false).commit();
        }
        return isFirstOpen;
    }

    /** The width the activity's content can take: the window's width in pixels. */
    public static int getContentWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gives a view's constraint parameters the ratio width:height (ignored when either is 0). */
    public static void applyAspectRatio(ConstraintLayout.LayoutParams params, int width, int height) {
        if (width > 0 && height > 0) {
            // For example, width 1080 and height 1920 give "1080:1920". A zero or negative side
            // leaves any earlier ratio in place.
            params.dimensionRatio = width + ":" + height;
        }
    }

    /** Makes a view in a ConstraintLayout keep the ratio width:height (a preview of the project's frame). */
    public static void resize(View view, int width, int height) {
        // The cast throws ClassCastException unless the view's layout params are
        // ConstraintLayout.LayoutParams.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        applyAspectRatio(params, width, height);
        // Setting the params back requests a new layout; changing dimensionRatio on its own does
        // not.
        view.setLayoutParams(params);
    }

}
