/*
 * Picks the directory for cache files: the external cache directory when external storage is
 * mounted and usable, otherwise the internal cache directory. GetCacheDirectory combines a(),
 * which checks the mount state, with a(Context), which checks the API level and asks b(Context)
 * for the write permission only below API 19. Each method first forwards to $ipChange through
 * ipc$dispatch when one is set; otherwise it runs its own body.
 */
package com.taobao.android.pixelai;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

public class PixelAIFileutil {

    /**
     * When this holds an IpChange, each method here hands its call to it, with a signature string
     * and the arguments, instead of running its own body.
     */
    public  static  transient  volatile IpChange $ipChange;
    @Keep
    public static String GetCacheDirectory(Context context) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return (String) ipChange$ar$class_merging.ipc$dispatch("GetCacheDirectory.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // && short-circuits, so a(context) is not consulted when storage is unmounted; e.g.
        // mounted on API 21 gives the external cache path, while unmounted gives the internal one
        // whatever the permission.
        return (a() && a(context) ? context.getExternalCacheDir() : context.getCacheDir()).getPath();
    }

    // Whether external storage is mounted
    public static boolean a() {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        String str;
        try {
            str = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A NullPointerException from the state query is treated as an empty state, which then
            // fails the "mounted" test below.
            str = "";
        }
        if (!"mounted".equals(str)) {
            return false;
        }
        return true;
    }

    // Whether the app holds the external storage write permission
    private static boolean b(Context context) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        } else {
            return false;
        }
    }

    // Whether the external cache directory may be used
    public static boolean a(Context context) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 19 || b(context)) {
            return true;
        } else {
            return false;
        }
    }



}
