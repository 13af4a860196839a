/*
 * Reads the installed app's versionName and tests it against version rules by comparing dotted
 * numeric parts.
 */
package com.taobao.downloader;

import android.content.pm.PackageManager;

import com.taobao.tao.Globals;

/**
 * desc: 版本相关的工具类
 */

public class VersionUtils {

    /**
     * Throws when Globals has no application; if the package lookup fails, the version is reported
     * as 1.0.0.
     */
    public static String getAppVersion() {
        if (Globals.getApplication() == null)
            throw new RuntimeException("application is null");

        try {
            return Globals.getApplication().getPackageManager().getPackageInfo(Globals.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * Returns true only when a is strictly newer, comparing part by part. For example, 1.10 vs 1.9
     * is true because 10 > 9, and 1.2.3 vs 1.2 is true because of the extra part. Equal strings or
     * 1.2 vs 1.2.3 give false, and a differing part that is not numeric yields false.
     */
    public static boolean isVersionNewer(String a, String b) {
        try {
            String[] aV = a.split("\\.");
            String[] bV = b.split("\\.");
            for (int index = 0; index < aV.length; index++) {
                if (index >= bV.length) {
                    return true;
                }
                if (!aV[index].equals(bV[index])) {
                    return Integer.valueOf(aV[index]) > Integer.valueOf(bV[index]);
                }
            }
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * For example, 5.1+ matches 5.1 and anything newer, and 5.1- matches 5.1 and anything older. A
     * rule without a suffix must equal the app version exactly.
     */
    public static boolean matchesVersion(String version) {
        String appVersion = getAppVersion();

        if (version.endsWith("+")) {
            String vV = version.substring(0, version.length() - 1);
            if (vV.equals(appVersion)) {
                return true;
            }
            return isVersionNewer(appVersion, vV);
        }
        else if (version.endsWith("-")) {
            String vV = version.substring(0, version.length() - 1);
            if (vV.equals(appVersion)) {
                return true;
            }
            return isVersionNewer(vV, appVersion);
        }

        return version.equals(appVersion);
    }
}
