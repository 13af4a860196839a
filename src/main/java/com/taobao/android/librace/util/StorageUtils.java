/*
 * Picks a cache directory for the app. It prefers app-specific external storage when that is
 * mounted and usable, and otherwise falls back to the internal cache directory.
 * getCacheDirectoryPath is the exported entry point and always asks for external storage first.
 */
package com.taobao.android.librace.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }
    @Keep
    public static String getCacheDirectoryPath(Context context){
        return getCacheDirectory(context, true).getPath();
    }


    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        if (preferExternal && isExternalStorageMounted() && canUseExternalStorage(context)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        // getExternalCacheDir can return null, for example when storage is unavailable, so the
        // internal cache is the fallback in that case too.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    public static boolean isExternalStorageMounted() {
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        }
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    public static File getExternalCacheDirectory(Context context) {
        File dataDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            dataDir = context.getExternalCacheDir();
        } else {
            dataDir = new File(context.getExternalFilesDir(null) + context.getPackageName() + "/cache");
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
        }
        return dataDir;
    }

    private static boolean hasStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean canUseExternalStorage(Context context) {
        // From KitKat on, the app's own external directories need no storage permission, so only
        // older releases check WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return hasStoragePermission(context);
        }
    }
}
