// Converts Weex sizes (a 750-wide viewport) into screen pixels.
package com.taobao.weex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

public class WXViewUtils {
    public static final int DEFAULT_VIEWPORT = 750;

    public static float getRealPxByWidth(float weexPx) {
        return getRealPxByWidth(weexPx, DEFAULT_VIEWPORT);
    }

    /** Weex sizes of the given viewport width as screen pixels. */
    public static float getRealPxByWidth(float weexPx, int viewport) {
        return weexPx * Resources.getSystem().getDisplayMetrics().widthPixels / viewport;
    }

    /** Screen pixels as Weex sizes of the given viewport width. */
    public static float getWeexPxByReal(float realPx, int viewport) {
        return realPx * viewport / Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Density-independent pixels as screen pixels, rounded. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's height in pixels (the system's display when no context is given). */
    public static int getScreenHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    /** The height of the page's view, or the screen's while the page has none laid out. */
    public static int getWeexHeight(String instanceId) {
        WXSDKInstance page = WXSDKManager.getInstance().getSDKInstance(instanceId);
        View root = page == null || page.w() == null ? null : page.w().getHostView();
        if (root != null && root.getHeight() > 0) {
            return root.getHeight();
        }
        return getScreenHeight(page == null ? null : page.J());
    }

    /** Whether some of the view is shown on the screen (attached, visible and not scrolled off). */
    public static boolean onScreenArea(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
