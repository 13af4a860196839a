/*
 * Converts between dp, sp and pixels using a display density cached in a static field after the
 * first lookup. The screen-size calls ignore their context and delegate to DisplayUtil.
 */
package com.taobao.message.ui.chatinput.extend.expand;

import android.content.Context;
import android.util.TypedValue;

import com.taobao.message.uikit.util.DisplayUtil;

public class DensityUtil {

    /**
     * Density屏幕密度, 1.0 == 160dpi == MDPI
     */
    private static float density = 0;

    /**
     * 获取Density
     */
    private static float getDensity(Context context) {
        float result;
        // Zero means the cache is not yet filled, so the first call reads the context's metrics
        // and later calls ignore their context.
        if (density != 0) {
            return density;
        } else {
            result = context.getResources().getDisplayMetrics().density;
            density = result;
            return result;
        }
    }

    /**
     * DIP变PX
     */
    public static int dip2px(Context context, float dipValue) {
        int result;
        // A null context yields 0. Otherwise adding 0.5 before truncating rounds: 64dp at density
        // 3.0 gives 192.5, then 192.
        if (context == null) {
            result = 0;
        } else {
            final float scale = getDensity(context);
            result = (int) (dipValue * scale + 0.5f);
        }
        return result;
    }

    /**
     * px值转换成dp值
     */
    public static int px2dip(Context context, float pxValue) {
        // Needs a non-null context unless the density is already cached.
        final float scale = getDensity(context);
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp值转换成px值
     */
    public static int sp2px(Context context, float spValue) {
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
        return (int) (applyDimension + 0.5f);
    }


    /**
     * 取得屏幕宽
     */
    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth();
    }

    /**
     * 取得屏幕高
     */
    public static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight();
    }
}
