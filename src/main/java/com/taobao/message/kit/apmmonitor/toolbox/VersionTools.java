/*
 * Reads and caches the app's version name, and tells whether it has four dot-separated parts.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

import com.taobao.message.kit.util.Env;

public class VersionTools {
    public static final int THE_4_DIGHIT = 4;
    public static String sAppVersion = null;

    public static String getActualVersionName() {

        if (sAppVersion != null) {
            return sAppVersion;
        }
        String versionName = null;
        try {
            versionName = Env.getApplication().getPackageManager()
                    .getPackageInfo(Env.getApplication().getPackageName(), 0).versionName;
            // A null versionName leaves the cache empty, so the lookup repeats on the next call.
            sAppVersion = versionName;
            return sAppVersion;
        } catch (NullPointerException npe) {
            // A NullPointerException, such as with no application set, is not cached, so a later
            // call tries again; other failures cache "1.0.0".
            return "1.0.0";
        } catch (Exception e) {
            sAppVersion = "1.0.0";
            return "1.0.0";
        }

    }

    public static boolean is4DigitsVersion() {
        String appVersion = getActualVersionName();
        if (appVersion != null) {
            String[] parts = appVersion.split("\\.");
            return parts.length == THE_4_DIGHIT;
        }

        return false;
    }

}
