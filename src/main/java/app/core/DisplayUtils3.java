/*
 * Converts dp to rounded pixels and reads the screen width from a context's display metrics; the
 * context-free overload uses the application, and a null context yields -1.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.ApplicationHolder;

/**
 * description：单位转换 <br>
 *
 */
public class DisplayUtils3 {
    /**
     * When set, each static method forwards its arguments to ipc$dispatch and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static Boolean cachedFlag = null;

    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        } else {
            if (context == null) {
                // A null context gives -1 rather than a size, so callers need to check the result
                // before using it as a dimension.
                return -1;
            } else {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                final float scale = dm.density;
                // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp
                // at density 2.75 gives 27.5 + 0.5 = 28, while -1 dp at density 2 gives -1.5,
                // truncated to -1.
                int result = (int) (dp * scale + 0.5f);
                return result;
            }
        }
    }

    public static int dpToPx(float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(F)I", new Object[]{new Float(dp)})).intValue();
        } else {
            return dpToPx(ApplicationHolder.getApplication(), dp);
        }
    }

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else {
            if (context == null) {
                return -1;
            } else {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The width in pixels comes from the display metrics of the given context's
                // resources.
                return dm.widthPixels;
            }
        }
    }

}
