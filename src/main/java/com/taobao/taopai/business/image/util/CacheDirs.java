/*
 * Picks a directory for cached files: the app's external cache dir when external is preferred,
 * storage is mounted and the app may use it, otherwise the context's internal cache dir.
 */
package com.taobao.taopai.business.image.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class CacheDirs {

	public static File getCacheDir(Context context) {
		return getCacheDir(context, true);
	}

	public static File getCacheDir(Context context, boolean preferExternal) {
		File appCacheDir = null;
		if (preferExternal && isExternalStorageMounted() && canUseExternalCache(context)) {
		    appCacheDir = getExternalCacheDir(context);
		}
		// Covers both a skipped external check and a null result from getExternalCacheDir.
		if (appCacheDir == null) {
		    appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	public static boolean isExternalStorageMounted() {
		String status = "";
		try {
			// If this throws NullPointerException, status keeps its initial value and the method
			// reports not mounted.
			status = Environment.getExternalStorageState();
		} catch (NullPointerException ex) {
		}
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	public static File getExternalCacheDir(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return context.getExternalCacheDir();
		} else {

			File cacheDir = new File(context.getExternalFilesDir(null) + context.getPackageName() + "/cache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			return cacheDir;
		}
	}

	public static boolean canUseExternalCache(Context context) {
		// From KITKAT on the app's own external cache dir needs no WRITE_EXTERNAL_STORAGE grant,
		// so the permission check only runs on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return true;
		}
		return hasStoragePermission(context);
	}

	private static boolean hasStoragePermission(Context context) {
	    return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

}
