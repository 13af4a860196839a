/*
 * Checks through reflection whether the device reports a display notch, and answers false whenever
 * the feature query cannot be made.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayCutUtil {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Value passed to FtFeature.isFeatureSupport by hasNotchInScreen.
     */
    public static final int NOTCH_IN_SCREEN_VIVO = 32;
    public static final int ROUNDED_IN_SCREEN_VIVO = 8;

    // Queries the vendor FtFeature class via reflection for notch support.
    public static boolean hasNotchInScreen(Context context) {
        Class<?> cls;
        try {
            try {
                // The class is looked up through the context's class loader at run time, so this
                // code builds and runs on devices that lack it.
                cls = context.getClassLoader().loadClass("android.util.FtFeature");
                // Any failure here, including a null or non-Boolean result during unboxing, falls
                // through to the catches below, which log and return false.
                return ((Boolean) cls.getMethod("isFeatureSupport", int.class).invoke(cls, NOTCH_IN_SCREEN_VIVO)).booleanValue();
            } catch (ClassNotFoundException e) {
                Log.e("DetailSupportDisplayCut", "hasNotchInScreen ClassNotFoundException");
                return false;
            } catch (NoSuchMethodException e) {
                Log.e("DetailSupportDisplayCut", "hasNotchInScreen NoSuchMethodException");
                return false;
            } catch (Exception e) {
                Log.e("DetailSupportDisplayCut", "hasNotchInScreen Exception");
                return false;
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }
}
