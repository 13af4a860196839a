package android.taobao.windvane.util;

import android.content.res.Resources;

/**
 * The screen's size in pixels, under the short name part of the code uses: a() its width, b() its
 * height.
 */
public class j {

    public static int a() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int b() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
