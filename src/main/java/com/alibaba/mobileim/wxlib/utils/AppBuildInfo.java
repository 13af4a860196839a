/*
 * Reads this application's version name, version code and label from the PackageManager. Each
 * value is cached in a static field so later calls skip the lookup. getAppVersionName and
 * getVersionCode share one PackageInfo that getPackageInfo fetches lazily, while getAppName does
 * its own ApplicationInfo lookup. SysUtil.getApplication() must already return the application
 * before any method runs.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 获取版本号、程序名等配置信息的工具类
 *
 */
public final class AppBuildInfo {
	public static transient volatile IpChange $ipChange;

	/**
	 * Cached after the first lookup. If the lookup fails, an empty PackageInfo is cached instead,
	 * so the error is logged once and later calls see a null versionName and a zero versionCode.
	 */
	private static PackageInfo packageInfo = null;

    private static String sVersionName;

    private static int sVersionCode;

    private static String sAppName;

	private AppBuildInfo() {}
	
	private static PackageInfo getPackageInfo() {
		IpChange change = $ipChange;
		if (change != null) {
			return (PackageInfo) change.ipc$dispatch("getPackageInfo.()Landroid/content/pm/PackageInfo;", new Object[] {});
		}
		if (packageInfo != null) {
			return packageInfo;
		} else {
			try {
				// Flags 0 asks for the basic package record only.
				packageInfo = SysUtil.getApplication().getPackageManager().getPackageInfo(SysUtil.getApplication().getPackageName(), 0);
			} catch (Exception e) {
				WxLog.e("VersionInfo", "Exception", e);
				packageInfo = new PackageInfo();
			}
		}
		return packageInfo;
	}

	// 程序版本名称
    public static String getAppVersionName() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getAppVersionName.()Ljava/lang/String;", new Object[] {});
		}
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        // versionName may be null. Because the PackageInfo is cached, a null or empty name is
        // looked up again on each call with the same result, and the caller gets "" instead of
        // null.
        sVersionName = getPackageInfo().versionName;
        if (sVersionName != null && sVersionName.length() > 0) {
            return sVersionName;
        }
        return "";
    }

    // 程序版本号
    public static int getVersionCode() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getVersionCode.()I", new Object[] {})).intValue();
		}
        // Zero counts as "not loaded yet", so a versionCode of 0, as from the empty fallback
        // PackageInfo, is read again on every call.
        if (sVersionCode > 0) {
            return sVersionCode;
        }
		sVersionCode = getPackageInfo().versionCode;
		return sVersionCode;
    }

    // 程序名称
    public static String getAppName () {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[] {});
		}
        if (!TextUtils.isEmpty(sAppName)) {
            return sAppName;
        }
        // This default is returned when the lookup throws NameNotFoundException. It is not cached,
        // so the next call tries the lookup again.
        String strName = "AppName";
        ApplicationInfo appInfo = null;
        try {
            appInfo = SysUtil.getApplication().getPackageManager().getApplicationInfo(
            		SysUtil.getApplication().getPackageName(), PackageManager.GET_META_DATA);

            if (null != appInfo) {
                strName = SysUtil.getApplication().getPackageManager().getApplicationLabel(appInfo).toString();
                sAppName = strName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strName;
    }
}
