package app.core;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class NotchDetector {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    /** vivo FtFeature flag for a notch in the screen. */
    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;  /** vivo FtFeature flag for rounded screen corners. */
    public static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;

    /**
     * Probes the vendor feature API by reflection. Any failure, such as a missing class or method
     * or a failed call, is logged and reported as no notch.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Unboxing a null result throws here, and the generic catch below turns that into
            // false.
            ret = (Boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO);
        } catch (ClassNotFoundException e) {
            Log.e("DetailSupportDisplayCut", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("DetailSupportDisplayCut", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("DetailSupportDisplayCut", "hasNotchInScreen Exception");
        }
        return ret;
    }
}
