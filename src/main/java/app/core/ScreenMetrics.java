/*
 * Caches screen size and density in static fields, computed from the application context's
 * resources by refreshMetrics. The short side, the long side minus a per-device offset, and the
 * density start at -1 so that each getter knows to run refreshMetrics on first use. After that the
 * values stay as they are until refreshMetrics is called again. dpToPx turns dp into rounded
 * pixels, using either the cached density or a given context's density. When $ipChange is set,
 * each method forwards to its ipc$dispatch instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.AppContextHolder;

public class ScreenMetrics {
    public static transient volatile IpChange $ipChange;
    /**
     * A negative value means not yet computed; getShortSidePixels, getUsableLongSide and
     * getDensity check for it and refresh.
     */
    public static float density = -1.0F;
    public static int shortSidePixels = -1;
    public static int longSideOffset = -1;
    // mx2 机型需要从长边扣除的像素
    public static int deviceOffset;
    /**
     * halfShortSide and doubleShortSide are set only by refreshMetrics, and no getter triggers a
     * refresh for them, so they read 0 until one of the getters or refreshMetrics has run.
     */
    public static int halfShortSide;
    public static int doubleShortSide;

    /**
     * Picks which display dimension is the short side by orientation. For example, portrait
     * 1080x2340 on an mx2 gives shortSidePixels 1080, halfShortSide 540, doubleShortSide 2160 and
     * longSideOffset 2340-96=2244.
     */
    public static void refreshMetrics() {
        DisplayMetrics localDisplayMetrics;
        Configuration localConfiguration;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else {
            localDisplayMetrics = AppContextHolder.getContext().getResources().getDisplayMetrics();
            if ((android.os.Build.DEVICE.equalsIgnoreCase("mx2"))) {
                deviceOffset = 96;
            }
            localConfiguration = AppContextHolder.getContext().getResources().getConfiguration();
            if ((android.os.Build.DEVICE.equalsIgnoreCase("mx2"))) {
                deviceOffset = 96;
            }
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, where height is the
            // short side; every other value, including undefined, takes the portrait branch.
            if (localConfiguration.orientation == 2) {
                halfShortSide = (localDisplayMetrics.heightPixels / 2);
                density = (localDisplayMetrics.density);
                shortSidePixels = (localDisplayMetrics.heightPixels);
                longSideOffset = (localDisplayMetrics.widthPixels - deviceOffset);
                doubleShortSide = (shortSidePixels << 1);
            } else {
                halfShortSide = (localDisplayMetrics.widthPixels / 2);
                density = (localDisplayMetrics.density);
                shortSidePixels = (localDisplayMetrics.widthPixels);
                longSideOffset = (localDisplayMetrics.heightPixels - deviceOffset);
                doubleShortSide = (shortSidePixels << 1);
            }
        }
    }

    /**
     * The platform dimension of that name (status_bar_height...) in pixels; 0 where the platform
     * has none.
     */
    public static int getHeight(String name) {
        android.content.res.Resources resources = AppContextHolder.getContext().getResources();
        // getIdentifier returns 0 when the name is not found, which the check below turns into a 0
        // result.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getShortSidePixels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[0])).intValue();
        }
        // Lazy fill: the first read computes all cached fields at once.
        if (shortSidePixels < 0) {
            refreshMetrics();
        }
        return shortSidePixels;
    }

    public static int getUsableLongSide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[0])).intValue();
        }
        if (longSideOffset < 0) {
            refreshMetrics();
        }
        return longSideOffset;
    }

    public static float getDensity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()F", new Object[0])).floatValue();
        }
        if (density < 0.0F) {
            refreshMetrics();
        }
        return density;
    }

    public static int dpToPx(float paramFloat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(F)I", new Object[]{new Float(paramFloat)})).intValue();
        }
        // Adding 0.5 before the int cast rounds to nearest for non-negative inputs, e.g. 10dp at
        // density 2.75 gives 27.5+0.5=28.0, so 28; negative inputs truncate toward zero instead.
        return (int) (0.5F + paramFloat * ScreenMetrics.getDensity());
    }

    public static int dpToPx(Context paramContext, float paramFloat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{paramContext, new Float(paramFloat)})).intValue();
        }
        // Reads density from the given context rather than the cache, so it works before
        // refreshMetrics has run.
        return (int) (0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
    }
}
