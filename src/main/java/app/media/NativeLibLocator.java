/*
 * Finds a native .so by mapping the app's cache directory path to a sibling lib directory and
 * checking that the file exists. findLibPath returns that absolute path. It returns null when the
 * cache dir is missing, the file is absent or an exception occurs, and these failures are only
 * logged. The Context is fetched lazily from Globals and cached.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

import java.io.File;

/**
 * @desc so库路径查找器
 */
public class NativeLibLocator {

	public transient static volatile IpChange $ipChange;

	private static volatile Context appContext;

	public static Context getAppContext() {
		if (appContext == null) {
			appContext = Globals.getApplication();
		}
		return appContext;
	}

	public static String findLibPath(String libName) {
		try {
			String libPath = System.getProperty("java.library.path");
			libPath = resolveSoPath(libName);
			if (!TextUtils.isEmpty(libPath)) {
				return libPath;
			}
			Log.e("BasicGlobalHolder", "findLibJscRealPath " + libPath);

		} catch (Exception e) {
			Log.e("BasicGlobalHolder", "getLibJScRealPath exception:", e);
		}
		return null;
	}

	private static String getCacheDirPath() {
		Context context = getAppContext();
		if (context != null) {
			return context.getCacheDir().getPath();
		}
		return null;
	}


	private static String resolveSoPath(String libName) {
		String soPath = null;
		String soName = "lib" + libName + ".so";
		String cacheDir = getCacheDirPath();
		if (TextUtils.isEmpty(cacheDir)) {
			Log.e("BasicGlobalHolder", "Cache dir is null!");
			return "";
		}
		// A cache dir ending in /pkg/cache maps to /pkg/lib, so name foo resolves to
		// /pkg/lib/libfoo.so. The replace changes every /cache occurrence.
		if (cacheDir.indexOf("/cache") > 0) {
			soPath = new File(cacheDir.replace("/cache", "/lib"), soName).getAbsolutePath();
		}

		Log.e("BasicGlobalHolder", "soPath is " + soPath);
		if (new File(soPath).exists()) {
			Log.e("BasicGlobalHolder", libName + " use lib so");
		} else {
			Log.e("BasicGlobalHolder", "Can't find so " + libName);
			return null;
		}
		return soPath;
	}


}
