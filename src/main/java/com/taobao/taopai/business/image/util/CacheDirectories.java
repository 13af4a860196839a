/*
 * Picks the directory for cached files. It uses the app's external cache when the caller prefers
 * it, external storage is mounted and the app may use it, and otherwise the internal cache from
 * Context.getCacheDir. The checks run in that order and stop at the first that fails, so the
 * permission is never queried when storage is not mounted.
 */
package com.taobao.taopai.business.image.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class CacheDirectories {

    public static File getCacheDir(Context context) {
        return getCacheDirOrDefault(context, true);
    }

    public static File getCacheDirOrDefault(Context context, boolean preferExternal) {
        File cache = null;

        // Try to use external first.
        if (preferExternal && isExternalStorageMounted() && canUseExternalCache(context)) {
            // This can still come back null, for example when the platform cannot reach external
            // storage, which sends control to the internal fallback below.
            cache = getExternalCacheDir(context);
        }

        // Fall back on internal storage on failure.
        if (cache == null) {
            cache = context.getCacheDir();
        }

        return cache;
    }

    /**
     * Returns whether the external storage state is mounted.
     */
    public static boolean isExternalStorageMounted() {
        String externalStorageState = "";
        // A NullPointerException leaves the state empty, which never equals MEDIA_MOUNTED, so the
        // storage counts as not mounted.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // ignore
        }
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    public static File getExternalCacheDir(Context context) {
        File cache;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            cache = context.getExternalCacheDir();
        } else {
            cache = new File(context.getExternalFilesDir(null) + context.getPackageName() + "/cache");
            if (!cache.exists()) {
                cache.mkdirs();
            }
        }
        return cache;
    }

    private static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From KitKat on, an app's own external cache directory needs no storage permission, so only
     * older versions must hold WRITE_EXTERNAL_STORAGE.
     */
    public static boolean canUseExternalCache(Context context) {
        // The storage permission is only checked below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return hasStoragePermission(context);
        } else {
            return true;
        }
    }

}
