package com.taobao.homeai;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The app's package facts: its server environment, version, and the app key and ttid that its
 * manifest's meta-data names (empty when absent).
 */
public class AppPackageInfo {
    public enum Env {
        PRODUCT, STAGE, TEST, TEST_2
    }

    private static Env env = Env.PRODUCT;

    public static Env getEnv() {
        return env;
    }

    public static Env a() {
        return getEnv();
    }

    public static void setEnv(Env newEnv) {
        env = newEnv;
    }

    private static Context context() {
        return AppContextProvider.getContext();
    }

    private static String metaData(String name) {
        try {
            ApplicationInfo info = context().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? "" : data.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppKey() {
        return metaData("appkey");
    }

    /** The app's tag that the web container reports. */
    public static String getAppTag() {
        return "IHOME";
    }

    public static String getTtid() {
        return metaData("ttid");
    }

    public static String b() {
        return getTtid();
    }

    /** The scheme of the app's own page urls, e.g. "ihome". */
    public static String getAppScheme() {
        return android.net.Uri.parse(AppConfig.buildUrl("/")).getScheme();
    }

    /** The host of the app's own page urls, e.g. "m.ihome.com". */
    public static String getAppHost() {
        return android.net.Uri.parse(AppConfig.buildUrl("/")).getHost();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's id. */
    public static String getUtdid() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
