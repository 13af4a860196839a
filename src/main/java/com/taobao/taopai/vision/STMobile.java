/*
 * Loads the SenseME native libraries and activates them with the license bundled as an asset. The
 * activation code is kept in shared preferences, so the native generator runs only when no code is
 * stored yet. activate must return without throwing before the native methods can be relied on.
 * The int constants are codes for native calls made elsewhere, and activate uses none of them.
 */
package com.taobao.taopai.vision;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;

import com.taobao.taopai.business.util.AssetUtils;

public class STMobile {
    /**
     * When this static hook is set, each method passes its arguments to ipc$dispatch with a
     * signature string and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String FACE_VIDEO_MODEL = "SenseME/M_SenseME_Face_Video_5.3.3.model";
    public static final String SENSEME_LICENSE = "SenseME/license.lic";
    public static final int ST_CLOCKWISE_ROTATE_0 = 0;
    public static final int ST_CLOCKWISE_ROTATE_180 = 2;
    public static final int ST_CLOCKWISE_ROTATE_270 = 3;
    public static final int ST_CLOCKWISE_ROTATE_90 = 1;
    public static final int ST_MOBILE_TRACKING_ENABLE_DEBOUNCE = 16;
    public static final int ST_MOBILE_TRACKING_ENABLE_FACE_ACTION = 32;
    public static final int ST_MOBILE_TRACKING_MULTI_THREAD = 0;
    public static final int ST_MOBILE_TRACKING_SINGLE_THREAD = 65536;
    public static final int ST_PIX_FMT_BGR888 = 5;
    public static final int ST_PIX_FMT_BGRA8888 = 4;
    public static final int ST_PIX_FMT_GRAY8 = 0;
    public static final int ST_PIX_FMT_NV12 = 2;
    public static final int ST_PIX_FMT_NV21 = 3;
    public static final int ST_PIX_FMT_RGBA8888 = 6;
    public static final int ST_PIX_FMT_YUV420P = 1;

    public static void activate(Context context) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // Both libraries must be loaded before nGenerateActivationCode or nCheck is called, or
        // those native methods cannot be linked.
        System.loadLibrary("st_mobile");
        System.loadLibrary("st_mobile-jni");
        String license = AssetUtils.readAsset(context.getAssets(), "SenseME/license.lic");
        SharedPreferences sharedPreferences = context.getSharedPreferences("taopai", 0);
        // The activation code is generated once and then cached in preferences.
        String activationCode = sharedPreferences.getString("senseme-activation", null);
        if (activationCode == null) {
            byte[] buffer = new byte[1024];
            // The native call writes the code into the 1024-byte buffer and returns a status. A
            // negative status aborts with an IOException that carries that number, and nothing is
            // cached.
            int nGenerateActivationCode = nGenerateActivationCode(context, license, buffer);
            if (nGenerateActivationCode < 0) {
                throw new IOException("no activation code: " + nGenerateActivationCode);
            }
            activationCode = new String(buffer);
            // apply saves the value asynchronously, and the code stays cached even if nCheck then
            // fails, so later calls reuse it without generating a new one.
            sharedPreferences.edit().putString("senseme-activation", activationCode).apply();
        }
        // Any non-zero result from nCheck is reported as a failed activation, whether the code is
        // fresh or cached.
        if (nCheck(context, license, activationCode) != 0) {
            throw new IOException("activate failed");
        }
    }

    private static native int nCheck(Context context, String license, String activationCode);

    private static native int nGenerateActivationCode(Context context, String license, byte[] buffer);
}
