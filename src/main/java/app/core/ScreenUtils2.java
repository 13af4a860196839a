/*
 * Screen and system-bar measurements in pixels, with static fields caching some results for the
 * process. On API 17 and later, height comes from the real display metrics, which cover the full
 * display including system bar areas. getScreenHeightOptionalNav subtracts the navigation bar
 * height from that when navigation is to be hidden. Whether a navigation bar exists is judged by
 * comparing the real and usable display sizes, or on older releases by missing hardware keys. The
 * status bar height is read by reflection, and getStatusBarHeightOrDefault falls back to 30 dp.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ScreenUtils2 {
    public static transient volatile IpChange $ipChange;
    private static int cachedWidth = 0;
    /**
     * Set on the first measurement; 0 means not yet measured.
     */
    private static int cachedHeight = 0;
    private static int cachedStatusBarHeight = 0;

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I",new Object[]{context})).intValue();
        }

        if (cachedWidth > 0) {
            return cachedWidth;
        }
        if (context == null) {
            return 0;
        }
        // Width comes from the context's resource display metrics, not from the real display size
        // used for height.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightOptionalNav(Context context, boolean showNavigation) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)I",new Object[]{context,new Boolean(showNavigation)})).intValue();
        }

        if (context == null) {
            return 0;
        }
        int height = getScreenHeight(context);
        // Example: a 2340-pixel real height with a 126-pixel navigation bar gives 2214 when
        // showNavigation is false.
        if (!showNavigation) {
            height = height - getNavigationBarHeight(context);
        }
        return height;
    }

    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/content/Context;)I",new Object[]{context})).intValue();
        }

        if (cachedHeight > 0) {
            return cachedHeight;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager(context).getDefaultDisplay();
        try {
            // getRealMetrics exists only from API 17; earlier releases use getMetrics, which
            // reports the usable area.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            cachedHeight= dm.heightPixels;
        }catch (Exception e){
            // If reading the metrics throws, the value from the deprecated Display.getHeight is
            // cached instead.
            cachedHeight = display.getHeight();
        }
        return cachedHeight;
    }

    public static WindowManager getWindowManager(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (WindowManager) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Landroid/view/WindowManager;",new Object[]{context});
        }

        // A null context gives null rather than an exception.
        return context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getNavigationBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("d.(Landroid/content/Context;)I",new Object[]{context})).intValue();
        }

        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            // Looks up the platform's own navigation_bar_height dimension by name in the android
            // package.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    public static boolean hasNavigationBar(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("e.(Landroid/content/Context;)Z",new Object[]{context});
        }

        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = getWindowManager(context).getDefaultDisplay();
            Point size = new Point();
            Point rSize = new Point();
            display.getSize(size);
            display.getRealSize(rSize);
            // the real size differs from the usable size when a navigation bar takes space
            if (rSize.x != size.x || rSize.y != size.y) {
                hasNavigationBar = true;
            }
        } else {
            // Before API 17, a bar is assumed only when the device has neither a permanent menu
            // key nor a hardware back key.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    public static int dpToPx(Context ctx, float dp) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I",new Object[]{ctx,new Float(dp)})).intValue();
        }

        // Adding 0.5 before truncation rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gets the status bar's resource id from the internal R$dimen class by reflection, then
     * resolves it against the context's resources. A positive result is cached. Any failure is
     * printed and gives 0, so the lookup runs again on the next call. Unlike the other methods
     * here, it has no $ipChange check.
     */
    public static int getStatusBarHeight(Context ctx) {
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object instance = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(instance).toString());
            cachedStatusBarHeight = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            cachedStatusBarHeight = 0;
        }
        return cachedStatusBarHeight;
    }

    public static int getStatusBarHeightOrDefault(Context ctx) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("g.(Landroid/content/Context;)I",new Object[]{ctx})).intValue();
        }

        int height = getStatusBarHeight(ctx);
        // A zero height means the reflective lookup failed, so 30 dp converted at the context's
        // density is returned instead, for example 83 px at density 2.75.
        return height == 0 ? dpToPx(ctx, 30) : height;
    }
}
