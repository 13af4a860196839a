/*
 * Picks a cache directory for the app. External storage is preferred when it is mounted and
 * usable; otherwise the internal directory from Context.getCacheDir() is used. getCacheDirectory
 * checks the caller's preference, then the mount state, then on older API levels the write
 * permission, and only then asks for the external path. A null external path also falls back to
 * internal.
 */
package com.taobao.android.pissarro.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public final class StorageUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static File getCacheDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Always prefers external storage; call getCacheDirectory with false to get the internal
        // cache directly.
        return getCacheDirectory(context, true);
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File file;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)Ljava/io/File;", new Object[]{context, new Boolean(preferExternal)});
        }
        // The checks short-circuit, so the external path is requested only when all three pass;
        // for example, preferExternal true with storage unmounted gives getCacheDir().
        if (!preferExternal || !isExternalStorageMounted() || !canUseExternalStorage(context)) {
            file = null;
        } else {
            file = getExternalCacheDirectory(context);
        }
        // getExternalCacheDir can return null when shared storage is not available at that moment,
        // so internal storage is used in that case too.
        return file == null ? context.getCacheDir() : file;
    }

    public static boolean isExternalStorageMounted() {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        try {
            str = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A NullPointerException while reading the state is treated as an empty state, which
            // never equals MEDIA_MOUNTED, so the method reports not mounted.
            str = "";
        }
        return Environment.MEDIA_MOUNTED.equals(str);
    }

    public static File getExternalCacheDirectory(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        } else if (Build.VERSION.SDK_INT >= 9) {
            // From API 9 the platform supplies a per-app external cache directory.
            return context.getExternalCacheDir();
        } else {
            // Below API 9 the path is built by joining the external files directory, the package
            // name and "/cache" as strings, and then created with mkdirs if it does not exist.
            File file = new File(context.getExternalFilesDir(null) + context.getPackageName() + "/cache");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    private static boolean hasStoragePermission(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // 0 is PackageManager.PERMISSION_GRANTED; the check passes if either the calling process
        // or this app holds the permission.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static boolean canUseExternalStorage(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else if (Build.VERSION.SDK_INT < 19) {
            // Before KitKat the app's external cache needs the write permission
            return hasStoragePermission(context);
        } else {
            // From API 19 on, no permission check is made.
            return true;
        }
    }
}
